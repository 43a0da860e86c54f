// Stand-in of the host platform (not the real SDK): publishing an action to the message queue; the stand-in keeps what it was given, in order.
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** No queue here: each published action is kept (a copy) and can be read back with {@link #getPublishedActions()}. */
public final class HRProducerServiceHelper {

    private static final List<Map<String, Object>> PUBLISHED = Collections.synchronizedList(new ArrayList<>());

    private HRProducerServiceHelper() {
    }

    public static void publishAction(Map<String, Object> actionInfo) {
        if (actionInfo == null || actionInfo.get("actionId") == null) {
            throw new IllegalArgumentException("an action to publish needs its actionId");
        }
        PUBLISHED.add(Collections.unmodifiableMap(new LinkedHashMap<>(actionInfo)));
    }

    /** The actions published so far, oldest first (the stand-in's own, for tests). */
    public static List<Map<String, Object>> getPublishedActions() {
        synchronized (PUBLISHED) {
            return new ArrayList<>(PUBLISHED);
        }
    }
}
