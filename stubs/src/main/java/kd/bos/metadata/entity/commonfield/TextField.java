// Stand-in of the host platform (not the real SDK): metadata of a text field.
package kd.bos.metadata.entity.commonfield;

public class TextField extends Field {
    private int editStyle;

    public void setEditStyle(int editStyle) {
        this.editStyle = editStyle;
    }
}
