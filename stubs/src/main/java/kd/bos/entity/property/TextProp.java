// Stand-in of the host platform (not the real SDK): a text field.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;

public class TextProp extends FieldProp {

    public TextProp(String name) {
        super(name);
    }

    @Override
    public String getColumnType() {
        return "VARCHAR";
    }

    @Override
    public Object getDefaultValue() {
        return "";
    }

    @Override
    public Object toValue(Object value) {
        if (value == null) {
            return getDefaultValue();
        }
        if (value instanceof LocaleString) {
            return ((LocaleString) value).toString();
        }
        if (value instanceof DynamicObject) {
            return String.valueOf(((DynamicObject) value).getPkValue());
        }
        if (value instanceof java.sql.Clob) {
            try {
                java.sql.Clob clob = (java.sql.Clob) value;
                return clob.getSubString(1, (int) clob.length());
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return String.valueOf(value);
    }
}
