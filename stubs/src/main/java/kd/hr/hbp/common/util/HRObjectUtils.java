// Stand-in of the host platform (not the real SDK): fills a Java bean from a map.
package kd.hr.hbp.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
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
     * a setter are skipped. Values are converted to the setter's type: texts and numbers into
     * each other, a multi-language map into its Chinese text, a reference map into its id.
     * Throws IllegalArgumentException when a value cannot be converted.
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
            Class<?> type = setter.getParameterTypes()[0];
            Object value = entry.getValue();
            if (value == null && type.isPrimitive()) {
                continue;
            }
            try {
                setter.invoke(bean, convert(value, type, entry.getKey()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalArgumentException("cannot set property " + entry.getKey(), e);
            }
        }
    }

    private static Object convert(Object value, Class<?> type, String key) {
        if (value == null) {
            return null;
        }
        Class<?> target = wrap(type);
        if (target.isInstance(value)) {
            return value;
        }
        if (target == String.class) {
            return toText(value);
        }
        if (value instanceof Map && ((Map<?, ?>) value).containsKey("id")) {
            value = ((Map<?, ?>) value).get("id");
            if (value == null || target.isInstance(value)) {
                return value;
            }
        }
        String text = toText(value).trim();
        try {
            if (target == Long.class) {
                return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
            }
            if (target == Integer.class) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
            }
            if (target == Short.class) {
                return value instanceof Number ? ((Number) value).shortValue() : Short.valueOf(text);
            }
            if (target == Double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
            }
            if (target == Float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(text);
            }
            if (target == BigDecimal.class) {
                return new BigDecimal(text);
            }
            if (target == BigInteger.class) {
                return new BigInteger(text);
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("property " + key + ": not a number: " + text, e);
        }
        if (target == Boolean.class) {
            return "1".equals(text) || "true".equalsIgnoreCase(text);
        }
        if (target == Date.class && value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        throw new IllegalArgumentException("property " + key + ": cannot convert "
                + value.getClass().getName() + " to " + type.getName());
    }

    private static String toText(Object value) {
        if (value instanceof LocaleString) {
            return ((LocaleString) value).getLocaleValue();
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

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
