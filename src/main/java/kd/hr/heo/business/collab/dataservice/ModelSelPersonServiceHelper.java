/*
 * Stores and reads the persons chosen for a model-selected assignment in heo_modelselperson.
 * saveModelCollabPerson builds one row per person id and stamps each with the current user and
 * time. All rows point at the same selassignment and are saved together in one call.
 * getModelPersons reads rows back by that selassignment id.
 */
package kd.hr.heo.business.collab.dataservice;

import java.util.Date;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ModelSelPersonServiceHelper {
    public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_modelselperson");
    public static void saveModelCollabPerson( Set<String> collabpersonIdList, Long selassignmentid) {
        int size = collabpersonIdList.size();
        DynamicObject[] dynamicObjects = new DynamicObject[size];
        int i = 0;

        // Every row gets the same selassignmentid. Because the method returns nothing, callers
        // receive no ids for the saved rows.
        for (String collabpersonId : collabpersonIdList) {

            DynamicObject collabPersonObject = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_modelselperson"));

            collabPersonObject.set("person", collabpersonId);
            collabPersonObject.set("creator", RequestContext.get().getUserId()); // 创建人
            collabPersonObject.set("createtime", new Date()); // 创建时间
            collabPersonObject.set("selassignment", selassignmentid);

            dynamicObjects[i] = collabPersonObject;
            i++;
        }
        serviceHelper.save(dynamicObjects);
    }

    public static DynamicObject[] getModelPersons(Long fid) {
        DynamicObject[] infoObject;

        // 设置过滤条件
        QFilter idFilter = new QFilter("selassignment", "=", fid);

        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};

        // 按条件查询模型的协作人员信息
        infoObject = serviceHelper.query("id,name,description,person.id",
                idFilterArray);
        return infoObject;
    }

}
