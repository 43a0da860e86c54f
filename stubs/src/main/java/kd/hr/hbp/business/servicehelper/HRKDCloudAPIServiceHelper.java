// Stand-in of the host platform (not the real SDK): the cloud API gateway. A plain stand-in that detects nothing.
package kd.hr.hbp.business.servicehelper;

import java.util.HashMap;
import java.util.Map;

/**
 * No cloud API is reachable here: every call, /face/detect included, is answered as failed with no faces, and the
 * image is neither fetched nor read.
 */
public final class HRKDCloudAPIServiceHelper {

    private HRKDCloudAPIServiceHelper() {
    }

    public static Map<String, Object> doPost(String api, Map<String, String> params) {
        Map<String, Object> result = new HashMap<>();
        result.put("success", false);
        result.put("message", "no cloud API here: " + api);
        result.put("face_num", 0);
        return result;
    }
}
