// Stand-in of the host platform (not the real SDK): the cache of one app, shared by the whole process.
package kd.hr.hbp.common.cache;

public interface IHRAppCache {

    /** The value stored under the key as the given type, or null when there is none. */
    <T> T get(String key, Class<T> type);

    /** Stores the value under the key (null removes it). */
    void put(String key, Object value);
}
