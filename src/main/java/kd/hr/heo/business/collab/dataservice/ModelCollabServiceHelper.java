/*
 * Reads collaboration models from heo_collabmodel through one shared static HRBaseServiceHelper.
 * It returns id, name and description either for every row or for the single row with a given id.
 */
package kd.hr.heo.business.collab.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ModelCollabServiceHelper {
    public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_collabmodel");

    public static DynamicObject[] getAllCollabModel() {
        DynamicObject[] infoObject;

        // 设置过滤条件
        QFilter idFilter = new QFilter("1", "=", 1);

        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};

        // 查询全部协作模型信息
        infoObject = serviceHelper.query("id,name,description",
                idFilterArray);
        return infoObject;
    }

    public static DynamicObject getCollabModelById(Long id) {
        DynamicObject infoObject;

        // 设置过滤条件
        QFilter idFilter = new QFilter("id", "=", id);

        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};

        // 按条件查询单个协作模型信息
        infoObject = serviceHelper.queryOne("id,name,description",
                idFilterArray);
        return infoObject;
    }
}
