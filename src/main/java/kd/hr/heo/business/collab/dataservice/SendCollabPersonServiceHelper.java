/*
 * Creates and reads heo_sencollabselpers rows, each tying a person to a heo_sendcollabasgn record
 * through selassignment, with a step number and an acceptance status. saveSendCollabPerson writes
 * one row per person id; all the rows share the same task, step, status and transfer texts and are
 * marked iscurrent "1". The readers find rows by task, by task and person, by row id, or by task
 * and step. getCollabPersonByAsgnId sorts by step descending, so the highest step comes first.
 */
package kd.hr.heo.business.collab.dataservice;

import java.util.Date;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * @Description 人员项数据服务类
 */
public class SendCollabPersonServiceHelper {


    /**
     * The save and the queries use this helper, except getDealPersonDataByAsgnId, which gets its
     * own DAO instance for the same entity.
     */
    public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(
            "heo_sencollabselpers");

    /**
     * 保存多个接收人
     *
     * @param collabpersonIdList
     * @param selassignmentid
     * @param step
     * @param acceptstatus
     * @param transferexplain
     * @param transferofreason
     */
    public static void saveSendCollabPerson(Set<String> collabpersonIdList
            , Long selassignmentid, Integer step, String acceptstatus, String transferexplain, String transferofreason) {
        // The array is sized from the set, and i fills it in iteration order; an empty set saves
        // no rows.
        DynamicObject[] dynamicObjects = new DynamicObject[collabpersonIdList.size()];
        int i = 0;
        for (String collabpersonId : collabpersonIdList) {
            // 根据元数据创建对象
            DynamicObject collabPersonObject = new DynamicObject(
                    MetadataServiceHelper.getDataEntityType("heo_sencollabselpers"));
            // The person reference is set straight from the string id in the set.
            collabPersonObject.set("person", collabpersonId);
            collabPersonObject.set("creator", RequestContext.get().getUserId());
            // A new Date is taken for each row, so rows saved together can carry slightly
            // different createtimes.
            collabPersonObject.set("createtime", new Date());
            collabPersonObject.set("selassignment", selassignmentid);
            collabPersonObject.set("step", step);
            collabPersonObject.set("acceptstatus", acceptstatus);
            collabPersonObject.set("transferexplain", transferexplain);
            collabPersonObject.set("transferofreason", transferofreason);
            // Each new row is marked current; nothing in this class resets the flag on earlier
            // rows of the same task.
            collabPersonObject.set("iscurrent", "1");
            dynamicObjects[i] = collabPersonObject;
            i++;
        }
        // All receiver rows are written in one save call.
        SendCollabPersonServiceHelper.serviceHelper.save(dynamicObjects);
    }


    /**
     * Only the person field is selected. When several receiver rows share the task, queryOne
     * returns one of them, and no order decides which.
     */
    public static DynamicObject getDealPersonDataByAsgnId(String sendFid) {

        //两个表关联得
        QFilter filter = new QFilter("selassignment.id", "=", sendFid);
        QFilter[] qFilter = new QFilter[]{filter};

        String selectProperties = "person";

        DynamicObject dy = HRBaseDaoFactory.getInstance("heo_sencollabselpers").queryOne(selectProperties, qFilter);

        return dy;

    }


    /**
     * 通过collabasgn查询到接收人的信息
     * 优先查询出最新的step
     */
    public static DynamicObject[] getCollabPersonByAsgnId(Long asgnId) {
        // 通过id查询到任务
        QFilter idFilter = new QFilter("selassignment", "=", asgnId);

        QFilter[] idFilterArray = new QFilter[]{idFilter};

        // With rows at steps 1, 2 and 3, they come back as 3, 2, 1, so index 0 holds the highest
        // step.
        String orderby = "step desc";
        DynamicObject[] infoObject = serviceHelper.query("id,name,description,selassignment,step" +
                        ",person,person.number,person.name,person.picturefield,acceptstatus,transferofreason,reasonsforrepeal",
                idFilterArray, orderby);

        return infoObject;
    }
    /**
     * 通过id查询接收人信息
     */
    public static DynamicObject getCollabPersonByIds(long sendFid, long personId) {
        // 通过id查询到任务项
        QFilter sendFilter = new QFilter("selassignment", "=", sendFid);
        QFilter personFilter = new QFilter("person", "=", personId);
        QFilter[] idFilterArray = new QFilter[]{sendFilter,personFilter};
        // With several rows for one task and person, only one comes back.
        DynamicObject infoObject = serviceHelper.queryOne("id,name,description,selassignment,step" +
                ",person,person.number,person.name,person.picturefield,acceptstatus,transferofreason,reasonsforrepeal",
                idFilterArray);

        return infoObject;
    }

    /**
     * 通过id查询接收人信息
     */
    public static DynamicObject getCollabPersonById(Long collabPersonId) {
        // 通过id查询到任务项
        QFilter idFilter = new QFilter("id", "=", collabPersonId);
        // The filter is on the row's own id, not on the task id that the other lookups use.
        QFilter[] idFilterArray = new QFilter[]{idFilter};
        DynamicObject infoObject = serviceHelper.queryOne("id,name,description,selassignment,step" +
                        ",person,person.number,person.name,person.picturefield,acceptstatus,transferofreason,reasonsforrepeal",
                idFilterArray);

        return infoObject;
    }

    /**
     * 通过collabasgn及步骤查询到指定人员
     */
    public static DynamicObject[] getCollabPersonByStep(Long asgnId,Integer step) {
        // 通过id查询到任务
        QFilter idFilter = new QFilter("selassignment", "=", asgnId);
        // Only rows at exactly this step come back; all receivers added in the same save share one
        // step.
        QFilter stepFilter = new QFilter("step", "=", step);
        QFilter[] idFilterArray = new QFilter[]{idFilter,stepFilter};

        DynamicObject[] infoObject = serviceHelper.query("id,name,creator,createtime,description,selassignment,step" +
                        ",person,person.number,person.name,person.picturefield,acceptstatus,transferofreason,reasonsforrepeal",
                idFilterArray);

        return infoObject;
    }
}
