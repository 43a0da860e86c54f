// Stand-in of the host platform (not the real SDK): a whole-number field.
package kd.bos.entity.property;

public class IntegerProp extends FieldProp {

    public IntegerProp(String name) {
        super(name);
    }

    @Override
    public String getColumnType() {
        return "INT";
    }

    @Override
    public Object getDefaultValue() {
        return 0;
    }

    @Override
    public Object toValue(Object value) {
        return (int) LongProp.toLong(value);
    }
}
