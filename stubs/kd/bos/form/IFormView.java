// Stand-in for the platform: the form view that a plug-in works on.
package kd.bos.form;

public interface IFormView {
    <T> T getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void showForm(FormShowParameter parameter);

    void sendFormAction(IFormView view);

    FormShowParameter getFormShowParameter();

    String getPageId();
}
