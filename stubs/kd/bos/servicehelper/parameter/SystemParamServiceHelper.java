// Stand-in for the platform: the store of app parameters, by app, org and key.
package kd.bos.servicehelper.parameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    /** Host: stores the value of a parameter. */
    public static void saveAppParameter(String appId, Long orgId, String key, Object value) {
        VALUES.put(appId + "/" + orgId + "/" + key, value);
    }

    /** The value stored for that app, org and key, or null. */
    public static Object loadAppParameterFromCache(AppParam param, String key) {
        return VALUES.get(param.getAppId() + "/" + param.getOrgId() + "/" + key);
    }
}
