// Stand-in of the host platform (not the real SDK): metadata of a check box field.
package kd.bos.metadata.entity.commonfield;

public class CheckBoxField extends Field {
    private int showStyle;

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }
}
