/*
 * Reads rows from hers_empposorgrel whose positionid reference matches the given position id. For
 * each row it returns the person id and name plus the start and end dates, and it creates a new
 * HRBaseServiceHelper on every call.
 */
package kd.hr.heo.business.collab.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class OnBrdCollabPersonServiceHelper {
        public static DynamicObject[] getPositionLeaders(String id) {
            // 说明：根据岗位ID查询领导信息
            DynamicObject[] leaders;

            // 设置过滤条件
            QFilter idFilter=new QFilter("positionid.id","=",id);
            // 这里需要用QFilter[]为入参
            QFilter[] idFilterArray = {idFilter};

            // 设置要查询的字段
            String selectProperties = "person.id,person.name,startdate,enddate";

            // 新建hr基础业务服务类
            HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("hers_empposorgrel");

            // 按条件查询人员领导信息
            leaders=serviceHelper.query(selectProperties,idFilterArray);

            return leaders;

        }
}
