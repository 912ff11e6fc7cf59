// Stand-in for the platform: object checks, handed on to commons-lang3.
package kd.hr.hbp.common.util;

import org.apache.commons.lang3.ObjectUtils;

public class HRObjectUtils {
    public static boolean isEmpty(Object object) {
        return ObjectUtils.isEmpty(object);
    }
}
