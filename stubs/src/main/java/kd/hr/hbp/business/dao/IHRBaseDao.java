// Stand-in of the host platform (not the real SDK): data access to the rows of one entity.
package kd.hr.hbp.business.dao;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public interface IHRBaseDao {

    DynamicObject queryOne(String selectFields, QFilter[] filters);

    DynamicObject queryOne(String selectFields, QFilter filter);

    DynamicObject[] query(String selectFields, QFilter[] filters);

    DynamicObject[] query(String selectFields, QFilter[] filters, String orderBy);

    DynamicObject[] query(String selectFields, QFilter filter);

    DynamicObject[] query(String selectFields, QFilter filter, String orderBy);

    boolean isExists(QFilter filter);

    void delete(QFilter[] filters);

    void updateOne(DynamicObject object);

    void update(DynamicObject[] objects);
}
