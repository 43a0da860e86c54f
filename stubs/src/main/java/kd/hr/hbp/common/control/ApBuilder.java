// Stand-in of the host platform (not the real SDK): the setters that the HR*Ap builders share.
package kd.hr.hbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;

/**
 * Every setter writes straight into the control being built and returns the builder; the control gets the builder's
 * key as its key and its id. Margin, padding and border parts of the style are made when first set.
 */
abstract class ApBuilder<B extends ApBuilder<B, A>, A extends ControlAp<?>> {

    protected final A ap;

    protected ApBuilder(A ap, String key) {
        this.ap = ap;
        ap.setKey(key);
        ap.setId(key);
    }

    @SuppressWarnings("unchecked")
    protected B self() {
        return (B) this;
    }

    public B setName(String value) {
        ap.setName(new LocaleString(value));
        return self();
    }

    public B setWidth(String value) {
        ap.setWidth(new LocaleString(value));
        return self();
    }

    public B setHeight(String value) {
        ap.setHeight(new LocaleString(value));
        return self();
    }

    public B setGrow(int value) {
        ap.setGrow(value);
        return self();
    }

    public B setShrink(int value) {
        ap.setShrink(value);
        return self();
    }

    public B setFontSize(int value) {
        ap.setFontSize(value);
        return self();
    }

    public B setForeColor(String value) {
        ap.setForeColor(value);
        return self();
    }

    public B setClickable(boolean value) {
        ap.setClickable(value);
        return self();
    }

    public B setBackColor(String value) {
        ap.setBackColor(value);
        return self();
    }

    public B setRadius(String value) {
        ap.setRadius(value);
        return self();
    }

    public B setAlignSelf(String value) {
        ap.setAlignSelf(value);
        return self();
    }

    private Style style() {
        if (ap.getStyle() == null) {
            ap.setStyle(new Style());
        }
        return ap.getStyle();
    }

    private Margin margin() {
        if (style().getMargin() == null) {
            style().setMargin(new Margin());
        }
        return style().getMargin();
    }

    private Padding padding() {
        if (style().getPadding() == null) {
            style().setPadding(new Padding());
        }
        return style().getPadding();
    }

    private Border border() {
        if (style().getBorder() == null) {
            style().setBorder(new Border());
        }
        return style().getBorder();
    }

    public B setMarginTop(String value) {
        margin().setTop(value);
        return self();
    }

    public B setMarginRight(String value) {
        margin().setRight(value);
        return self();
    }

    public B setMarginBottom(String value) {
        margin().setBottom(value);
        return self();
    }

    public B setMarginLeft(String value) {
        margin().setLeft(value);
        return self();
    }

    public B setPaddingTop(String value) {
        padding().setTop(value);
        return self();
    }

    public B setPaddingRight(String value) {
        padding().setRight(value);
        return self();
    }

    public B setPaddingLeft(String value) {
        padding().setLeft(value);
        return self();
    }

    public B setBorderTop(String value) {
        border().setTop(value);
        return self();
    }

    public B setBorderRight(String value) {
        border().setRight(value);
        return self();
    }

    public B setBorderBottom(String value) {
        border().setBottom(value);
        return self();
    }

    public B setBorderLeft(String value) {
        border().setLeft(value);
        return self();
    }

    public A build() {
        return ap;
    }
}
