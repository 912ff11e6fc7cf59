package kd.hr.hdm.common.transfer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.form.FormShowParameter;
import kd.bos.form.HostFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Label;
import kd.bos.list.ListShowParameter;
import kd.hr.hbp.business.servicehelper.HRExportHeadObject;

/**
 * JUnit makes a new instance per test, so every test starts with an empty view. shown(i) is the
 * i-th form shown, in call order.
 */
class TransferPageUtilTest {
    private final HostFormView view = new HostFormView("p1", new FormShowParameter());
    private final AbstractBillPlugIn plugin = new AbstractBillPlugIn() { };

    {
        // Helpers that take the plug-in show their forms on this view, so the binding must exist
        // before any test runs.
        plugin.setView(view);
    }

    private FormShowParameter shown(int index) {
        return view.getShownForms().get(index);
    }

    static DynamicObject transfer(String name, String number) {
        DynamicObjectType type = new DynamicObjectType();
        DynamicObject person = new DynamicObject(type);
        person.set("name", name);
        person.set("number", number);
        DynamicObject transfer = new DynamicObject(type);
        transfer.set("person", person);
        return transfer;
    }

    @Test
    void setsLabelTextAndHidesEmptyLabel() {
        Label label = new Label();
        view.addControl("lbl", label);
        TransferPageUtil.setLblText(view, "lbl", "a");
        assertEquals("a", label.getText());
        TransferPageUtil.setLabelValue(view, "lbl", 12);
        assertEquals("12", label.getText());
        // An empty value hides the label and leaves its earlier text "12" in place.
        TransferPageUtil.setLabelValue(view, "lbl", "");
        assertEquals(Boolean.FALSE, view.getVisible("lbl"));
        assertEquals("12", label.getText());
        TransferPageUtil.setLabelValue(view, "lbl", "b");
        // A non-empty value makes the label visible again.
        assertEquals(Boolean.TRUE, view.getVisible("lbl"));
        assertEquals("b", label.getText());
        // An unknown key throws nothing; its visibility is simply never set, so it reads null.
        TransferPageUtil.setLabelValue(view, "unknown", "");
        assertNull(view.getVisible("unknown"));
    }

    @Test
    void showsModalForms() {
        // The id and flag arrive as the custom params "id" and "menuflag".
        TransferPageUtil.showFormViewOfModal(view, "hdm_a", 7L, "flag");
        TransferPageUtil.showFormViewOfModal(view, "hdm_b", Map.of("k", "v"));
        TransferPageUtil.showModalWithCloseCallback(plugin, "hdm_c", Map.of("k", 1), "cb");
        assertEquals(Map.of("id", 7L, "menuflag", "flag"), shown(0).getCustomParams());
        assertEquals(Map.of("k", "v"), shown(1).getCustomParams());
        assertEquals(Map.of("k", 1), shown(2).getCustomParams());
        for (FormShowParameter form : view.getShownForms()) {
            assertEquals(ShowType.Modal, form.getOpenStyle().getShowType());
        }
        // The close callback keeps the very plug-in and action id passed in.
        assertSame(plugin, shown(2).getCloseCallBack().getPlugin());
        assertEquals("cb", shown(2).getCloseCallBack().getActionId());
    }

    @Test
    void showsFormsInNewTab() {
        TransferPageUtil.showFormViewOfNewTable(view, "hdm_a", Map.of("k", "v"));
        assertEquals("_submaintab_", shown(0).getOpenStyle().getTargetKey());
        assertEquals(Map.of("k", "v"), shown(0).getCustomParams());
        // Opening in a new tab also sends the view's actions once.
        assertEquals(List.of(view), view.getSentActions());

        TransferPageUtil.showFormPage(view, "hdm_b", "Title", Map.of("k", "v"));
        TransferPageUtil.showFormPage(view, "hdm_c", "", null);
        assertEquals("Title", shown(1).getCaption());
        assertEquals(Map.of("k", "v"), shown(1).getCustomParams());
        // An empty caption is left unset (null) rather than stored as "".
        assertNull(shown(2).getCaption());
        assertEquals(ShowType.MainNewTabPage, shown(2).getOpenStyle().getShowType());
    }

    @Test
    void showsBillAndRecordPages() {
        TransferPageUtil.showBillPage(view, "hdm_bill", Map.of("k", "v"), 5L, "Bill");
        TransferPageUtil.showBillPage(view, "hdm_bill", null, "", "Bill");
        TransferPageUtil.showPage(view, "hdm_rec", 1001L, "Rec", null);
        assertEquals(5L, ((BillShowParameter) shown(0)).getPkId());
        assertEquals(Map.of("k", "v"), shown(0).getCustomParams());
        // An empty-string pk id leaves the pk id null.
        assertNull(((BillShowParameter) shown(1)).getPkId());
        BaseShowParameter page = (BaseShowParameter) shown(2);
        // Built from view page id "p1" and pk id 1001.
        assertEquals("p1_hdm_1001", page.getPageId());
        assertEquals(OperationStatus.VIEW, page.getStatus());
        assertEquals(1001L, page.getPkId());
        assertEquals("Rec", page.getCaption());
        assertEquals(ShowType.MainNewTabPage, page.getOpenStyle().getShowType());

        ListShowParameter list = new ListShowParameter();
        list.setCustomParam("menuflag", "transfer");
        HostFormView listView = new HostFormView("list", list);
        TransferPageUtil.showNewAddPage(listView, "hdm_new", "New");
        FormShowParameter added = listView.getShownForms().get(0);
        assertTrue(added instanceof BaseShowParameter);
        assertEquals("hdm_new", added.getFormId());
        // The list view's "menuflag" carries over to the new page, which opens as a base data
        // page.
        assertEquals(Map.of("menuflag", "transfer"), added.getCustomParams());
    }

