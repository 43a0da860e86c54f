// Stand-in of the host platform (not the real SDK): an open form as its plug-ins see it.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {
    /** The parameters this form was opened with. */
    FormShowParameter getFormShowParameter();

    /** The control with this key, or null when the form has none. */
    Control getControl(String key);

    /** Shows or hides the controls with these keys. */
    void setVisible(Boolean visible, String... keys);

    /** The id of this open page (unique per opened form). */
    String getPageId();

    IDataModel getModel();

    /** Opens another form. */
    void showForm(FormShowParameter parameter);
}
