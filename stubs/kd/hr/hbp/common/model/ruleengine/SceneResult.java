// Stand-in for the platform: the rule engine's result for a scene.
package kd.hr.hbp.common.model.ruleengine;

import java.util.List;

public class SceneResult {
    private final String responseDesc;
    private final String errorMsg;
    private final List<PolicyResult> policyResults;

    public SceneResult(String responseDesc, String errorMsg, List<PolicyResult> policyResults) {
        this.responseDesc = responseDesc;
        this.errorMsg = errorMsg;
        this.policyResults = policyResults;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PolicyResult> getPolicyResults() {
        return policyResults;
    }
}
