/*
 * Tests that HdmFormViewUtil reads the menuflag custom parameter, falling back to the form id when
 * it is null or empty, and reads any custom parameter as text, giving an empty string for a
 * missing key or a null view.
 */
package kd.hr.hdm.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.form.FormShowParameter;
import kd.bos.form.HostFormView;

class HdmFormViewUtilTest {
    private static HostFormView view(String menuflag) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("hdm_transferbill");
        parameter.setCustomParam("menuflag", menuflag);
        // An Integer, so the expected "4" shows the value is turned into text.
        parameter.setCustomParam("count", 4);
        return new HostFormView("p1", parameter);
    }

    @Test
    void readsMenuFlagOrFallsBackToTheView() {
        assertEquals("transfer", HdmFormViewUtil.getMenuFlag(view("transfer")));
        assertEquals("hdm_transferbill", HdmFormViewUtil.getMenuFlag(view(null)));
        assertEquals("hdm_transferbill", HdmFormViewUtil.getMenuFlag(view("")));
        // A null view gives an empty string, not null or an exception.
        assertEquals("", HdmFormViewUtil.getMenuFlag(null));
    }

    @Test
    void readsCustomParameterAsText() {
        assertEquals("4", HdmFormViewUtil.getParameterByKey(view("transfer"), "count"));
        assertEquals("", HdmFormViewUtil.getParameterByKey(view("transfer"), "missing"));
        assertEquals("", HdmFormViewUtil.getParameterByKey(null, "count"));
    }
}
