/*
 * Stores and reads links between a model and its selected collaboration assignments in
 * heo_modelselasgn. saveModelCollabAsgn creates one row per assignment id, writes each new row id
 * into the caller's map, and saves all rows in one call. getModelAsgns selects rows by their
 * modelid, and deleteModelAsgnsByModelId removes them by the same key.
 */
package kd.hr.heo.business.collab.dataservice;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ModelSelAsgnServiceHelper {
    public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_modelselasgn");
    public static HashMap<String, Long> saveModelCollabAsgn( Long modelId, Set<String> collabAsgnIdList, HashMap<String, Long> modelSelAsgnMap) {
        int size = collabAsgnIdList.size();
        DynamicObject[] dynamicObjects = new DynamicObject[size];
        int i = 0;
        // Ids are generated before the loop, one per set element, so each row's id is known before
        // the save and can go into modelSelAsgnMap. ids[i] and dynamicObjects[i] share the index
        // i, which follows the set's iteration order.
        long[] ids = ORM.create().genLongIds("heo_modelselasgn", size);
        for (String collabAsgnId : collabAsgnIdList) {

            DynamicObject collabAsgnObject = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_modelselasgn"));
            Long id = ids[i];
            // An existing entry for the same assignment id is replaced by the new row id. The map
            // returned is the same object that was passed in.
            modelSelAsgnMap.put(collabAsgnId, id);
            collabAsgnObject.set("assignment", collabAsgnId);
            collabAsgnObject.set("creator", RequestContext.get().getUserId()); // 创建人
            collabAsgnObject.set("createtime", new Date()); // 创建时间
            collabAsgnObject.set("modelid", modelId);
            collabAsgnObject.set("id", id);

            dynamicObjects[i] = collabAsgnObject;
            i++;
        }
        // Every row is written in this single save after the loop, none inside it.
        serviceHelper.save(dynamicObjects);

        return modelSelAsgnMap;
    }

    public static DynamicObject[] getModelAsgns(Long fid) {
        DynamicObject[] infoObject;

        // 设置过滤条件
        QFilter idFilter = new QFilter("modelid", "=", fid);

        // 这里需要用QFilter[]为入参
        QFilter[] idFilterArray = {idFilter};

        // 按条件查询模型的协作任务信息
        infoObject = serviceHelper.query("id,name,description,assignment,assignment.number,assignment.name",
                idFilterArray);
        return infoObject;
    }

    public static void deleteModelAsgnsByModelId(Long fid) {
        // 设置过滤条件
        QFilter idFilter = new QFilter("modelid", "=", fid);
        QFilter[] idFilterArray = {idFilter};
        // Removes every row whose modelid equals fid.
        serviceHelper.deleteByFilter(idFilterArray);
    }

}
