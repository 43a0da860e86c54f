// Stand-in of the host platform (not the real SDK): layout metadata of a field editor; it wraps the entity field it edits.
package kd.bos.metadata.form.control;

import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.ControlAp;

/** A field editor; {@code fireUpdEvt} tells the form to raise update events when the value changes. */
public class FieldAp extends ControlAp<FieldAp> {
    private Field field;
    private boolean hidden;
    private boolean fireUpdEvt;
    private int fieldStyle;
    private String fieldTextAlign;
    private int dateSelectType;

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isFireUpdEvt() {
        return fireUpdEvt;
    }

    public void setFireUpdEvt(boolean fireUpdEvt) {
        this.fireUpdEvt = fireUpdEvt;
    }

    public void setFieldStyle(int fieldStyle) {
        this.fieldStyle = fieldStyle;
    }

    public void setFieldTextAlign(String fieldTextAlign) {
        this.fieldTextAlign = fieldTextAlign;
    }

    public void setDateSelectType(int dateSelectType) {
        this.dateSelectType = dateSelectType;
    }
}
