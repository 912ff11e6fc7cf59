package kd.hr.hdm.common.transfer.util;

import kd.bos.form.IFormView;

/**
 * 调动通用工具.
 */
public class TransferCommonUtil {
    private TransferCommonUtil() {}

    /**
     * The menu flag derived from the view itself: the form id of its show parameter.
     */
    public static String getMenuflagStr(IFormView formView) {
        // A null view or show parameter throws NullPointerException; there is no fallback here.
        return formView.getFormShowParameter().getFormId();
    }
}
