/*
 * Reads application parameters from the system parameter cache, keyed by application id,
 * organization id and parameter key. The getHdmAppParam overloads fix the application id, and one
 * of them takes the organization from the current request.
 */
package kd.hr.hdm.common.util;

import kd.bos.context.RequestContext;
import kd.bos.entity.param.AppParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * @desc 获取应用配置
 */
public class HdmAppConfigUtil {
    private static final Log LOGGER = LogFactory.getLog(HdmAppConfigUtil.class);

    public static Object getHdmAppParam(String paramKey, Long orgId) {
        LOGGER.info("HdmAppConfigUtil_getHdmAppParam: paramKey:{},orgId:{}", paramKey, orgId);
        return getAppParam("1WX49GDDDZ0V", orgId, paramKey);
    }

    public static Object getHdmAppParam(String paramKey) {
        // Uses the organization of the current RequestContext in place of a caller-supplied id.
        long orgId = RequestContext.get().getOrgId();
        return getHdmAppParam(paramKey, orgId);
    }

    /**
     * 获取应用配置
     *
     * @param appId      应用标识 ，必填
     * @param orgId      组织id ，必填
     * @param paramKey   参数key ，必填
     * @return Object
     */
    public static Object getAppParam(String appId, Long orgId, String paramKey) {
        AppParam apm = new AppParam();
        apm.setAppId(appId);
        apm.setOrgId(orgId);
        return SystemParamServiceHelper.loadAppParameterFromCache(apm, paramKey);
    }

    /**
     * 获取应用参数evaluationjobisctr的开关值，未配置时为false
     * @return boolean
     */
    public static boolean getEvaluationJobIsCtr() {
        Object evaluationJobIsCtr = getHdmAppParam("evaluationjobisctr");
        // An unset parameter counts as false. A set value is cast directly, so it must be stored
        // as a Boolean.
        if (evaluationJobIsCtr == null) {
            return false;
        }
        return (Boolean) evaluationJobIsCtr;
    }
}
