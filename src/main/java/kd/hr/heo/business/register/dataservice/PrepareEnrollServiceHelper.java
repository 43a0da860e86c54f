/*
 * Fetches one onboarding bill from heo_onbrdbill by id through an IHRBaseDao created once for the
 * class, either with a fixed set of basic fields or with a caller-supplied property list.
 */
package kd.hr.heo.business.register.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;

/**
 * 预入职查询服务类
 */
public class PrepareEnrollServiceHelper {
    private static IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_onbrdbill");

    /**
     * 根据单据id，获取入职信息
     */
    public static DynamicObject getDataById(long enrollId) {
        QFilter selFilter = new QFilter("id", QCP.equals, enrollId);
        DynamicObject object = baseDao.queryOne("org,aposition,name,enrollstatus,gender,aadminorg,ajob,email,mobile," +
                "effectdate,onbrdtype,preenrollstatus", selFilter);
        return object;
    }

    /**
     * 根据单据id，获取入职信息
     * @param enrollId :单据id
     * @param properties : 自定义的信息
     */
    public static DynamicObject getDataById(long enrollId, String properties) {
        QFilter selFilter = new QFilter("id", QCP.equals, enrollId);
        // properties goes straight to queryOne, so it takes a comma-separated list of field names
        // in the same form as the other overload.
        DynamicObject object = baseDao.queryOne(properties, selFilter);
        return object;
    }

}
