// Example: plays the host's part on the platform's stand-ins, then calls the library as a bill plug-in would.
package kd.hr.hdm.example;

import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.form.FormShowParameter;
import kd.bos.form.HostFormView;
import kd.bos.form.control.Label;
import kd.hr.hbp.business.servicehelper.HRExportHeadObject;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hdm.common.transfer.util.TransferPageUtil;
import kd.hr.hdm.common.util.HRServiceUtil;
import kd.hr.hdm.common.util.HdmFormViewUtil;

/**
 * Runs as a plain program: it builds a host view with one label and a bill plug-in bound to it,
 * registers an admin org service, calls the library utilities, and prints what the host view
 * recorded.
 */
public class TransferExample {
    /** The host's admin org service: answers each id with its name. */
    public static class AdminOrgService {
        /**
         * Answers every id in the list, keyed by the id as text, and never reads the date.
         */
        public Map<String, Map<String, Object>> adminOrgInfoQuery(List<Long> ids, Date date) {
            Map<String, Map<String, Object>> info = new HashMap<>();
            ids.forEach(id -> info.put(String.valueOf(id), Map.of("name", "Org " + id)));
            return info;
        }
    }

    /**
     * Both objects share one empty type; the name and number sit on a nested person object, so a
     * dotted name such as "person.name" reaches them through the DynamicObject read.
     */
    private static DynamicObject transfer(String name, String number) {
        DynamicObjectType type = new DynamicObjectType();
        DynamicObject person = new DynamicObject(type);
        person.set("name", name);
        person.set("number", number);
        DynamicObject transfer = new DynamicObject(type);
        transfer.set("person", person);
        return transfer;
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        // Prints through UTF-8 with auto-flush, so the Chinese caption passed below prints
        // whatever the platform's default charset is.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        FormShowParameter billParameter = new FormShowParameter();
        billParameter.setFormId("hdm_transferbill");
        HostFormView view = new HostFormView("bill1", billParameter);
        Label label = new Label();
        // Registered under the key that setLabelValue is given below; the text is then read back
        // from this same label object.
        view.addControl("lbl_tips", label);
        AbstractBillPlugIn plugin = new AbstractBillPlugIn() { };
        // showSecondConfirm gets only the plug-in, so it has to reach this view through it; the
        // page it shows is read back from the view below.
        plugin.setView(view);
        HRMServiceHelper.registerService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", new AdminOrgService());

        TransferPageUtil.setLabelValue(view, "lbl_tips", "3 persons selected");
        out.println("label: " + label.getText());

        // The transfers are split under the keys "success" and "fail".
        Map<String, List<DynamicObject>> result = Map.of(
            "success", List.of(transfer("Zhang San", "0001"), transfer("Li Si", "0002")),
            "fail", List.of(transfer("Wang Wu", "0003")));
        TransferPageUtil.showSecondConfirm(plugin, result, "调动", null);
        // The host view only records the forms asked of it, and its list starts empty, so index 0
        // is the confirm page.
        FormShowParameter page = view.getShownForms().get(0);
        out.println("shown: " + page.getFormId() + ", caption " + page.getCaption()
            + ", succeeded " + page.getCustomParam("successperson") + ", failed " + page.getCustomParam("failperson")
            + ", file " + page.getCustomParam("excelname"));
        // The confirm page carries its export as custom parameters: the column heads and one map
        // per row, which the loop joins by each head's key.
        List<HRExportHeadObject> heads = (List<HRExportHeadObject>) page.getCustomParam("headdatalist");
        for (Map<String, Object> row : (List<Map<String, Object>>) page.getCustomParam("exportdatalist")) {
            StringBuilder line = new StringBuilder("  row:");
            heads.forEach(head -> line.append(' ').append(head.getName()).append('=').append(row.get(head.getKey())));
            out.println(line);
        }

        // Three ids fit in one batch, so the service registered above answers once, with names
        // "Org 101" to "Org 103".
        out.println("admin orgs: " + HRServiceUtil.adminOrgInfoQuery(List.of(101L, 102L, 103L)));

        FormShowParameter listParameter = new FormShowParameter();
        listParameter.setFormId("hdm_transferlist");
        // This view has no menuflag custom parameter, so the flag printed is its form id,
        // hdm_transferlist.
        out.println("menu flag: " + HdmFormViewUtil.getMenuFlag(new HostFormView("list1", listParameter)));
    }
}
