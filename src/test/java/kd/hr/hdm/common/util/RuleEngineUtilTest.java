/*
 * Tests RuleEngineUtil on scene results built from raw response maps. The result list puts each
 * policy's matched rule results before its default results, and the single result is the first of
 * these. The map forms key each response by its position as text. Failed responses and responses
 * without policies give empty results.
 */
package kd.hr.hdm.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.hr.hbp.common.model.ruleengine.RuleEngineResponseUtils;
import kd.hr.hbp.common.model.ruleengine.SceneResult;

class RuleEngineUtilTest {
    /**
     * One policy with one matched rule result and one default result, so the order of the two in
     * the output can be seen.
     */
    static Map<String, Object> response(String rule, String fallback) {
        Map<String, Object> policy = Map.of(
            "ruleResults", List.of(Map.of("matchResults", Map.of("result", rule))),
            "defaultResults", Map.of("result", fallback));
        return Map.of("responseDesc", "success", "policyResults", List.of(policy));
    }

    /**
     * Any responseDesc other than "success" marks the response as failed.
     */
    static Map<String, Object> failed() {
        return Map.of("responseDesc", "fail", "errorMsg", "no scene");
    }

    @Test
    void putsRuleMatchesBeforeDefaults() {
        SceneResult scene = RuleEngineResponseUtils.transferToSceneResult(response("a", "b"));
        assertEquals(List.of(Map.of("result", "a"), Map.of("result", "b")), RuleEngineUtil.getRespResultList(scene));
        assertEquals(Map.of("result", "a"), RuleEngineUtil.getRespResult(scene));
    }

    @Test
    void readsOneEntryPerResponse() {
        List<Map<String, Object>> responses = List.of(response("a", "b"), response("c", "d"), failed());
        Map<String, Map<String, Object>> first = RuleEngineUtil.getRespResultMap(responses);
        // Keys are the response positions "0", "1" and "2"; the failed response still gets an
        // entry, an empty map.
        assertEquals(Map.of("0", Map.of("result", "a"), "1", Map.of("result", "c"), "2", Map.of()), first);
        Map<String, List<Map<String, Object>>> lists = RuleEngineUtil.getRespResultListMap(responses);
        assertEquals(Map.of("0", List.of(Map.of("result", "a"), Map.of("result", "b")),
            "1", List.of(Map.of("result", "c"), Map.of("result", "d")), "2", List.of()), lists);
    }

    @Test
    void failedOrEmptyResponseGivesNoResults() {
        SceneResult failed = RuleEngineResponseUtils.transferToSceneResult(failed());
        assertTrue(RuleEngineUtil.getRespResultList(failed).isEmpty());
        assertTrue(RuleEngineUtil.getRespResult(failed).isEmpty());
        // Succeeds, but has no policyResults key at all.
        SceneResult empty = RuleEngineResponseUtils.transferToSceneResult(Map.of("responseDesc", "success"));
        assertTrue(RuleEngineUtil.getRespResultList(empty).isEmpty());
    }
}
