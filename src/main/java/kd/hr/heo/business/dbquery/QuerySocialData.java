/*
 * Reads, updates and deletes social-relation records of the heo_socialrel entity, keyed either by
 * record id or by the person field that ties a record to an enrollment. Each method builds its own
 * DAO or service helper per call, so only the field list is shared and calls need no order.
 */
package kd.hr.heo.business.dbquery;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 社会关系
 */
public class QuerySocialData {
    /**
     * Field list loaded by the id lookup and the per-person query; a field missing from this
     * string is not returned by them.
     */
    private static final String properties="id,person,description,socialreltype,documenttype," +
            "documentnumber,education,political,phone,isworkingroup,empnumber,name,workunit,duty";

    public static DynamicObject getDataById(long socialFid) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_socialrel");
        QFilter selFilter = new QFilter("id", "=", socialFid);
        DynamicObject object = baseDao.queryOne(properties, selFilter);
        return object;
    }

    /**
     * Same id lookup, but the caller names the fields, for example "id,name" to load just those
     * two.
     */
    public static DynamicObject getDataById(long socialFid, String property) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_socialrel");
        QFilter selFilter = new QFilter("id", "=", socialFid);
        DynamicObject object = baseDao.queryOne(property, selFilter);
        return object;
    }

    public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_socialrel");
        QFilter selFilter = new QFilter("person", "=", enrollId);
        DynamicObject[] objects = baseDao.query(properties, selFilter);
        return objects;
    }

    public static void deleteOneData(long socialFid) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_socialrel");
        QFilter selFilter = new QFilter("id", "=", socialFid);
        QFilter[] filters = {selFilter};
        baseDao.delete(filters);
    }

    /**
     * Removes every record whose person equals personId, going through the service helper rather
     * than the DAO used by deleteOneData.
     */
    public static void deleteData(long personId) {
        HRBaseServiceHelper socialHelper = new HRBaseServiceHelper("heo_socialrel");
        QFilter selFilter = new QFilter("person", "=", personId);
        QFilter[] filters = {selFilter};
        socialHelper.deleteByFilter(filters);
    }

    public static void updateOneData(DynamicObject object){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_socialrel");
        baseDao.updateOne(object);
    }
}
