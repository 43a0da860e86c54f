// Stand-in of the host platform (not the real SDK): writes objects as JSON text, through Gson.
package kd.hr.hbp.common.util;

import com.google.gson.GsonBuilder;

public final class HRJSONUtils {

    private HRJSONUtils() {
    }

    /** JSON text of the value; dates as "yyyy-MM-dd HH:mm:ss". */
    public static String toString(Object value) {
        return new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(value);
    }
}
