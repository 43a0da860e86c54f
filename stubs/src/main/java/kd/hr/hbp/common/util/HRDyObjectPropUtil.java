// Stand-in of the host platform (not the real SDK): null-tolerant reads of a referenced data object.
package kd.hr.hbp.common.util;

import kd.bos.dataentity.entity.DynamicObject;

public final class HRDyObjectPropUtil {

    private HRDyObjectPropUtil() {
    }

    /** The object's id, or 0 when there is no object. */
    public static long getId(DynamicObject dy) {
        return dy == null ? 0L : dy.getLong("id");
    }

    /** The object's name, or null when there is no object. */
    public static String getName(DynamicObject dy) {
        return dy == null ? null : dy.getString("name");
    }
}
