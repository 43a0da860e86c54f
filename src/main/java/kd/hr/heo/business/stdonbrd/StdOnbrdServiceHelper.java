/*
 * Static query helpers over the heo_stdonbrdbill entity. One loads bills by an id array with a
 * fixed set of person, organization and status properties; the other loads one bill's original
 * data by id with properties chosen by the caller.
 */
package kd.hr.heo.business.stdonbrd;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 标准入职数据访问类
 */
public class StdOnbrdServiceHelper {
    public static final HRBaseServiceHelper stdOnbrdHelper = new HRBaseServiceHelper("heo_stdonbrdbill");

    /**
     * 根据入职登记id获取
     * @param ids 前置入职id数组
     * @return
     */
    public static DynamicObject[] getPreEenrollInfo(Object[] ids){
        DynamicObject[] infoObject = null;
        QFilter idFilter = new QFilter("id", "in", ids);
        QFilter[] idFilterArray = new QFilter[]{idFilter};
        // The id filter uses the in operator on the given array. The property list includes the
        // name fields of the job, position and admin organization references, so callers can read
        // them without further queries.
        infoObject = stdOnbrdHelper.query("aperson,auditstatus,id,name,mobile,aenterprise,ajob,ajob.name,aposition,aposition.name,aadminorg,aadminorg.name,gender,enrollstatus,effectdate,email,alaborreltype,empnumber",
                idFilterArray);
        return infoObject;
    }

    /**
     * 根据ID获取入职单原数据
     * @return
     */
    public static DynamicObject getOriginalDataById(long enrollId,String properties) {
        DynamicObject object = stdOnbrdHelper.queryOriginalOne(properties,enrollId);
        return object;
    }
}
