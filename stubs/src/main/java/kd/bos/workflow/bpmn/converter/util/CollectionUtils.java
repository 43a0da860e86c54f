// Stand-in of the host platform (not the real SDK): collection checks.
package kd.bos.workflow.bpmn.converter.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** True when the collection is not null and has at least one element. */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
