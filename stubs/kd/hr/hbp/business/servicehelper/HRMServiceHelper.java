// Stand-in for the platform: calls to other HR services, dispatched to the services registered here.
package kd.hr.hbp.business.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HRMServiceHelper {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    /** Host: registers the object that answers the calls to that cloud, app and service. */
    public static void registerService(String cloud, String app, String service, Object implementation) {
        SERVICES.put(cloud + "." + app + "." + service, implementation);
    }

    public static Object invokeHRMPService(String app, String service, String method, Object[] args) {
        return invokeBizService("hrmp", app, service, method, args);
    }

    public static Object invokeBizService(String cloud, String app, String service, String method, Object[] args) {
        String name = cloud + "." + app + "." + service;
        Object implementation = SERVICES.get(name);
        if (implementation == null) {
            throw new IllegalStateException("No service registered as " + name);
        }
        for (Method candidate : implementation.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                try {
                    candidate.setAccessible(true);
                    return candidate.invoke(implementation, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        throw new IllegalStateException("Service " + name + " has no method " + method);
    }
}
