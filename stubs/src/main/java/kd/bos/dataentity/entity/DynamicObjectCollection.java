// Stand-in of the host platform (not the real SDK): a list of data objects (query results, entry rows).
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.Collection;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private final DynamicObjectType itemType;

    public DynamicObjectCollection() {
        this.itemType = null;
    }

    public DynamicObjectCollection(DynamicObjectType itemType, Collection<DynamicObject> items) {
        this.itemType = itemType;
        if (items != null) {
            addAll(items);
        }
    }

    /** Adds a new row of the item type, as an entry grid does. */
    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(itemType);
        add(row);
        return row;
    }
}
