// Stand-in of the host platform (not the real SDK): copies values between data objects.
package kd.hr.hbp.common.util;

import kd.bos.dataentity.entity.DynamicObject;

public final class HRSetDynObjValUtils {

    private HRSetDynObjValUtils() {
    }

    /**
     * Copies the reference held in src's srcProp into dst's dstProp (the referenced object
     * itself, or null when src or its reference is empty).
     */
    public static void setDynamicObject(DynamicObject src, String srcProp, DynamicObject dst, String dstProp) {
        DynamicObject value = src == null ? null : src.getDynamicObject(srcProp);
        dst.set(dstProp, value);
    }
}
