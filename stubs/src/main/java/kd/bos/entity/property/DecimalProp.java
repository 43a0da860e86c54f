// Stand-in of the host platform (not the real SDK): a decimal field.
package kd.bos.entity.property;

import java.math.BigDecimal;

public class DecimalProp extends FieldProp {

    public DecimalProp(String name) {
        super(name);
    }

    @Override
    public String getColumnType() {
        return "DECIMAL(38,10)";
    }

    @Override
    public Object getDefaultValue() {
        return BigDecimal.ZERO;
    }

    @Override
    public Object toValue(Object value) {
        if (value == null || "".equals(value)) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).stripTrailingZeros();
        }
        return new BigDecimal(String.valueOf(value).trim()).stripTrailingZeros();
    }
}
