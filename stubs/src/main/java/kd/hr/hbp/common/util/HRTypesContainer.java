// Stand-in of the host platform (not the real SDK): resolves class names to classes, with a cache.
package kd.hr.hbp.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HRTypesContainer {

    private static final Map<String, Class<?>> TYPES = new ConcurrentHashMap<>();

    private HRTypesContainer() {
    }

    /**
     * The class of that fully qualified name, loaded once and then taken from the cache.
     * Throws IllegalArgumentException when no such class can be loaded.
     */
    public static Class<?> getOrRegister(String className) {
        if (className == null || className.trim().isEmpty()) {
            throw new IllegalArgumentException("class name is empty");
        }
        String name = className.trim();
        Class<?> type = TYPES.get(name);
        if (type == null) {
            type = load(name);
            TYPES.putIfAbsent(name, type);
        }
        return type;
    }

    private static Class<?> load(String name) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            return Class.forName(name, true, loader != null ? loader : HRTypesContainer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException again) {
                throw new IllegalArgumentException("class not found: " + name, again);
            }
        }
    }
}
