// Stand-in of the host platform (not the real SDK): fills a Java bean from a map.
package kd.hr.hbp.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

public final class HRObjectUtils {

    private HRObjectUtils() {
    }

    /**
     * Sets each map entry on the bean through its public one-argument setter. Keys match
     * property names ignoring case ("preenrollstatusid" fills setPreEnrollStatusId); keys without
     * a setter are skipped. A String setter gets the value as text: a multi-language map its
     * Chinese text, a reference map its id. Throws IllegalArgumentException when a setter fails.
     */
    public static void transMapBean(Map<String, ?> map, Object bean) {
        if (map == null || bean == null) {
            return;
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            if (name.length() > 3 && name.startsWith("set") && method.getParameterCount() == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                setters.putIfAbsent(name.substring(3).toLowerCase(Locale.ROOT), method);
            }
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            Method setter = setters.get(entry.getKey().toLowerCase(Locale.ROOT));
            if (setter == null) {
                continue;
            }
            try {
                setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0]));
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalArgumentException("cannot set property " + entry.getKey(), e);
            }
        }
    }

    /** A value as the setter's type takes it: a text for a String setter, else the value as it is. */
    private static Object convert(Object value, Class<?> type) {
        if (value == null || type != String.class) {
            return value;
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.containsKey("id")) {
                return String.valueOf(map.get("id"));
            }
            if (map.containsKey(LocaleString.DEFAULT_LOCALE)) {
                return String.valueOf(map.get(LocaleString.DEFAULT_LOCALE));
            }
        }
        return String.valueOf(value);
    }
}
