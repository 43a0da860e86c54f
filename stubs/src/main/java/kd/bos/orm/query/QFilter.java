// Stand-in of the host platform (not the real SDK): a filter on an entity's fields; and/or join more filters to this one.
package kd.bos.orm.query;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.LongProp;
import kd.bos.servicehelper.MetadataServiceHelper;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    /** joined filters, each {"AND"|"OR", QFilter}, applied left to right */
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property.trim();
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[] {"AND", filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[] {"OR", filter});
        return this;
    }

    public QFilter or(String property, String cp, Object value) {
        return or(new QFilter(property, cp, value));
    }

    public Object getValue() {
        return value;
    }

    /** This filter as text: property operator value, joined filters in brackets. */
    public String toSerializedString() {
        StringBuilder text = new StringBuilder(property).append(' ').append(cp).append(' ')
            .append(value == null || value.getClass().isArray() ? String.valueOf(values(value)) : String.valueOf(value));
        for (Object[] nest : nests) {
            text.insert(0, "(").append(") ").append(nest[0]).append(" (").append(((QFilter) nest[1]).toSerializedString()).append(')');
        }
        return text.toString();
    }

    /** The stand-in's own: this filter as SQL on the table of the given type, its values appended to params. */
    public String toSql(DynamicObjectType type, List<Object> params) {
        StringBuilder sql = new StringBuilder(condition(type, property, params));
        for (Object[] nest : nests) {
            sql.insert(0, "(").append(") ").append(nest[0]).append(" (")
                .append(((QFilter) nest[1]).toSql(type, params)).append(")");
        }
        return sql.toString();
    }

    private String condition(DynamicObjectType type, String path, List<Object> params) {
        if (path.matches("\\d+")) {
            params.add(value);
            return path + " " + sqlOperator() + " ?";
        }
        int dot = path.indexOf('.');
        String head = dot < 0 ? path : path.substring(0, dot);
        String rest = dot < 0 ? null : path.substring(dot + 1);
        FieldProp field = type.getProperty(head);
        if (field == null) {
            throw new IllegalArgumentException("entity " + type.getName() + " has no field " + head + " to filter on");
        }
        if (field instanceof EntryProp) {
            DynamicObjectType item = ((EntryProp) field).getItemType();
            return "fid IN (SELECT fparentid FROM t_" + item.getTableName() + " WHERE " + condition(item, rest, params) + ")";
        }
        if (rest != null && !"id".equalsIgnoreCase(rest) && field instanceof BasedataProp) {
            DynamicObjectType target = MetadataServiceHelper.getDataEntityType(((BasedataProp) field).getBaseEntityId());
            return field.getColumnName() + " IN (SELECT fid FROM t_" + target.getTableName() + " WHERE "
                + condition(target, rest, params) + ")";
        }
        String column = "id".equalsIgnoreCase(head) ? "fid" : field.getColumnName();
        if ("in".equals(cp) || "not in".equals(cp)) {
            List<Object> values = values(value);
            if (values.isEmpty()) {
                return "in".equals(cp) ? "1 = 0" : "1 = 1";
            }
            StringBuilder sql = new StringBuilder(column).append(' ').append(cp.toUpperCase()).append(" (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ", ?");
                params.add(columnValue(field, values.get(i)));
            }
            return sql.append(')').toString();
        }
        if (value == null) {
            return column + ("=".equals(cp) ? " IS NULL" : " IS NOT NULL");
        }
        params.add(columnValue(field, value));
        return column + " " + sqlOperator() + " ?";
    }

    /**
     * Besides in and not in, only =, <, <=, >, >=, != and <> become SQL in this stub; any other
     * operator, such as like, throws here, unlike the platform's filters, which accept like.
     */
    private String sqlOperator() {
        switch (cp) {
            case "=":
            case "<":
            case "<=":
            case ">":
            case ">=":
                return cp;
            case "!=":
            case "<>":
                return "<>";
            default:
                throw new IllegalArgumentException("operator not supported: " + cp);
        }
    }

    private static List<Object> values(Object value) {
        List<Object> values = new ArrayList<>();
        if (value == null) {
            return values;
        }
        if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                values.add(Array.get(value, i));
            }
        } else if (value instanceof Collection) {
            values.addAll((Collection<?>) value);
        } else {
            return Collections.singletonList(value);
        }
        return values;
    }

    /** A value as the field's column holds it, so that "2" and 2 compare equal. */
    private static Object columnValue(FieldProp field, Object value) {
        if (value == null) {
            return null;
        }
        if (field instanceof BasedataProp || field instanceof LongProp) {
            return LongProp.toLong(value);
        }
        if (field instanceof IntegerProp) {
            return (int) LongProp.toLong(value);
        }
        if (field instanceof BooleanProp) {
            return BooleanProp.toBoolean(value);
        }
        if (field instanceof DecimalProp || field instanceof DateProp) {
            return field.toColumn(value);
        }
        return String.valueOf(value instanceof kd.bos.dataentity.entity.DynamicObject
            ? ((kd.bos.dataentity.entity.DynamicObject) value).getPkValue() : value);
    }
}
