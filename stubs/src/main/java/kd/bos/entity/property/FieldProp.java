// Stand-in of the host platform (not the real SDK): the base of the field properties of an entity type; each kind turns set values and stored columns into its own value.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public abstract class FieldProp implements IDataEntityProperty {

    private final String name;

    protected FieldProp(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The column that holds this field: f + name (+ "_" when that is an entry table's own fparentid / fseq column). */
    public String getColumnName() {
        String column = "f" + name.toLowerCase();
        return "fparentid".equals(column) || "fseq".equals(column) ? column + "_" : column;
    }

    /** The SQL type of the column, or null when the field has no column of its own. */
    public abstract String getColumnType();

    /** The value a new object holds. */
    public Object getDefaultValue() {
        return null;
    }

    /** Turns a value given to DynamicObject.set into this field's value. */
    public Object toValue(Object value) {
        return value;
    }

    /** Turns this field's value into what its column stores. */
    public Object toColumn(Object value) {
        return value;
    }

    /** Turns a stored column into this field's value. */
    public Object fromColumn(Object column) {
        return column == null ? getDefaultValue() : toValue(column);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + name;
    }
}
