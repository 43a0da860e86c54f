// Stand-in of the host platform (not the real SDK): a multi-select reference; its value is the collection of referenced rows, its column their ids joined by commas.
package kd.bos.entity.property;

import java.util.Collection;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class MulBasedataProp extends FieldProp {

    private final String baseEntityId;

    public MulBasedataProp(String name, String baseEntityId) {
        super(name);
        this.baseEntityId = baseEntityId;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    @Override
    public String getColumnType() {
        return "VARCHAR";
    }

    @Override
    public Object getDefaultValue() {
        return new DynamicObjectCollection();
    }

    @Override
    public Object toColumn(Object value) {
        if (!(value instanceof Collection)) {
            return null;
        }
        StringJoiner ids = new StringJoiner(",");
        for (Object item : (Collection<?>) value) {
            ids.add(String.valueOf(item instanceof DynamicObject ? ((DynamicObject) item).getPkValue() : item));
        }
        return ids.toString();
    }

    @Override
    public Object fromColumn(Object column) {
        // the store replaces the ids by the loaded rows
        return column;
    }

    @Override
    public Object toValue(Object value) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        if (value instanceof Collection) {
            BasedataProp single = new BasedataProp(getName(), baseEntityId);
            for (Object item : (Collection<?>) value) {
                rows.add((DynamicObject) single.toValue(item));
            }
        }
        return rows;
    }
}
