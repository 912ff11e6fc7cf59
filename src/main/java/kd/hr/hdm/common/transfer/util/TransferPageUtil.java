/*
 * Builds and opens platform show parameters for HR transfer pages: modal dialogs, new main tabs,
 * in-container forms and bills, and a result dialog. Each show method fills a FormShowParameter,
 * BillShowParameter or BaseShowParameter and hands it to IFormView.showForm, so the target page
 * reads its inputs as custom params. For batch results, an operation result map keyed "success"
 * and "fail" goes through getTemplateExportDataList into export rows. getAuditHeadDataList gives
 * the matching column heads, and getResultPage packs both into the "hdm_result" modal.
 */
package kd.hr.hdm.common.transfer.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Label;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.business.servicehelper.HRExportHeadObject;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * hr 页面跳转工具包.
 */
public class TransferPageUtil {
    /**
     * Used only by showSecondConfirm, to log the formatted result file name.
     */
    private static final Log LOGGER = LogFactory.getLog(TransferPageUtil.class);

    /**
     * The control must exist and be a Label; unlike setLabelValue this changes only the text and
     * leaves visibility as it is.
     */
    public static void setLblText(IFormView view, String key, String text) {
        Label label = view.getControl(key);
        label.setText(text);
    }

    /**
     * 设置label的值，判空，如果是空则隐藏，否则赋值显示
     * @param formView 页面容器
     * @param labelName label名称
     * @param labelText label文本
     */
    public static void setLabelValue(IFormView formView, String labelName, Object labelText) {
        // A missing control is ignored silently. An empty text hides the label but keeps its
        // previous text; a later text shows it again.
        Label label = formView.getControl(labelName);
        if (label == null) {
            return;
        }
        if (HRObjectUtils.isEmpty(labelText)) {
            formView.setVisible(Boolean.FALSE, labelName);
        } else {
            label.setText(labelText.toString());
            formView.setVisible(Boolean.TRUE, labelName);
        }
    }

