// Stand-in of the host platform (not the real SDK): a multi-language text field; its value is an OrmLocaleValue, its column the Chinese text.
package kd.bos.entity.property;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;

public class MuliLangTextProp extends FieldProp {

    public MuliLangTextProp(String name) {
        super(name);
    }

    @Override
    public String getColumnType() {
        return "VARCHAR";
    }

    @Override
    public Object getDefaultValue() {
        return new OrmLocaleValue();
    }

    @Override
    public Object toValue(Object value) {
        OrmLocaleValue text = new OrmLocaleValue();
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((k, v) -> text.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
        } else if (value != null) {
            text.put(LocaleString.DEFAULT_LOCALE, String.valueOf(value));
        }
        return text;
    }

    @Override
    public Object toColumn(Object value) {
        return value == null ? null : ((LocaleString) toValue(value)).getLocaleValue();
    }
}
