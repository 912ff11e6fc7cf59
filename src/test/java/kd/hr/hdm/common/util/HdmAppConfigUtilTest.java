/*
 * Tests that HdmAppConfigUtil reads app parameters from the stubbed store keyed by app, org and
 * key, using the org given or, when that is left out, the org of the current RequestContext.
 */
package kd.hr.hdm.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

class HdmAppConfigUtilTest {
    /**
     * Only values saved under this app id are found by getHdmAppParam.
     */
    private static final String HDM_APP = "1WX49GDDDZ0V";

    @Test
    void readsParametersOfTheAppForAnOrg() {
        SystemParamServiceHelper.saveAppParameter(HDM_APP, 100L, "limit", 3);
        SystemParamServiceHelper.saveAppParameter("other", 100L, "limit", 9);
        assertEquals(3, HdmAppConfigUtil.getHdmAppParam("limit", 100L));
        assertEquals(9, HdmAppConfigUtil.getAppParam("other", 100L, "limit"));
        // Nothing is saved for org 200, so the store gives null.
        assertNull(HdmAppConfigUtil.getHdmAppParam("limit", 200L));

        RequestContext.get().setOrgId(100L);
        assertEquals(3, HdmAppConfigUtil.getHdmAppParam("limit"));
    }

    @Test
    void evaluationJobSwitchIsFalseUntilSet() {
        // The request context and the store are static and shared by all tests, so this test uses
        // its own org 300 to start with no value saved.
        RequestContext.get().setOrgId(300L);
        assertFalse(HdmAppConfigUtil.getEvaluationJobIsCtr());
        SystemParamServiceHelper.saveAppParameter(HDM_APP, 300L, "evaluationjobisctr", true);
        assertTrue(HdmAppConfigUtil.getEvaluationJobIsCtr());
    }
}
