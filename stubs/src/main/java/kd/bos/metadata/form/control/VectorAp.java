// Stand-in of the host platform (not the real SDK): layout metadata of a vector (font) icon.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

/** A vector icon chosen by its font class (note the host's spelling {@code setfontClass}). */
public class VectorAp extends ControlAp<VectorAp> {
    private String fontClass;
    private String foreColor;
    private int fontSize;
    private String hoverClass;
    private boolean needHoverClass;
    private String radius;
    private String alignSelf;
    private boolean clickable;

    public String getfontClass() {
        return fontClass;
    }

    public void setfontClass(String fontClass) {
        this.fontClass = fontClass;
    }

    public String getForeColor() {
        return foreColor;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setHoverClass(String hoverClass) {
        this.hoverClass = hoverClass;
    }

    public void setNeedHoverClass(boolean needHoverClass) {
        this.needHoverClass = needHoverClass;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getAlignSelf() {
        return alignSelf;
    }

    public void setAlignSelf(String alignSelf) {
        this.alignSelf = alignSelf;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
