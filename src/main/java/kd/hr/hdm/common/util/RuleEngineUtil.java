/*
 * Turns rule engine responses into plain result maps. Each raw response map is converted to a
 * SceneResult, and its policy results are flattened into a list of rule match maps and default
 * maps. Callers can take the whole list or only its first entry for each response. Results are
 * keyed by the response's position in the input.
 */
package kd.hr.hdm.common.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.model.ruleengine.PolicyResult;
import kd.hr.hbp.common.model.ruleengine.RuleEngineResponseUtils;
import kd.hr.hbp.common.model.ruleengine.SceneResult;

public class RuleEngineUtil {
    private static final Log LOGGER = LogFactory.getLog(RuleEngineUtil.class);

    public static Map<String, Map<String, Object>> getRespResultMap(List<Map<String, Object>> respMaps) {
        // Keys are each response's string index; for example, the third response is stored under
        // "2". An empty input gives an empty map.
        Map<String, Map<String, Object>> resultMap = new HashMap<>(respMaps.size());
        for (int i=0;i<respMaps.size();i++) {
            // 策略和场景传递过来的信息
            SceneResult sceneResult = RuleEngineResponseUtils.transferToSceneResult(respMaps.get(i));
            resultMap.put(String.valueOf(i), getRespResult(sceneResult));
        }
        LOGGER.info("RuleEngineUtil resultMap:{}",resultMap);
        return resultMap;
    }

    public static Map<String, List<Map<String, Object>>> getRespResultListMap(List<Map<String, Object>> respMaps) {
        Map<String, List<Map<String, Object>>> resultMap = new HashMap<>(respMaps.size());
        for (int i=0;i<respMaps.size();i++) {
            // 策略和场景传递过来的信息
            SceneResult sceneResult = RuleEngineResponseUtils.transferToSceneResult(respMaps.get(i));
            resultMap.put(String.valueOf(i), getRespResultList(sceneResult));
        }
        return resultMap;
    }

    /**
     * 返回rule、policy信息列表中的第一个结果，无结果时返回空map
     */
    public static Map<String, Object> getRespResult(SceneResult sceneResult) {
        List<Map<String, Object>> list = getRespResultList(sceneResult);
        if (CollectionUtils.isEmpty(list)) {
            return new HashMap<>();
        }
        return list.get(0);
    }

    /**
     * 将rule、policy信息合并成一个列表
     */
    public static List<Map<String, Object>> getRespResultList(SceneResult sceneResult) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Any response description other than "success" logs the error message and yields an empty
        // list. A success with no policy results does the same.
        if (!"success".equals(sceneResult.getResponseDesc())) {
            LOGGER.error(MessageFormat.format("调用规则引擎失败,{0}", sceneResult.getErrorMsg()));
            return list;
        }
        List<PolicyResult> policyResults = sceneResult.getPolicyResults();
        if (CollectionUtils.isEmpty(policyResults)) {
            LOGGER.error("调用规则引擎失败,返回结果为空");
            return list;
        }
        // Order is kept per policy: all rule match maps come first, then that policy's default
        // results. For example, policy A with two matched rules and defaults gives three entries
        // before any entry from policy B.
        policyResults.forEach(policyResult -> {
            if (!CollectionUtils.isEmpty(policyResult.getRuleResults())) {
                policyResult.getRuleResults().forEach(ruleResult -> {
                    list.add(ruleResult.getMatchResults());
                });
            }
            if (!CollectionUtils.isEmpty(policyResult.getDefaultResults())) {
                list.add(policyResult.getDefaultResults());
            }
        });
        return list;
    }
}
