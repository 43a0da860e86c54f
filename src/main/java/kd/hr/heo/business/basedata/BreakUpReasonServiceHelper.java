/*
 * Reads reason base data of a given type, keeping only records whose status is C and whose enable
 * flag is 1, and returns only their name field.
 */
package kd.hr.heo.business.basedata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * @Description 基础资料---原因数据查询helper类
 */
public class BreakUpReasonServiceHelper {

    private static final String PAGE_HEO_BREAKUPREASON = "heo_breakupreason";


    /**
     * One shared helper instance, bound to the reason entity and used for every query here.
     */
    public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(PAGE_HEO_BREAKUPREASON);


    /**
     * 按类型查询已审核且可用的原因信息
     *
     * @return 原因dyList
     */
    public static DynamicObject[] getReasonInfo(String typeid) {
        QFilter typeFilter = new QFilter("type","=", typeid);
        QFilter statusFilter = new QFilter("status", "=", "C");
        QFilter enableFilter = new QFilter("enable", "=", "1");
        // The Javadoc describes these as audited and enabled reasons, so all three conditions must
        // match a record.
        QFilter[] filterArray = {typeFilter, statusFilter, enableFilter};
        return serviceHelper.query("name", filterArray);
    }

}
