// Stand-in of the host platform (not the real SDK): per-app in-memory caches.
package kd.hr.hbp.common.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * Values are kept the way a serialising cache hands them back: a data object is stored as a
 * {@code Map<String,Object>} of property name to value (a referenced object as a nested map,
 * entry rows as a list of maps, a multi-language text as a map keyed by locale), and a
 * collection as a list of such values.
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
            return type.cast(values.get(key));
        }

        @Override
        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, cached(value));
            }
        }
    }

    /** The cached form of a value; see the class comment. */
    private static Object cached(Object value) {
        if (value instanceof DynamicObject) {
            DynamicObject dy = (DynamicObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (IDataEntityProperty property : dy.getDataEntityType().getProperties()) {
                map.put(property.getName(), cached(dy.get(property.getName())));
            }
            return map;
        }
        if (value instanceof Map && !(value instanceof LocaleString)) {
            Map<Object, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> map.put(k, cached(v)));
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(cached(item));
            }
            return list;
        }
        return value;
    }
}
