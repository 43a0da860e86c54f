// Stand-in of the host platform (not the real SDK): a reference to a row of another entity; its value is that row, its column the row's id.
package kd.bos.entity.property;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BasedataProp extends FieldProp {

    private final String baseEntityId;

    public BasedataProp(String name, String baseEntityId) {
        super(name);
        this.baseEntityId = baseEntityId;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    @Override
    public String getColumnType() {
        return "BIGINT";
    }

    @Override
    public Object toColumn(Object value) {
        long id = LongProp.toLong(value);
        return id == 0L ? null : id;
    }

    @Override
    public Object fromColumn(Object column) {
        // the store replaces the id by the loaded row
        return column;
    }

    @Override
    public Object toValue(Object value) {
        if (value == null || value instanceof DynamicObject) {
            return value;
        }
        DynamicObject reference = new DynamicObject(kd.bos.servicehelper.MetadataServiceHelper.getDataEntityType(baseEntityId));
        if (value instanceof Map) {
            // a row kept as a map (e.g. in a cache) becomes the row again
            ((Map<?, ?>) value).forEach((field, fieldValue) -> {
                if (reference.containsProperty(String.valueOf(field))) {
                    reference.set(String.valueOf(field), fieldValue);
                }
            });
            return reference;
        }
        long id = LongProp.toLong(value);
        if (id == 0L) {
            return null;
        }
        reference.set("id", id);
        return reference;
    }
}
