/*
 * Reads custom parameters from a form view's show parameters and returns an empty string when the
 * view itself is null.
 */
package kd.hr.hdm.common.util;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.hr.hdm.common.transfer.util.ObjectUtils;
import kd.hr.hdm.common.transfer.util.TransferCommonUtil;

public class HdmFormViewUtil {
    private HdmFormViewUtil() {}

    /**
     * 返回菜单标识
     */
    public static String getMenuFlag(IFormView formView) {
        if (Objects.isNull(formView)) {
            return "";
        }
        FormShowParameter param = formView.getFormShowParameter();
        Map<String, Object> customParams = param.getCustomParams();
        String menuflag = (String) customParams.get("menuflag");
        // When menuflag is missing or empty in the custom params, the flag is taken from the view
        // by TransferCommonUtil instead.
        if (ObjectUtils.isEmpty(menuflag)) {
            menuflag = TransferCommonUtil.getMenuflagStr(formView);
        }
        return menuflag;
    }

    public static Object getParameterByKey(IFormView formView,String paramKey) {
        if (Objects.isNull(formView)) {
            return "";
        }
        FormShowParameter param = formView.getFormShowParameter();
        Map<String, Object> customParams = param.getCustomParams();
        // A missing key yields an empty string, and a present value is returned in its toString
        // form rather than its original type.
        return Optional.ofNullable(customParams.get(paramKey)).orElse("").toString();
    }

}