    /**
     * The record id and menu flag reach the opened form as custom params under the keys "id" and
     * "menuflag". No close callback is registered, so the caller is not told when the dialog
     * closes.
     */
    public static void showFormViewOfModal(IFormView view, String formId, Object id, String menuflag) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        showParameter.setCustomParam("id", id);
        showParameter.setCustomParam("menuflag", menuflag);
        view.showForm(showParameter);
    }

    /**
     * The whole map becomes the dialog's custom params in one call; as with the overload above, no
     * close callback is set.
     */
    public static void showFormViewOfModal(IFormView view, String formId, Map<String, Object> params) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        showParameter.setCustomParams(params);
        view.showForm(showParameter);
    }

    /**
     * 在新标签页打开表单.
     * @param view
     *            当前视图
     * @param formId
     *            目标formId
     * @param params
     *            参数
     */
    public static void showFormViewOfNewTable(IFormView view, String formId, Map<String, Object> params) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        // Opens as a new main tab, and the target key "_submaintab_" names where that tab goes.
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.getOpenStyle().setTargetKey("_submaintab_");
        showParameter.setCustomParams(params);
        view.showForm(showParameter);
        // Called on the same view right after showForm, once the show request has been queued.
        view.sendFormAction(view);
    }

    /**
     * 在新标签页打开单据页面.
     * @param view
     *            当前视图
     * @param formId
     *            目标formId
     * @param params
     *            参数
     * @param id
     *            单据id
     * @param caption
     *            标题
     */
    public static void showBillPage(IFormView view, String formId, Map<String, Object> params,
                                    Object id, String caption) {
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setFormId(formId);
        showParameter.setCaption(caption);
        // The primary key is set only for a non-empty id; with an empty id the bill page is shown
        // without one.
        if (!ObjectUtils.isEmpty(id)) {
            showParameter.setPkId(id);
        }
        // A null or empty map leaves the parameter's own custom params untouched instead of
        // replacing them.
        if (params != null && !params.isEmpty()) {
            showParameter.setCustomParams(params);
        }
        view.showForm(showParameter);
    }

    /**
     * 打开弹出框，并注册回调事件
     * @param plugin 当前插件
     * @param formId 目标formId
     * @param params 页面参数
     * @param closeCallBackId 回调标识
     */
    public static void showModalWithCloseCallback(AbstractFormPlugin plugin, String formId,
                                                  Map<String, Object> params, String closeCallBackId) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        showParameter.setCustomParams(params);
        // The callback is bound to the plugin with closeCallBackId, so the plugin can tell this
        // dialog's close apart from others it opened.
        showParameter.setCloseCallBack(new CloseCallBack(plugin, closeCallBackId));
        plugin.getView().showForm(showParameter);
    }

    /**
     * 在新标签页打开新增页面，并传递当前列表的menuflag参数.
     * @param view
     *            视图
     * @param formId
     *            FormId
     * @param caption
     *            标题
     */
    public static void showNewAddPage(IFormView view, String formId, String caption) {
        // The current view must have been opened as a list, or this cast throws
        // ClassCastException. If the list has no "menuflag" param, null is passed on under that
        // key.
        ListShowParameter param = (ListShowParameter)view.getFormShowParameter();
        Map<String, Object> customParams = new HashMap<>();
        String menuflag = (String)param.getCustomParam("menuflag");
        customParams.put("menuflag", menuflag);
        // Only "menuflag" is forwarded; no primary key or status is set here.
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setCaption(caption);
        parameter.setFormId(formId);
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        parameter.setCustomParams(customParams);
        view.showForm(parameter);
    }

    /**
     * 显示普通页面.
     * 
     * @param view
     *            视图
     * @param formId
     *            FormId
     * @param id
     *            单据Id
     * @param caption
     *            标题
     * @param customs
     *            自定义参数
     */
    public static void showPage(IFormView view, String formId, Object id, String caption, Map<String, Object> customs) {
        BaseShowParameter showParameter = new BaseShowParameter();
        showParameter.setFormId(formId);
        // The page opens read-only through OperationStatus.VIEW, whatever the caller's customs
        // hold.
        showParameter.setPkId(id);
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setStatus(OperationStatus.VIEW);
        // The page id joins the current page id, "hdm" and the record id, e.g. page "p1" and id
        // 100 give "p1_hdm_100", so it is the same for every call from one view with one record.
        showParameter.setPageId(view.getPageId() + "_" + "hdm" + "_" + id);
        // Empty customs and an empty caption are skipped, so the parameter's defaults stay in
        // place.
        if (!ObjectUtils.isEmpty(customs)) {
            showParameter.setCustomParams(customs);
        }
        if (!HRStringUtils.isEmpty(caption)) {
            showParameter.setCaption(caption);
        }
        view.showForm(showParameter);
    }

    /**
     * 在新标签页显示表单页面.
     * 
     * @param view
     *            视图
     * @param formId
     *            FormId
     * @param caption
     *            标题
     * @param customs
     *            参数
     */
    public static void showFormPage(IFormView view, String formId, String caption, Map<String, Object> customs) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        if (!ObjectUtils.isEmpty(customs)) {
            showParameter.setCustomParams(customs);
        }
        if (!HRStringUtils.isEmpty(caption)) {
            showParameter.setCaption(caption);
        }
        view.showForm(showParameter);
    }

    /**
     * 在容器中打开表单.
     * 
     * @param view
     *            视图
     * @param formId
     *            表单FormId
     * @param targetKey
     *            容器Id
     * @param customs
     *            自定义参数
     */
    public static void showPageInContainer(IFormView view, String formId, String targetKey,
        Map<String, Object> customs) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        // InContainer needs targetKey to name a container control on the current view where the
        // form is embedded.
        showParameter.getOpenStyle().setShowType(ShowType.InContainer);
        showParameter.getOpenStyle().setTargetKey(targetKey);
        if (!ObjectUtils.isEmpty(customs)) {
            showParameter.setCustomParams(customs);
        }
        view.showForm(showParameter);

    }

    /**
     * 在容器中打开单据
     *
     * @param view
     *            视图
     * @param formId
     *            FormId
     * @param targetKey
     *            容器id
     * @param customMap
     *            自定义参数
     */
    public static void showPageInContainerByPkId(IFormView view, String formId, String targetKey, Map<String, Object> customMap) {
        // All bill settings come from buildBillShowParameter; here the show type is fixed to
        // InContainer.
        BillShowParameter showParameter = buildBillShowParameter(formId, targetKey, ShowType.InContainer, customMap);
        view.showForm(showParameter);
    }

    /**
     * Shared by the two by-PkId methods; it differs from the form builders in that the primary key
     * and status come from the custom map.
     */
    private static BillShowParameter buildBillShowParameter(String formId, String targetKey,
                                                            ShowType showType, Map<String, Object> customMap) {
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId(formId);
        showParameter.getOpenStyle().setShowType(showType);
        // An empty targetKey leaves the open style's target unset, which suits show types that
        // need no container.
        if (HRStringUtils.isNotEmpty(targetKey)) {
            showParameter.getOpenStyle().setTargetKey(targetKey);
        }
        // For a non-empty map, the "id" entry becomes the primary key (null if absent). A
        // non-empty "status" entry must be an OperationStatus, or the cast throws
        // ClassCastException. An empty or null map sets neither.
        if (!ObjectUtils.isEmpty(customMap)) {
            showParameter.setCustomParams(customMap);
            showParameter.setPkId(customMap.get("id"));
            Object status = customMap.get("status");
            if (!HRObjectUtils.isEmpty(status)) {
                showParameter.setStatus((OperationStatus)status);
            }
        }
        return showParameter;
    }

    /**
     * 页面打开，无权限校验
     *
     * @param view     视图
     * @param formId   FormId
     * @param targetKey  容器id
     * @param showType   打开方式
     * @param customMap  自定义参数
     */
    public static void showPageNoAuthByPkId(IFormView view, String formId, String targetKey, ShowType showType, Map<String, Object> customMap) {
        BillShowParameter showParameter = buildBillShowParameter(formId, targetKey, showType, customMap);
        // Marks the parameter as already authorised, which is how this path opens the page without
        // a permission check.
        showParameter.setHasRight(true);
        view.showForm(showParameter);
    }

    /**
     * Success rows are added first with an empty reason, then fail rows, all sharing one reason.
     * E.g. two success and one fail object give three maps: two marked "是" with reason "", then
     * one marked "否" with the given reason. A missing key counts as an empty list.
     */
    public static List<Map<String, Object>> getTemplateExportDataList(Map<String, List<DynamicObject>> source,
        String reason) {
        List<Map<String, Object>> exportdatalist = new ArrayList<>();
        List<DynamicObject> success = source.get("success");
        List<DynamicObject> fail = source.get("fail");
        buildExceportInfo(success, exportdatalist, "", true);
        buildExceportInfo(fail, exportdatalist, reason, false);
        return exportdatalist;
    }

    /**
     * Appends to exportdatalist in place; each row has exactly the keys name, worknumber,
     * isSuccess and reason.
     */
    private static void buildExceportInfo(List<DynamicObject> source, List<Map<String, Object>> exportdatalist,
        String reason, boolean isSuccess) {
        // A null list becomes empty, so the loop does not run; source.size() below is then never
        // reached.
        List<DynamicObject> temp = Optional.ofNullable(source).orElseGet(ArrayList::new);
        for (DynamicObject dynamicObject : temp) {
            Map<String, Object> map = new HashMap<>(source.size());
            // Both values are read through the object's "person" reference, so each DynamicObject
            // needs that property loaded.
            map.put("name", dynamicObject.getString("person.name"));
            map.put("worknumber", dynamicObject.getString("person.number"));
            // Rows from the "success" list say "是", rows from the "fail" list say "否".
            map.put("isSuccess", isSuccess
                ? ResManager.loadKDString("是", "TransferPageUtil_0", "hr-hdm-common", new Object[0])
                : ResManager.loadKDString("否", "TransferPageUtil_10", "hr-hdm-common", new Object[0]));
            map.put("reason", reason);
            exportdatalist.add(map);
        }
    }

    /**
     * Only packs values into a modal "hdm_result" parameter and does not show it; callers add the
     * close callback and caption before calling showForm. Both callers here pass an empty work
     * number.
     */
    public static FormShowParameter getResultPage(String workNumber, String successPerson, String successOperation,
        String failPerson, String failOperation, String excelName, List<Map<String, Object>> exportDataList,
        List<HRExportHeadObject> headDataList) {
        FormShowParameter formShowParameter = new FormShowParameter();
        /*
         * 操作成功、失败界面
         */
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        formShowParameter.getOpenStyle().setTargetKey("_submaintab_");
        formShowParameter.setFormId("hdm_result");
        formShowParameter.setCustomParam("successperson", successPerson);
        formShowParameter.setCustomParam("successoperation", successOperation);
        formShowParameter.setCustomParam("worknumber", workNumber);
        formShowParameter.setCustomParam("failperson", failPerson);
        formShowParameter.setCustomParam("failoperation", failOperation);
        formShowParameter.setCustomParam("excelname", excelName);

        // The rows and head list travel as custom params, so the result page needs both lists to
        // build its export.
        formShowParameter.setCustomParam("exportdatalist", exportDataList);
        formShowParameter.setCustomParam("headdatalist", headDataList);
        return formShowParameter;
    }

    /**
     * The four keys match the row keys written by buildExceportInfo, pairing each export value
     * with its localized column title.
     */
    public static List<HRExportHeadObject> getAuditHeadDataList() {
        List<HRExportHeadObject> headdatalist = new ArrayList<>();
        headdatalist.add(new HRExportHeadObject("name",
            ResManager.loadKDString("姓名", "TransferPageUtil_1", "hr-hdm-common", new Object[0])));
        headdatalist.add(new HRExportHeadObject("worknumber",
            ResManager.loadKDString("工号", "TransferPageUtil_2", "hr-hdm-common", new Object[0])));
        headdatalist.add(new HRExportHeadObject("isSuccess",
            ResManager.loadKDString("是否成功", "TransferPageUtil_3", "hr-hdm-common", new Object[0])));
        headdatalist.add(new HRExportHeadObject("reason",
            ResManager.loadKDString("错误原因", "TransferPageUtil_4", "hr-hdm-common", new Object[0])));
        return headdatalist;
    }

    /**
     * 展示操作结果信息
     * @param plugin 插件
     * @param operationResult 操作的结果
     * @param menuFlag 单据名称
     * @param errormesg 失败原因
     */
    public static void showSecondConfirm(AbstractBillPlugIn plugin,
        Map<String, List<DynamicObject>> operationResult, String menuFlag, String errormesg) {
        // A missing "success" or "fail" list counts as empty, so the shown counts are 0 rather
        // than an exception.
        List<DynamicObject> success = Optional.ofNullable(operationResult.get("success"))
                .orElseGet(ArrayList::new);
        List<DynamicObject> fail = Optional.ofNullable(operationResult.get("fail"))
                .orElseGet(ArrayList::new);
        List<HRExportHeadObject> headDataList = getAuditHeadDataList();
        // Fail rows get a default reason. It is replaced only when errormesg equals the localized
        // message about multiple selection not being allowed when a next participant must be
        // named.
        String reason=ResManager.loadKDString("该人员还有未检测通过的信息", "TransferPageUtil_5","hr-hdm-common", new Object[0]);
        if (errormesg!=null && errormesg.equals(ResManager.loadKDString("在需要指定下一步参与人的情况下不允许多选。","","hr-hdm-common",new Object[0]))){
            reason = errormesg;
        }
        // The reason chosen above goes to every fail row; success rows always get an empty reason.
        List<Map<String, Object>> exportDataList = getTemplateExportDataList(operationResult, reason);
        // The success and fail counts come from the list sizes, as strings. The file name puts
        // menuFlag into the localized "%s结果" pattern, e.g. a menuFlag of "调动" gives "调动结果".
        FormShowParameter formShowParameter =
            getResultPage("", String.valueOf(success.size()), ResManager.loadKDString("操作成功", "TransferPageUtil_6",
                "hr-hdm-common", new Object[0]), String.valueOf(fail.size()),
                ResManager.loadKDString("操作失败", "TransferPageUtil_7", "hr-hdm-common", new Object[0]),
                String.format(Locale.ROOT, ResManager.loadKDString("%s结果", "TransferPageUtil_8", "hr-hdm-common", new Object[0]), menuFlag), exportDataList,
                headDataList);
        // The same name is built again here only for the log line below.
        String excelName =
            String.format(Locale.ROOT, ResManager.loadKDString("%s结果", "TransferPageUtil_8", "hr-hdm-common", new Object[0]), menuFlag);
        LOGGER.info("TransferPageUtil excel name first param:{} ,total name:{}", menuFlag, excelName);
        // The "hdm_result" callback id lets the plugin's close handler spot the result dialog.
        formShowParameter.setCloseCallBack(new CloseCallBack(plugin, "hdm_result"));
        formShowParameter
            .setCaption(ResManager.loadKDString("操作结果", "TransferPageUtil_9", "hr-hdm-common", new Object[0]));
        plugin.getView().showForm(formShowParameter);

    }

    /**
     * 展示删除之后操作结果信息
     * @param plugin 插件
     * @param operationResult 操作结果对象
     * @param successNum 成功数量
     * @param failNum 失败数量
     * @param menuFlag 菜单标签
     */
    public static void showSecondConfirmForDelete(AbstractBillPlugIn plugin,
                                                  Map<String, List<DynamicObject>> operationResult,
                                                  int successNum, int failNum, String menuFlag) {

        // Unlike showSecondConfirm, the counts come from the caller rather than the list sizes, so
        // the dialog's numbers may differ from the exported row count.
        List<HRExportHeadObject> headDataList = getAuditHeadDataList();
        // Every fail row gets the fixed default reason; no caller message can replace it here.
        List<Map<String, Object>> exportDataList = getTemplateExportDataList(operationResult,
            ResManager.loadKDString("该人员还有未检测通过的信息", "TransferPageUtil_5", "hr-hdm-common", new Object[0]));
        FormShowParameter formShowParameter =
            getResultPage("", String.valueOf(successNum), ResManager.loadKDString("操作成功", "TransferPageUtil_6",
                    "hr-hdm-common", new Object[0]), String.valueOf(failNum),
                ResManager.loadKDString("操作失败", "TransferPageUtil_7", "hr-hdm-common", new Object[0]),
                String.format(Locale.ROOT, ResManager.loadKDString("%s结果", "TransferPageUtil_8", "hr-hdm-common", new Object[0]), menuFlag), exportDataList,
                headDataList);

        // Uses the same callback id as showSecondConfirm, so one close handler serves both result
        // dialogs.
        formShowParameter.setCloseCallBack(new CloseCallBack(plugin, "hdm_result"));
        formShowParameter
            .setCaption(ResManager.loadKDString("操作结果", "TransferPageUtil_9", "hr-hdm-common", new Object[0]));
        plugin.getView().showForm(formShowParameter);
    }

}