    @Test
    void showsPagesInContainer() {
        TransferPageUtil.showPageInContainer(view, "hdm_a", "box", Map.of("k", "v"));
        // The pk id and status come from the map keys "id" and "status".
        TransferPageUtil.showPageInContainerByPkId(view, "hdm_b", "box", Map.of("id", 9L, "status", OperationStatus.EDIT));
        TransferPageUtil.showPageNoAuthByPkId(view, "hdm_c", "", ShowType.Modal, Map.of("id", 3L));
        assertEquals(ShowType.InContainer, shown(0).getOpenStyle().getShowType());
        assertEquals("box", shown(0).getOpenStyle().getTargetKey());
        assertEquals(Map.of("k", "v"), shown(0).getCustomParams());
        BillShowParameter bill = (BillShowParameter) shown(1);
        assertEquals(9L, bill.getPkId());
        assertEquals(OperationStatus.EDIT, bill.getStatus());
        // A plain container page keeps hasRight false; only the no-auth variant sets it.
        assertFalse(bill.isHasRight());
        BillShowParameter noAuth = (BillShowParameter) shown(2);
        assertTrue(noAuth.isHasRight());
        assertEquals(ShowType.Modal, noAuth.getOpenStyle().getShowType());
        // An empty container key gives no target key at all. With no "status" key, the status
        // stays null.
        assertNull(noAuth.getOpenStyle().getTargetKey());
        assertEquals(3L, noAuth.getPkId());
        assertNull(noAuth.getStatus());
    }

    @Test
    void buildsResultExportWithSuccessRowsFirst() {
        // Map.of has no fixed order, yet success rows must come first, then fail rows, each in
        // list order.
        Map<String, List<DynamicObject>> result = Map.of(
            "fail", List.of(transfer("C", "003")), "success", List.of(transfer("A", "001"), transfer("B", "002")));
        assertEquals(List.of(
            Map.of("name", "A", "worknumber", "001", "isSuccess", "是", "reason", ""),
            Map.of("name", "B", "worknumber", "002", "isSuccess", "是", "reason", ""),
            Map.of("name", "C", "worknumber", "003", "isSuccess", "否", "reason", "why")),
            TransferPageUtil.getTemplateExportDataList(result, "why"));
        // A result with no "fail" key is accepted and gives only the success rows.
        assertEquals(1, TransferPageUtil.getTemplateExportDataList(Map.of("success", List.of(transfer("A", "001"))),
            "why").size());

        List<HRExportHeadObject> heads = TransferPageUtil.getAuditHeadDataList();
        assertEquals(List.of("name", "worknumber", "isSuccess", "reason"),
            heads.stream().map(HRExportHeadObject::getKey).collect(Collectors.toList()));
        assertEquals("是否成功", heads.get(2).getName());
        FormShowParameter page = TransferPageUtil.getResultPage("", "2", "ok", "1", "ko", "file", List.of(), heads);
        assertEquals(ShowType.Modal, page.getOpenStyle().getShowType());
        assertEquals("file", page.getCustomParam("excelname"));
        // The head list is kept by reference, not copied.
        assertSame(heads, page.getCustomParam("headdatalist"));
    }

    @Test
    void showsOperationResultPage() {
        Map<String, List<DynamicObject>> result = Map.of(
            "success", List.of(transfer("A", "001"), transfer("B", "002")), "fail", List.of(transfer("C", "003")));
        TransferPageUtil.showSecondConfirm(plugin, result, "调动", "other error");
        // The delete variant takes its counts as given (5 and 0), not from the result's list
        // sizes.
        TransferPageUtil.showSecondConfirmForDelete(plugin, result, 5, 0, "调动");
        FormShowParameter page = shown(0);
        assertEquals("hdm_result", page.getFormId());
        assertEquals("操作结果", page.getCaption());
        assertEquals("2", page.getCustomParam("successperson"));
        assertEquals("1", page.getCustomParam("failperson"));
        assertEquals("调动结果", page.getCustomParam("excelname"));
        assertSame(plugin, page.getCloseCallBack().getPlugin());
        // The callback's action id equals the result form id.
        assertEquals("hdm_result", page.getCloseCallBack().getActionId());
        assertEquals("5", shown(1).getCustomParam("successperson"));
        assertEquals("0", shown(1).getCustomParam("failperson"));
        assertEquals("hdm_result", shown(1).getCloseCallBack().getActionId());
    }

    @Test
    void onlyTheMultiSelectErrorReplacesTheReason() {
        // Only this exact text replaces the reason of failed rows; any other error gives the fixed
        // default reason.
        String error = "在需要指定下一步参与人的情况下不允许多选。";
        Map<String, List<DynamicObject>> result = Map.of("fail", List.of(transfer("C", "003")));
        TransferPageUtil.showSecondConfirm(plugin, result, "调动", error);
        TransferPageUtil.showSecondConfirm(plugin, result, "调动", "other error");
        assertEquals(error, reasonOfFirstRow(0));
        assertEquals("该人员还有未检测通过的信息", reasonOfFirstRow(1));
        // A missing "success" key counts as 0 succeeded.
        assertEquals("0", shown(0).getCustomParam("successperson"));
    }

    @SuppressWarnings("unchecked")
    private Object reasonOfFirstRow(int index) {
        return ((List<Map<String, Object>>) shown(index).getCustomParam("exportdatalist")).get(0).get("reason");
    }
}
