// Stand-in of the host platform (not the real SDK): hands out the data access of an entity.
package kd.hr.hbp.business.dao.factory;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public final class HRBaseDaoFactory {

    private HRBaseDaoFactory() {
    }

    public static IHRBaseDao getInstance(String entityName) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entityName);
        return new IHRBaseDao() {
            @Override
            public DynamicObject queryOne(String selectFields, QFilter[] filters) {
                return helper.queryOne(selectFields, filters);
            }

            @Override
            public DynamicObject queryOne(String selectFields, QFilter filter) {
                return helper.queryOne(selectFields, filter);
            }

            @Override
            public DynamicObject[] query(String selectFields, QFilter[] filters) {
                return helper.query(selectFields, filters);
            }

            @Override
            public DynamicObject[] query(String selectFields, QFilter[] filters, String orderBy) {
                return helper.query(selectFields, filters, orderBy);
            }

            @Override
            public DynamicObject[] query(String selectFields, QFilter filter) {
                return helper.query(selectFields, new QFilter[] {filter});
            }

            @Override
            public DynamicObject[] query(String selectFields, QFilter filter, String orderBy) {
                return helper.query(selectFields, new QFilter[] {filter}, orderBy);
            }

            @Override
            public boolean isExists(QFilter filter) {
                return helper.isExists(filter);
            }

            @Override
            public void delete(QFilter[] filters) {
                helper.deleteByFilter(filters);
            }

            @Override
            public void updateOne(DynamicObject object) {
                helper.updateOne(object);
            }

            @Override
            public void update(DynamicObject[] objects) {
                helper.update(objects);
            }
        };
    }
}
