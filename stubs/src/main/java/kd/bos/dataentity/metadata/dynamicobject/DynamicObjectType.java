// Stand-in of the host platform (not the real SDK): the type of a data object, built from the entity metadata files.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Collection;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.LongProp;

public class DynamicObjectType {

    private final String name;
    private final String tableName;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    /**
     * @param name      entity number (or entry name)
     * @param tableName table without the t_ prefix
     */
    public DynamicObjectType(String name, String tableName) {
        this.name = name;
        this.tableName = tableName;
        properties.add(new LongProp("id"));
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public FieldProp getProperty(String propertyName) {
        return (FieldProp) properties.get(propertyName);
    }

    public void addProperty(FieldProp property) {
        if (properties.get(property.getName()) == null) {
            properties.add(property);
        }
    }

    /** A type of the same entity holding only the named properties (and id), as a query with a select list returns. */
    public DynamicObjectType subType(Collection<String> propertyNames) {
        DynamicObjectType sub = new DynamicObjectType(name, tableName);
        for (IDataEntityProperty property : properties) {
            if (propertyNames.contains(property.getName())) {
                sub.addProperty((FieldProp) property);
            }
        }
        return sub;
    }

    /** A copy of this type with one more property. */
    public DynamicObjectType withProperty(FieldProp property) {
        DynamicObjectType wider = new DynamicObjectType(name, tableName);
        for (IDataEntityProperty own : properties) {
            wider.addProperty((FieldProp) own);
        }
        wider.addProperty(property);
        return wider;
    }

    @Override
    public String toString() {
        return name;
    }
}
