// Stand-in for the platform: the host's view, which records what the library asks of it.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostFormView implements IFormView {
    private final String pageId;
    private final FormShowParameter formShowParameter;
    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, Boolean> visibility = new HashMap<>();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final List<IFormView> sentActions = new ArrayList<>();

    public HostFormView(String pageId, FormShowParameter formShowParameter) {
        this.pageId = pageId;
        this.formShowParameter = formShowParameter;
    }

    public void addControl(String key, Object control) {
        controls.put(key, control);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            visibility.put(key, visible);
        }
    }

    /** The visibility last set for the key, or null when never set. */
    public Boolean getVisible(String key) {
        return visibility.get(key);
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        // This stub only records the parameter and opens nothing, unlike the platform, which shows
        // the form.
        shownForms.add(parameter);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    @Override
    public void sendFormAction(IFormView view) {
        sentActions.add(view);
    }

    public List<IFormView> getSentActions() {
        return sentActions;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public String getPageId() {
        return pageId;
    }
}
