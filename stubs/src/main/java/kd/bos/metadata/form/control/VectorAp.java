// Stand-in of the host platform (not the real SDK): layout metadata of a vector (font) icon.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

/** A vector icon chosen by its font class (note the host's spelling {@code setfontClass}). */
public class VectorAp extends ControlAp<VectorAp> {
    private String fontClass;
    private String hoverClass;
    private boolean needHoverClass;

    public String getfontClass() {
        return fontClass;
    }

    public void setfontClass(String fontClass) {
        this.fontClass = fontClass;
    }

    public void setHoverClass(String hoverClass) {
        this.hoverClass = hoverClass;
    }

    public void setNeedHoverClass(boolean needHoverClass) {
        this.needHoverClass = needHoverClass;
    }

}
