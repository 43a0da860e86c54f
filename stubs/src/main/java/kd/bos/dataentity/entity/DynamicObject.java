// Stand-in of the host platform (not the real SDK): a data object, values kept by property name and typed by its DynamicObjectType.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.LongProp;
import kd.bos.servicehelper.MetadataServiceHelper;

public class DynamicObject {

    private DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** An object of no entity, holding nothing but its id. */
    public DynamicObject() {
        this(new DynamicObjectType("", ""));
    }

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
        for (IDataEntityProperty property : type.getProperties()) {
            values.put(property.getName(), ((FieldProp) property).getDefaultValue());
        }
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public boolean containsProperty(String name) {
        return type.getProperty(name) != null;
    }

    /**
     * Sets a property. A property that this (partly loaded) object's type lacks but its entity has is added to the object;
     * a name the entity does not have throws.
     */
    public void set(String name, Object value) {
        FieldProp property = type.getProperty(name);
        if (property == null) {
            property = propertyOfEntity(name);
            type = type.withProperty(property);
        }
        values.put(property.getName(), property.toValue(value));
    }

    private FieldProp propertyOfEntity(String name) {
        DynamicObjectType full = MetadataServiceHelper.findDataEntityType(type.getName());
        FieldProp property = full == null ? null : full.getProperty(name);
        if (property == null) {
            throw new IllegalArgumentException("entity " + type.getName() + " has no property " + name);
        }
        return property;
    }

    /** The value of a property; a dotted path follows references ("person.name"). */
    public Object get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        FieldProp property = type.getProperty(name);
        if (property != null) {
            return values.get(property.getName());
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object head = get(name.substring(0, dot));
            if (head instanceof DynamicObject) {
                return ((DynamicObject) head).get(name.substring(dot + 1));
            }
            if (head == null && containsProperty(name.substring(0, dot))) {
                return null;
            }
        }
        throw new IllegalArgumentException("entity " + type.getName() + " has no loaded property " + name);
    }

    public String getString(String name) {
        Object value = get(name);
        if (value == null) {
            return null;
        }
        if (value instanceof DynamicObject) {
            return String.valueOf(((DynamicObject) value).getPkValue());
        }
        return value.toString();
    }

    public long getLong(String name) {
        return LongProp.toLong(get(name));
    }

    public int getInt(String name) {
        return (int) LongProp.toLong(get(name));
    }

    public boolean getBoolean(String name) {
        return BooleanProp.toBoolean(get(name));
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        return value == null ? null : (BigDecimal) new DecimalProp(name).toValue(value);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }

    public LocaleString getLocaleString(String name) {
        Object value = get(name);
        if (value instanceof LocaleString) {
            return (LocaleString) value;
        }
        return value == null ? null : new LocaleString(value.toString());
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
