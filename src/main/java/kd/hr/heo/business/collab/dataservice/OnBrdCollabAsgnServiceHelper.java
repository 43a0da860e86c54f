/*
 * Reads collaboration assignments from heo_onbrdcollabasgn through one shared HRBaseServiceHelper.
 * It can fetch several rows by an id array, or one row by id or by number. Each query also pulls
 * name and number through the onbrdcollabtype and position references. The two single-row lookups
 * add deadline, which the array lookup does not select.
 */
package kd.hr.heo.business.collab.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class OnBrdCollabAsgnServiceHelper {
    public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_onbrdcollabasgn");

    public static DynamicObject[] getCollabAsgnInfo(Long[] collabasgnids) {
        DynamicObject[] infoObject;

        // 设置过滤条件
        QFilter idFilter = new QFilter("id", "in", collabasgnids);

        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};

        // 按条件查询协作任务信息
        infoObject = serviceHelper.query("id,name,number,onbrdcollabtype.name,onbrdcollabtype.number, position.name, position.number,latestfinishdays,description ",
                idFilterArray);
        return infoObject;
    }

    public static DynamicObject getCollabAsgnInfo(Long collabasgnid) {
        DynamicObject infoObject;

        // 设置过滤条件
        QFilter idFilter = new QFilter("id", "=", collabasgnid);

        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};

        // 按条件查询单个协作任务信息
        infoObject = serviceHelper.queryOne("id,name,number,onbrdcollabtype.name,onbrdcollabtype.number, position.name, position.number,latestfinishdays,description,deadline ",
                idFilterArray);
        return infoObject;
    }
    public static DynamicObject getCollabAsgnInfoByNumber(String number) {
        DynamicObject infoObject;

        // 设置过滤条件
        QFilter idFilter = new QFilter("number", "=", number);

        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};

        // 按条件查询单个协作任务信息
        infoObject = serviceHelper.queryOne("id,name,number,onbrdcollabtype.name,onbrdcollabtype.number, position.name, position.number,latestfinishdays,description,deadline ",
                idFilterArray);
        return infoObject;
    }
}
