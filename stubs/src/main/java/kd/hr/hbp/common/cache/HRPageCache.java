// Stand-in of the host platform (not the real SDK): values kept for one open page, shared by every cache made with its page id.
package kd.hr.hbp.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HRPageCache {
    private static final Map<String, Map<String, Object>> PAGES = new ConcurrentHashMap<>();

    private final Map<String, Object> values;

    public HRPageCache(String pageId) {
        this.values = PAGES.computeIfAbsent(pageId == null ? "" : pageId, id -> new ConcurrentHashMap<>());
    }

    /** Stores {@code value} under {@code key}; a null value removes the key. */
    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** The value stored under {@code key} for this page, or null. */
    public Object get(String key) {
        return values.get(key);
    }
}
