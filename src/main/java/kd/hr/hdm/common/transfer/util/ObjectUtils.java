package kd.hr.hdm.common.transfer.util;

/**
 * 对象判空工具.
 */
public class ObjectUtils {
    private ObjectUtils() {}

    /**
     * True for null, an empty string, an empty collection, map or array.
     */
    public static boolean isEmpty(Object object) {
        // Only zero length counts, so a string of spaces is not empty.
        return org.apache.commons.lang3.ObjectUtils.isEmpty(object);
    }
}
