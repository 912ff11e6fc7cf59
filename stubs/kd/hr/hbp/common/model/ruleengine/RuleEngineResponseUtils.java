// Stand-in for the platform: builds a scene result from the rule engine's response map.
package kd.hr.hbp.common.model.ruleengine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RuleEngineResponseUtils {
    @SuppressWarnings("unchecked")
    public static SceneResult transferToSceneResult(Map<String, Object> response) {
        List<PolicyResult> policyResults = new ArrayList<>();
        for (Map<String, Object> policy : listOf(response.get("policyResults"))) {
            List<RuleResult> ruleResults = new ArrayList<>();
            for (Map<String, Object> rule : listOf(policy.get("ruleResults"))) {
                ruleResults.add(new RuleResult((Map<String, Object>) rule.get("matchResults")));
            }
            policyResults.add(new PolicyResult(ruleResults, (Map<String, Object>) policy.get("defaultResults")));
        }
        return new SceneResult((String) response.get("responseDesc"), (String) response.get("errorMsg"),
            policyResults);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listOf(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }
}
