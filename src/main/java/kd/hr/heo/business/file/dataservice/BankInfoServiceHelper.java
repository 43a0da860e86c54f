/*
 * Queries and deletes bank-card records of heo_bankcard_update that belong to an enrollment
 * through the person field, while the single delete goes by record id. Each method builds its own
 * DAO or helper, so calls share no state.
 */
package kd.hr.heo.business.file.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 银行信息
 */
public class BankInfoServiceHelper {
    /**
     * Fields loaded by getAllDataByEnrollId; isExists and the deletes do not use this list.
     */
    private static final String properties = "bankid,name,number,accounttype,bankareaid,"
            + "expirationdate,useageid,description";

    public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_bankcard_update");
        QFilter selFilter = new QFilter("person", "=", enrollId);
        DynamicObject[] objects = baseDao.query(properties, selFilter);
        return objects;
    }

    /**
     * True when at least one record has person equal to enrollId, using the DAO's existence check
     * instead of a full query.
     */
    public static boolean isExists(long enrollId) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_bankcard_update");
        QFilter selFilter = new QFilter("person", "=", enrollId);
        return baseDao.isExists(selFilter);
    }

    public static void deleteOneData(long bankId) {
        IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_bankcard_update");
        QFilter selFilter = new QFilter("id", "=", bankId);
        QFilter[] filters = {selFilter};
        baseDao.delete(filters);
    }

    public static void deleteData(long personId) {
        HRBaseServiceHelper bankHelper = new HRBaseServiceHelper("heo_bankcard_update");
        QFilter selFilter = new QFilter("person", "=", personId);
        QFilter[] filters = {selFilter};
        bankHelper.deleteByFilter(filters);
    }

    /**
     * One "in" filter covers all personIds, so {1, 2} removes the cards of both persons in a
     * single call.
     */
    public static void deleteData(Long[] personIds) {
        HRBaseServiceHelper bankHelper = new HRBaseServiceHelper("heo_bankcard_update");
        QFilter selFilter = new QFilter("person", "in", personIds);
        QFilter[] filters = {selFilter};
        bankHelper.deleteByFilter(filters);
    }
}
