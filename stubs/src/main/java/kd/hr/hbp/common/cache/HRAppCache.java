// Stand-in of the host platform (not the real SDK): per-app in-memory caches.
package kd.hr.hbp.common.cache;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * Values are kept the way a serialising cache hands them back: a data object is stored as a
 * {@code Map<String,Object>} of property name to value (a referenced object as a nested map,
 * entry rows as a list of maps, a multi-language text as a map keyed by locale); collections
 * and arrays of data objects become lists of such maps. Everything is copied on put and on get,
 * so callers never share state with the cache.
 */
public final class HRAppCache {

    private static final Map<String, IHRAppCache> CACHES = new ConcurrentHashMap<>();

    private HRAppCache() {
    }

    /** The cache of the app (one per app id, kept for the life of the process). */
    public static IHRAppCache get(String appId) {
        return CACHES.computeIfAbsent(appId, id -> new AppCache());
    }

    private static final class AppCache implements IHRAppCache {

        private final Map<String, Object> values = new ConcurrentHashMap<>();

        @Override
        public <T> T get(String key, Class<T> type) {
            Object stored = values.get(key);
            if (stored == null) {
                return null;
            }
            Object value = copy(stored, Collections.newSetFromMap(new IdentityHashMap<>()));
            if (type.isInstance(value)) {
                return type.cast(value);
            }
            if (value instanceof Number) {
                Object number = convertNumber((Number) value, type);
                if (number != null) {
                    return type.cast(number);
                }
            }
            throw new ClassCastException("cache value of " + key + " is a " + value.getClass().getName()
                    + ", not a " + type.getName());
        }

        @Override
        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, copy(value, Collections.newSetFromMap(new IdentityHashMap<>())));
            }
        }
    }

    /** The cached form of a value; see the class comment. */
    private static Object copy(Object value, Set<Object> path) {
        if (value == null) {
            return null;
        }
        if (value instanceof DynamicObject) {
            return toMap((DynamicObject) value, path);
        }
        if (value instanceof LocaleString) {
            LocaleString text = value instanceof OrmLocaleValue ? new OrmLocaleValue() : new LocaleString();
            text.putAll((LocaleString) value);
            return text;
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue(), path));
            }
            return map;
        }
        if (value instanceof Set) {
            Set<Object> set = new LinkedHashSet<>();
            for (Object item : (Set<?>) value) {
                set.add(copy(item, path));
            }
            return set;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(copy(item, path));
            }
            return list;
        }
        if (value instanceof DynamicObject[]) {
            List<Object> list = new ArrayList<>();
            for (DynamicObject item : (DynamicObject[]) value) {
                list.add(copy(item, path));
            }
            return list;
        }
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            Object array = Array.newInstance(value.getClass().getComponentType(), length);
            boolean primitive = value.getClass().getComponentType().isPrimitive();
            for (int i = 0; i < length; i++) {
                Object item = Array.get(value, i);
                Array.set(array, i, primitive ? item : copy(item, path));
            }
            return array;
        }
        if (value instanceof Date) {
            return ((Date) value).clone();
        }
        return value;
    }

    /** Property name to value of every property of the object's type (a revisited object gives only its id). */
    private static Map<String, Object> toMap(DynamicObject dy, Set<Object> path) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (!path.add(dy)) {
            map.put("id", dy.getPkValue());
            return map;
        }
        try {
            if (dy.getDataEntityType() != null) {
                for (IDataEntityProperty property : dy.getDataEntityType().getProperties()) {
                    String name = property.getName();
                    map.put(name, copy(dy.get(name), path));
                }
            }
            if (!map.containsKey("id") && dy.getPkValue() != null) {
                map.put("id", dy.getPkValue());
            }
            return map;
        } finally {
            path.remove(dy);
        }
    }

    private static Object convertNumber(Number number, Class<?> type) {
        if (type == Integer.class) {
            return number.intValue();
        }
        if (type == Long.class) {
            return number.longValue();
        }
        if (type == Double.class) {
            return number.doubleValue();
        }
        if (type == Short.class) {
            return number.shortValue();
        }
        if (type == Float.class) {
            return number.floatValue();
        }
        return null;
    }
}
