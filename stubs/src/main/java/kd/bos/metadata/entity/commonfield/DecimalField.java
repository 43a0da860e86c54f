// Stand-in of the host platform (not the real SDK): metadata of a decimal field.
package kd.bos.metadata.entity.commonfield;

public class DecimalField extends Field {
    private int precision;
    private int scale;

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
