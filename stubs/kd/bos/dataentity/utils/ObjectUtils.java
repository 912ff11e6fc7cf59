// Stand-in for the platform: object checks, handed on to commons-lang3.
package kd.bos.dataentity.utils;

public class ObjectUtils {
    public static boolean isEmpty(Object object) {
        return org.apache.commons.lang3.ObjectUtils.isEmpty(object);
    }
}
