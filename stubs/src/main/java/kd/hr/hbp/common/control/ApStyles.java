// Stand-in of the host platform (not the real SDK): helper of the HR*Ap builders that reaches the style parts of a control.
package kd.hr.hbp.common.control;

import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;

/** Gets the border/margin/padding of a control's style, creating the style and the part when missing. */
final class ApStyles {
    private ApStyles() {
    }

    static Style style(ControlAp<?> ap) {
        if (ap.getStyle() == null) {
            ap.setStyle(new Style());
        }
        return ap.getStyle();
    }

    static Border border(ControlAp<?> ap) {
        Style style = style(ap);
        if (style.getBorder() == null) {
            style.setBorder(new Border());
        }
        return style.getBorder();
    }

    static Margin margin(ControlAp<?> ap) {
        Style style = style(ap);
        if (style.getMargin() == null) {
            style.setMargin(new Margin());
        }
        return style.getMargin();
    }

    static Padding padding(ControlAp<?> ap) {
        Style style = style(ap);
        if (style.getPadding() == null) {
            style.setPadding(new Padding());
        }
        return style.getPadding();
    }
}
