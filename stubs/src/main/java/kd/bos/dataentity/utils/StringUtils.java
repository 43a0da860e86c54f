// Stand-in of the host platform (not the real SDK): string checks.
package kd.bos.dataentity.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
