// Stand-in of the host platform (not the real SDK): layout metadata of a control that holds child controls.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

/**
 * A container; its children are kept in {@link #getItems()} in the order they were added.
 *
 * @param <T> the concrete container metadata type
 */
public abstract class ContainerAp<T> extends ControlAp<T> {
    private final List<ControlAp<?>> items = new ArrayList<>();

    /** The live list of children: callers add to it directly. */
    public List<ControlAp<?>> getItems() {
        return items;
    }
}
