// Stand-in of the host platform (not the real SDK): reads and writes data objects of any entity on the stand-in H2 database.
package kd.bos.orm;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.db.StandInDatabase;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;

/**
 * A select list names fields of the entity; a dotted name ("person.name") loads that field of the referenced row, a
 * reference named alone loads the whole referenced row, and an entry's fields ("entryentity.x", or a sub-entry's name
 * first) load its rows. A null select loads every field. Loaded objects hold only the selected fields.
 */
public final class EntityStore {

    /** how deep whole referenced rows are loaded; deeper references hold their id only */
    private static final int WHOLE_DEPTH = 2;

    private EntityStore() {
    }

    public static List<DynamicObject> query(String entity, String select, QFilter[] filters, String orderBy, int limit) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
        List<Object> params = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM t_").append(type.getTableName()).append(where(type, filters, params));
        if (orderBy != null && !orderBy.isBlank()) {
            sql.append(" ORDER BY ").append(orderBy(type, orderBy));
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        Map<String, Set<String>> selected = parseSelect(type, select);
        return StandInDatabase.query(sql.toString(), params.toArray(), rs -> rows(type, selected, rs, 0));
    }

    public static boolean exists(String entity, QFilter[] filters) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
        List<Object> params = new ArrayList<>();
        String sql = "SELECT fid FROM t_" + type.getTableName() + where(type, filters, params) + " LIMIT 1";
        return StandInDatabase.query(sql, params.toArray(), ResultSet::next);
    }

    public static int delete(String entity, QFilter[] filters) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
        List<Object> params = new ArrayList<>();
        List<Long> ids = StandInDatabase.query("SELECT fid FROM t_" + type.getTableName() + where(type, filters, params),
            params.toArray(), rs -> {
                List<Long> found = new ArrayList<>();
                while (rs.next()) {
                    found.add(rs.getLong(1));
                }
                return found;
            });
        for (Long id : ids) {
            deleteEntries(type, id);
            StandInDatabase.update("DELETE FROM t_" + type.getTableName() + " WHERE fid = ?", id);
        }
        return ids.size();
    }

    /** Inserts new rows and updates stored ones (only the fields each object holds); a row without id gets one. */
    public static Object[] save(DynamicObject[] objects) {
        Object[] ids = new Object[objects.length];
        for (int i = 0; i < objects.length; i++) {
            ids[i] = saveRow(objects[i], objects[i].getDataEntityType(), null, 0);
        }
        return ids;
    }

    private static long saveRow(DynamicObject object, DynamicObjectType type, Long parentId, int seq) {
        long id = object.getLong("id");
        if (id == 0L) {
            id = StandInDatabase.newId();
            object.set("id", id);
        }
        String table = "t_" + type.getTableName();
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (IDataEntityProperty property : type.getProperties()) {
            FieldProp field = (FieldProp) property;
            if (field.getColumnType() != null && !"id".equals(field.getName())) {
                columns.add(field.getColumnName());
                values.add(field.toColumn(object.get(field.getName())));
            }
        }
        if (parentId != null) {
            columns.add("fparentid");
            values.add(parentId);
            columns.add("fseq");
            values.add(seq);
        }
        boolean stored = StandInDatabase.query("SELECT fid FROM " + table + " WHERE fid = ?", new Object[] {id}, ResultSet::next);
        if (stored && !columns.isEmpty()) {
            values.add(id);
            StandInDatabase.update("UPDATE " + table + " SET " + String.join(" = ?, ", columns) + " = ? WHERE fid = ?",
                values.toArray());
        } else if (!stored) {
            values.add(0, id);
            StandInDatabase.update("INSERT INTO " + table + " (fid" + (columns.isEmpty() ? "" : ", " + String.join(", ", columns))
                + ") VALUES (?" + ", ?".repeat(columns.size()) + ")", values.toArray());
        }
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryProp) {
                DynamicObjectType item = ((EntryProp) property).getItemType();
                deleteEntryRows(item, id);
                int rowSeq = 0;
                for (DynamicObject row : object.getDynamicObjectCollection(property.getName())) {
                    saveRow(row, item, id, ++rowSeq);
                }
            }
        }
        return id;
    }

    private static void deleteEntries(DynamicObjectType type, long id) {
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryProp) {
                deleteEntryRows(((EntryProp) property).getItemType(), id);
            }
        }
    }

    private static void deleteEntryRows(DynamicObjectType item, long parentId) {
        List<Long> rows = StandInDatabase.query("SELECT fid FROM t_" + item.getTableName() + " WHERE fparentid = ?",
            new Object[] {parentId}, rs -> {
                List<Long> found = new ArrayList<>();
                while (rs.next()) {
                    found.add(rs.getLong(1));
                }
                return found;
            });
        for (Long row : rows) {
            deleteEntries(item, row);
        }
        StandInDatabase.update("DELETE FROM t_" + item.getTableName() + " WHERE fparentid = ?", parentId);
    }

    private static String where(DynamicObjectType type, QFilter[] filters, List<Object> params) {
        List<String> conditions = new ArrayList<>();
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null) {
                    conditions.add("(" + filter.toSql(type, params) + ")");
                }
            }
        }
        return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
    }

    private static String orderBy(DynamicObjectType type, String orderBy) {
        List<String> parts = new ArrayList<>();
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            FieldProp field = type.getProperty(words[0]);
            if (field == null || field.getColumnType() == null) {
                throw new IllegalArgumentException("entity " + type.getName() + " cannot be ordered by " + words[0]);
            }
            String column = "id".equalsIgnoreCase(words[0]) ? "fid" : field.getColumnName();
            parts.add(column + (words.length > 1 ? " " + words[1] : ""));
        }
        return String.join(", ", parts);
    }

    /** field -> its selected sub-paths ("": the field named alone, i.e. whole); null: every field, whole. */
    private static Map<String, Set<String>> parseSelect(DynamicObjectType type, String select) {
        if (select == null || select.isBlank() || "*".equals(select.trim())) {
            return null;
        }
        Map<String, Set<String>> selected = new LinkedHashMap<>();
        for (String raw : select.split(",")) {
            String path = entryPath(type, raw.trim());
            if (path.isEmpty()) {
                continue;
            }
            int dot = path.indexOf('.');
            FieldProp field = type.getProperty(dot < 0 ? path : path.substring(0, dot));
            if (field == null) {
                throw new IllegalArgumentException("entity " + type.getName() + " has no field " + path);
            }
            Set<String> subPaths = selected.computeIfAbsent(field.getName(), k -> new LinkedHashSet<>());
            subPaths.add(dot > 0 ? path.substring(dot + 1) : "");
        }
        return selected;
    }

    /** Puts the entry names in front of a path that starts with a sub-entry's name. */
    private static String entryPath(DynamicObjectType type, String path) {
        int dot = path.indexOf('.');
        String head = dot < 0 ? path : path.substring(0, dot);
        if (path.isEmpty() || type.getProperty(head) != null) {
            return path;
        }
        for (IDataEntityProperty property : type.getProperties()) {
            if (property instanceof EntryProp) {
                String inner = entryPath(((EntryProp) property).getItemType(), path);
                if (((EntryProp) property).getItemType().getProperty(inner.split("\\.")[0]) != null) {
                    return property.getName() + "." + inner;
                }
            }
        }
        return path;
    }

    private static List<DynamicObject> rows(DynamicObjectType type, Map<String, Set<String>> selected, ResultSet rs, int depth)
        throws Exception {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        DynamicObjectType rowType = selected == null ? type : type.subType(withId(selected.keySet()));
        List<Map<String, Object>> columns = new ArrayList<>();
        while (rs.next()) {
            Map<String, Object> row = new HashMap<>();
            for (IDataEntityProperty property : rowType.getProperties()) {
                FieldProp field = (FieldProp) property;
                if (field.getColumnType() != null) {
                    row.put(field.getName(), rs.getObject("id".equals(field.getName()) ? "fid" : field.getColumnName()));
                }
            }
            columns.add(row);
        }
        for (Map<String, Object> row : columns) {
            rows.add(object(rowType, selected, row, depth));
        }
        return rows;
    }

    private static Set<String> withId(Set<String> names) {
        Set<String> all = new LinkedHashSet<>(names);
        all.add("id");
        return all;
    }

    private static DynamicObject object(DynamicObjectType rowType, Map<String, Set<String>> selected, Map<String, Object> row,
        int depth) {
        DynamicObject object = new DynamicObject(rowType);
        long id = LongProp.toLong(row.get("id"));
        for (IDataEntityProperty property : rowType.getProperties()) {
            FieldProp field = (FieldProp) property;
            Set<String> subPaths = selected == null ? null : selected.get(field.getName());
            // "" marks a field named alone: its whole row (while rows load whole) besides any sub-paths
            boolean whole = subPaths == null || subPaths.equals(Set.of("")) || subPaths.contains("") && depth < WHOLE_DEPTH;
            String subSelect = whole ? null : String.join(",", subPaths);
            Object value;
            if (field instanceof EntryProp) {
                value = entryRows(((EntryProp) field).getItemType(), id, subSelect, depth);
            } else if (field instanceof BasedataProp) {
                value = reference(((BasedataProp) field).getBaseEntityId(), row.get(field.getName()), subSelect, depth);
            } else if (field instanceof MulBasedataProp) {
                DynamicObjectCollection references = new DynamicObjectCollection();
                Object ids = row.get(field.getName());
                if (ids != null && !ids.toString().isEmpty()) {
                    for (String refId : ids.toString().split(",")) {
                        references.add(reference(((MulBasedataProp) field).getBaseEntityId(), refId, subSelect, depth));
                    }
                }
                value = references;
            } else {
                value = field.fromColumn(row.get(field.getName()));
            }
            object.set(field.getName(), value);
        }
        return object;
    }

    private static DynamicObject reference(String entity, Object id, String subSelect, int depth) {
        long refId = LongProp.toLong(id);
        if (refId == 0L) {
            return null;
        }
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
        if ("id".equalsIgnoreCase(subSelect) || (subSelect == null && depth >= WHOLE_DEPTH)) {
            DynamicObject reference = new DynamicObject(type.subType(Set.of("id")));
            reference.set("id", refId);
            return reference;
        }
        List<DynamicObject> found = StandInDatabase.query("SELECT * FROM t_" + type.getTableName() + " WHERE fid = ?",
            new Object[] {refId}, rs -> rows(type, parseSelect(type, subSelect), rs, depth + 1));
        if (found.isEmpty()) {
            DynamicObject missing = new DynamicObject(type.subType(Set.of("id")));
            missing.set("id", refId);
            return missing;
        }
        return found.get(0);
    }

    private static DynamicObjectCollection entryRows(DynamicObjectType item, long parentId, String subSelect, int depth) {
        List<DynamicObject> rows = StandInDatabase.query("SELECT * FROM t_" + item.getTableName()
            + " WHERE fparentid = ? ORDER BY fseq", new Object[] {parentId}, rs -> rows(item, parseSelect(item, subSelect), rs, depth));
        return new DynamicObjectCollection(item, rows);
    }
}
