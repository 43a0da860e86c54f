// Stand-in of the host platform (not the real SDK): layout metadata of a text label.
package kd.bos.metadata.form.control;

import kd.bos.entity.Tips;
import kd.bos.metadata.form.ControlAp;

/** A label; its text is the control name. {@code visible} holds the visibility rule text (e.g. "init"). */
public class LabelAp extends ControlAp<LabelAp> {
    private String textAlign;
    private boolean autoTextWrap;
    private Tips ctlTips;

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setAutoTextWrap(boolean autoTextWrap) {
        this.autoTextWrap = autoTextWrap;
    }

    public Tips getCtlTips() {
        return ctlTips;
    }

    public void setCtlTips(Tips ctlTips) {
        this.ctlTips = ctlTips;
    }

}
