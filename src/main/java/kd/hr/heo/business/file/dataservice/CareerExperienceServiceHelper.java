/*
 * Reads, updates and deletes work-experience records of heo_careerexp_update. Lookups go by record
 * id, or by the person field for a whole history, which comes back newest first. Every method
 * creates its own DAO or helper, so only the field list is shared and no call order is needed.
 */
package kd.hr.heo.business.file.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 工作经历
 */
public class CareerExperienceServiceHelper {
    /**
     * Field list for the id lookup and the per-person query; callers that need other fields use
     * the overload that takes a property string.
     */
    private static final String properties = "id,person,startdate,enddate,tenuretime,tenuretimeunit,unitname,"
            +
            "tradeid,businesstypeid,position,"
            +
            "department,duty,positiontype,reportposition,subordinates,description,"
            +
            "isabroadbackground,dimissionreason,witness,witnessphone,oldreltypeid,countryid";

    public static DynamicObject getDataById(long carrerFid) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_careerexp_update");
        QFilter selFilter = new QFilter("id", "=", carrerFid);
        DynamicObject object = baseDao.queryOne(properties, selFilter);
        return object;
    }

    public static DynamicObject getDataById(long carrerFid, String property) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_careerexp_update");
        QFilter selFilter = new QFilter("id", "=", carrerFid);
        DynamicObject object = baseDao.queryOne(property, selFilter);
        return object;
    }

    public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_careerexp_update");
        // Sorted by start date, newest first, with end date breaking ties: two jobs starting on
        // the same date come back with the later-ending one first.
        String orderby = "startdate desc,enddate desc";
        QFilter selFilter = new QFilter("person", "=", enrollId);
        DynamicObject[] objects = baseDao.query(properties, selFilter, orderby);
        return objects;
    }

    /**
     * True when the person has at least one experience record.
     */
    public static boolean isExists(long enrollId) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_careerexp_update");
        QFilter selFilter = new QFilter("person", "=", enrollId);
        return baseDao.isExists(selFilter);
    }

    public static void deleteOneData(long carrerFid) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_careerexp_update");
        QFilter selFilter = new QFilter("id", "=", carrerFid);
        QFilter[] filters = {selFilter};
        baseDao.delete(filters);
    }

    public static void deleteData(long personId) {
        HRBaseServiceHelper careerHelper = new HRBaseServiceHelper("heo_careerexp_update");
        QFilter selFilter = new QFilter("person", "=", personId);
        QFilter[] filters = {selFilter};
        careerHelper.deleteByFilter(filters);
    }

    /**
     * One "in" filter deletes the records of all given persons in a single call.
     */
    public static void deleteData(Long[] personIds) {
        HRBaseServiceHelper careerHelper = new HRBaseServiceHelper("heo_careerexp_update");
        QFilter selFilter = new QFilter("person", "in", personIds);
        QFilter[] filters = {selFilter};
        careerHelper.deleteByFilter(filters);
    }

    /**
     * Persists the changes held in the given object through the DAO's updateOne.
     */
    public static void updateOneData(DynamicObject object){
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_careerexp_update");
        baseDao.updateOne(object);
    }
}
