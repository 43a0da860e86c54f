// Stand-in of the host platform (not the real SDK): a long field (ids).
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;

public class LongProp extends FieldProp {

    public LongProp(String name) {
        super(name);
    }

    @Override
    public String getColumnType() {
        return "BIGINT";
    }

    @Override
    public Object getDefaultValue() {
        return 0L;
    }

    @Override
    public Object toValue(Object value) {
        return toLong(value);
    }

    /** A number, a numeric text, a boolean or a data object (its id) as a long; null and "" give 0. */
    public static long toLong(Object value) {
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof DynamicObject) {
            return toLong(((DynamicObject) value).getPkValue());
        }
        String text = String.valueOf(value).trim();
        if (text.isEmpty()) {
            return 0L;
        }
        return new java.math.BigDecimal(text).longValue();
    }
}
