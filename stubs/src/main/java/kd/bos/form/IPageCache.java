// Stand-in of the host platform (not the real SDK): text values kept for one open page.
package kd.bos.form;

public interface IPageCache {
    void put(String key, String value);

    /** The value stored under {@code key}, or null. */
    String get(String key);
}
