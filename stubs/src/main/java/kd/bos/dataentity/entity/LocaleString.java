// Stand-in of the host platform (not the real SDK): a multi-language text, locale key ("zh_CN") to text.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class LocaleString extends HashMap<String, String> {

    /** The locale every text of this stand-in is kept under. */
    public static final String DEFAULT_LOCALE = "zh_CN";

    public LocaleString() {
    }

    public LocaleString(String text) {
        if (text != null) {
            put(DEFAULT_LOCALE, text);
        }
    }

    public static LocaleString fromMap(Map<?, ?> map) {
        LocaleString value = new LocaleString();
        map.forEach((k, v) -> value.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
        return value;
    }

    public String getLocaleValue() {
        return get(DEFAULT_LOCALE);
    }

    @Override
    public String toString() {
        String value = getLocaleValue();
        return value == null ? "" : value;
    }
}
