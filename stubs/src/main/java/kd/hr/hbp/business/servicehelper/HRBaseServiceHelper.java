// Stand-in of the host platform (not the real SDK): reads and writes the rows of one entity on the stand-in database.
package kd.hr.hbp.business.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.EntityStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    private static QFilter[] byId(Object pk) {
        return new QFilter[] {new QFilter("id", "=", pk)};
    }

    private static DynamicObject first(List<DynamicObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return query(selectFields, filters, null);
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters, String orderBy) {
        return EntityStore.query(entityName, selectFields, filters, orderBy, 0).toArray(new DynamicObject[0]);
    }

    public DynamicObject queryOne(String selectFields, QFilter[] filters) {
        return queryOne(selectFields, filters, null);
    }

    public DynamicObject queryOne(String selectFields, QFilter[] filters, String orderBy) {
        return first(EntityStore.query(entityName, selectFields, filters, orderBy, 1));
    }

    public DynamicObject queryOne(String selectFields, QFilter filter) {
        return queryOne(selectFields, new QFilter[] {filter});
    }

    public DynamicObject queryOne(String selectFields, Object pk) {
        return queryOne(selectFields, byId(pk));
    }

    public DynamicObject queryOne(QFilter[] filters) {
        return queryOne(null, filters);
    }

    public DynamicObject queryOne(Object pk) {
        return queryOne(null, byId(pk));
    }

    /**
     * In this stub the queryOriginal methods run the same lookup as queryOne and query. The
     * platform's original-query variants return plain query rows rather than fully loaded objects.
     */
    public DynamicObject queryOriginalOne(String selectFields, Object pk) {
        return queryOne(selectFields, byId(pk));
    }

    public DynamicObject queryOriginalOne(String selectFields, QFilter[] filters, String orderBy) {
        return queryOne(selectFields, filters, orderBy);
    }

    public DynamicObject[] queryOriginalArray(String selectFields, QFilter[] filters) {
        return query(selectFields, filters);
    }

    public DynamicObjectCollection queryOriginalCollection(String selectFields, QFilter[] filters, String orderBy) {
        return new DynamicObjectCollection(null, EntityStore.query(entityName, selectFields, filters, orderBy, 0));
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return query(null, filters);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter filter) {
        return query(null, new QFilter[] {filter});
    }

    public boolean isExists(Object pk) {
        return EntityStore.exists(entityName, byId(pk));
    }

    public boolean isExists(QFilter filter) {
        return EntityStore.exists(entityName, new QFilter[] {filter});
    }

    public boolean isExists(QFilter[] filters) {
        return EntityStore.exists(entityName, filters);
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(MetadataServiceHelper.getDataEntityType(entityName));
    }

    /** A new object of the named entity. */
    public DynamicObject generateEmptyDynamicObject(String entityName) {
        return new DynamicObject(MetadataServiceHelper.getDataEntityType(entityName));
    }

    public Object[] save(DynamicObjectCollection objects) {
        return EntityStore.save(objects.toArray(new DynamicObject[0]));
    }

    public Object[] save(DynamicObject[] objects) {
        return EntityStore.save(objects);
    }

    /** Saves the object and hands it back, now holding its id. */
    public DynamicObject saveOne(DynamicObject object) {
        EntityStore.save(new DynamicObject[] {object});
        return object;
    }

    public void update(DynamicObject[] objects) {
        EntityStore.save(objects);
    }

    public void updateOne(DynamicObject object) {
        EntityStore.save(new DynamicObject[] {object});
    }

    public void deleteByFilter(QFilter[] filters) {
        EntityStore.delete(entityName, filters);
    }

    public void deleteByFilter(QFilter filter) {
        EntityStore.delete(entityName, new QFilter[] {filter});
    }

    public void delete(Object[] pks) {
        EntityStore.delete(entityName, new QFilter[] {new QFilter("id", "in", pks)});
    }

    public void deleteOne(Object pk) {
        EntityStore.delete(entityName, byId(pk));
    }
}
