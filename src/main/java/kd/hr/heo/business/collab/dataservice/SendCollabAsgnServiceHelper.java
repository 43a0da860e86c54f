/*
 * Reads and writes records of the heo_sendcollabasgn entity through one shared helper. The lookups
 * find records by record id or by the onbrd reference. Each lookup selects its own field list, and
 * some also limit assignmentstatus to "0"/"1" or exclude "-1". saveSendCollabAsgn builds one
 * record per chosen configuration id and takes a deadline for each from getDealineDate, using the
 * effectdate of the onbrd record. The update methods first load rows through one of the lookups,
 * then copy values onto them, set a target status and write them back in one call.
 */
package kd.hr.heo.business.collab.dataservice;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.heo.business.register.dataservice.PreEnrollServiceHelper;

/**
 * @Description  协作任务配置项对象的服务帮助类
 */
public class SendCollabAsgnServiceHelper {


    /**
     * Every query, save and update in this class goes through this one helper bound to
     * heo_sendcollabasgn.
     */
    public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(
            "heo_sendcollabasgn");
    /**
     * getDealineDate compares the configuration's deadline field against these two codes.
     */
    public static final String DEADLINE_BEFORE = "1";
    public static final String DEADLINE_AFTER = "2";

    /**
     * 根据id，查询出 heo_sendcollabasgn项目信息
     */
    public static DynamicObject getSendAsgnsByid(Long id) {

        // 通过id查询到任务项
        QFilter idFilter = new QFilter("id", "=", id);

        QFilter[] idFilterArray = new QFilter[]{idFilter};
        // This field list includes laststatus, assignmentstatus, reasonsforrepeal and description,
        // which the single-record updateAssignmentsStatus sets on the returned object before
        // writing it back.
        DynamicObject infoObject = serviceHelper.queryOne(
                    "laststatus,revocationer.id,revocationer.picturefield,revocationer.name,onbrd.id,id,name," +
                            "description,assignment,assignment.number,assignment.collabtype.name," +
                            "assignment.name,onbrd.name,assignmentstatus,creator.picturefield,finishdate,reasonsforrepeal,acceptdate",
                        idFilterArray);

            return infoObject;
    }

    /**
     * 根据id，查询出 heo_sendcollabasgn 项目信息
     */
    public static DynamicObject[] getSendAsgnsByid(Object[] fid) {

        // 通过id查询到任务项
        QFilter idFilter = new QFilter("id", "in", fid);

        QFilter[] idFilterArray = new QFilter[]{idFilter};
        // Unlike the single-id lookup, this list has no laststatus but adds transferofreason and
        // onbrd.user.picturefield; updateAssignmentsStatusById loads its rows through here.
        DynamicObject[] infoObject = serviceHelper.query(
                "revocationer,id,name,finishdate," +
                        "description,assignment,assignment.number,assignment.name," +
                        "onbrd,onbrd.name,onbrd.user.picturefield,assignmentstatus,transferofreason,reasonsforrepeal",
                idFilterArray);

        return infoObject;
    }


    /**
     * 根据id，查询出 heo_sendcollabasgn 项目信息
     */
    public static DynamicObject[] getSendAsgnsByidEnble(Object[] fid) {

        // 通过id查询到任务项
        QFilter idFilter = new QFilter("id", "in", fid);
        QFilter enFilter = new QFilter("assignmentstatus", "=", "0");
        // enFilter matches status "0" or "1", and it must hold together with the id filter. With
        // ids {5, 6} where record 6 has status "2", only record 5 comes back.
        enFilter.or("assignmentstatus","=","1");

        QFilter[] idFilterArray = new QFilter[]{idFilter, enFilter};
        DynamicObject[] infoObject = serviceHelper.query(
                "revocationer,id,name,finishdate," +
                        "description,assignment,assignment.number,assignment.name," +
                        "onbrd,onbrd.name,onbrd.user.picturefield,assignmentstatus,transferofreason,reasonsforrepeal",
                idFilterArray);

        return infoObject;
    }

    /**
     * 根据人员id，查询出对应的heo_sendcollabasgn 项目信息集合
     */
    public static DynamicObject[] getSendAsgns( Long fid) {
        // 通过人员id查询到任务项

        QFilter idFilter = new QFilter("onbrd", "=", fid);

        QFilter[] idFilterArray = new QFilter[]{idFilter};

        DynamicObject[] infoObjects = serviceHelper.query(
                "id,name,description,assignment,assignment.number,assignment.name,onbrd.name",
                idFilterArray);

        return infoObjects;
    }

    /**
     * Same fields and onbrd filter as getSendAsgns(Long), but only rows whose assignmentstatus is
     * "0" or "1" are returned.
     */
    public static DynamicObject[] getSendAsgnsByStatus(Long fid) {
        // 通过人员id查询到任务项
        QFilter idFilter = new QFilter("onbrd", "=", fid);
        String[] statuss = {"0","1"};
        QFilter idFilterStatus = new QFilter("assignmentstatus", "in", statuss);

        QFilter[] idFilterArray = new QFilter[]{idFilter,idFilterStatus};

        DynamicObject[] infoObjects = serviceHelper.query(
                "id,name,description,assignment,assignment.number,assignment.name,onbrd.name",
                idFilterArray);

        return infoObjects;
    }


    /**
     * 根据人员id，查询出对应的heo_sendcollabasgn 项目信息集合
     */
    public static DynamicObject[] getSendAsgnsByOnbrd(Object[] fid) {

        // 通过人员id查询到任务项
        QFilter idFilter = new QFilter("onbrd", "in", fid);

        QFilter[] idFilterArray = new QFilter[]{idFilter};
        DynamicObject[] infoObject = serviceHelper.query(
                 "revocationer,id,name,finishdate," +
                        "description,assignment,assignment.number,assignment.name," +
                        "onbrd.name,onbrd.picturefield,assignmentstatus,transferofreason,reasonsforrepeal",
                idFilterArray);

        return infoObject;
    }


    /**
     * 根据人员id，查询出对应的heo_sendcollabasgn 项目信息集合
     */
    public static DynamicObject[] getSendAsgns(Object[] fid) {

        // 通过人员id查询到任务项
        QFilter idFilter = new QFilter("onbrd", "in", fid);
        // Rows at status "-1" are left out, so updateAssignmentsStatus(Object[], ...), which loads
        // through here, never touches them.
        QFilter idFilterStatus = new QFilter("assignmentstatus", "!=", "-1");

        QFilter[] idFilterArray = new QFilter[]{idFilter,idFilterStatus};
        DynamicObject[] infoObject = serviceHelper.query(
                "revocationer,id,name,finishdate," +
                        "description,assignment,assignment.number,assignment.name," +
                        "onbrd.name,onbrd.picturefield,assignmentstatus,transferofreason,reasonsforrepeal",
                idFilterArray);

        return infoObject;
    }

    /**
     * 保存分配的任务
     */
    public static HashMap<String, Long> saveSendCollabAsgn(Long onbrdId, Set<String> collabAsgnIdList,HashMap<String, Long> sendAsgnMap) {
        // The set size fixes both the id batch and the array length, and i indexes both in step;
        // an empty set gives zero-length arrays and a save of no rows.
        int size = collabAsgnIdList.size();
        DynamicObject[] dynamicObjects = new DynamicObject[size];
        long[] ids = ORM.create().genLongIds("heo_sendcollabasgn", size);
        // The onbrd record is fetched once, and its effectdate is the base date for every deadline
        // in the loop.
        DynamicObject onBrd = PreEnrollServiceHelper.getPreEenrollInfo(onbrdId);
        int i=0;
        // One timestamp serves as createtime and senddate on every record saved in this call.
        Date newDate = new Date();
        for (String collabAsgnId : collabAsgnIdList) {
            Date dealinedate = getDealineDate(onBrd.getDate("effectdate"),collabAsgnId);
            DynamicObject collabAsgnObject = new DynamicObject(
                    MetadataServiceHelper.getDataEntityType("heo_sendcollabasgn"));
            Long id = ids[i];
            // The caller's map receives configuration id to new record id and is returned as the
            // same instance.
            sendAsgnMap.put(collabAsgnId,id);
            // The configuration is fetched here and again inside getDealineDate, so each id is
            // looked up twice; the stored value is the id read from the fetched record.
            collabAsgnObject.set("assignment", OnBrdCollabAsgnServiceHelper.getCollabAsgnInfo(Long.valueOf(collabAsgnId)).getLong("id"));
            collabAsgnObject.set("creator", RequestContext.get().getUserId());
            collabAsgnObject.set("createtime", newDate);
            collabAsgnObject.set("onbrd",onbrdId);
            collabAsgnObject.set("id",id);
            collabAsgnObject.set("senddate",newDate);
            collabAsgnObject.set("dealinedate",dealinedate);
            // Every new record starts at assignmentstatus "0".
            collabAsgnObject.set("assignmentstatus","0");
            dynamicObjects[i] = collabAsgnObject;
            i++;
        }
        // All records are written in one save after the loop, so no rows are saved if the loop
        // throws partway.
        SendCollabAsgnServiceHelper.serviceHelper.save(dynamicObjects);
        return  sendAsgnMap;
    }

    /**
     * Rule "1" counts latestfinishdays back from onBrdDate and "2" counts forward. With the 10th
     * and 3 days, "1" gives the 7th and "2" gives the 13th. Any other rule keeps the current time.
     * A null deadline throws.
     */
    public static Date getDealineDate(Date onBrdDate,String collabAsgnId) {
        DynamicObject onBrdCollabAsgn = OnBrdCollabAsgnServiceHelper.getCollabAsgnInfo(Long.valueOf(collabAsgnId));
        Date dealinedate = new Date();
        if(onBrdCollabAsgn.getString("deadline").equals(DEADLINE_BEFORE)){
            dealinedate = HRDateTimeUtils.addDay(onBrdDate,  -onBrdCollabAsgn.getLong("latestfinishdays"));
        }else if(onBrdCollabAsgn.getString("deadline").equals(DEADLINE_AFTER)){
            dealinedate =  HRDateTimeUtils.addDay(onBrdDate,  onBrdCollabAsgn.getLong("latestfinishdays"));
        }
        return dealinedate;
    }


    /**
     *  批量更新状态为指定状态
     */
    public static void updateAssignmentsStatus(Object[] fid, String assignmentstatus, HashMap<String, Object> params ) {
        // fid here holds onbrd ids, not record ids, and the loader skips status "-1"; every other
        // row belonging to those onbrd records is updated.
        DynamicObject[] assignments = getSendAsgns(fid);
        for (DynamicObject dynamicObject : assignments) {
            // Each params key is written as a field name with its value.
            for ( Map.Entry<String, Object> entry : params.entrySet() ) {
                // The status is assigned after this loop, so this check sees the stored status: a
                // row already at "2" keeps its finishdate.
                if(dynamicObject.getString("assignmentstatus").equals("2") && entry.getKey().equals("finishdate")){
                    //已完成的操作不改变完成时间字段
                    continue;
                }
                dynamicObject.set(entry.getKey(), entry.getValue());
            }
            // The target status is set after the params loop, so an assignmentstatus key in params
            // is always replaced by this argument.
            dynamicObject.set("assignmentstatus", assignmentstatus);
        }
        // All loaded rows are written back in one update call.
        SendCollabAsgnServiceHelper.serviceHelper.update(assignments);
    }


    /**
     *  更新单个任务状态
     *  @param selassignmentid 任务id
     *  @param assignmentstatus 目标状态
     *  @param reasonsforrepeal 撤回时的撤回原因
     *  @param description 完成时填写的完成描述
     */
    public static void updateAssignmentsStatus(Long selassignmentid, String assignmentstatus,String reasonsforrepeal,String description) {
        DynamicObject dynamicObject = getSendAsgnsByid(selassignmentid);
        // laststatus follows every status except "-1". After "1" and then "-1", laststatus stays
        // "1" while assignmentstatus becomes "-1".
        if (!"-1".equals(assignmentstatus)){
            dynamicObject.set("laststatus", assignmentstatus);
        }
        dynamicObject.set("assignmentstatus", assignmentstatus);
        // Both texts are replaced on every call with whatever is passed, whatever the target
        // status.
        dynamicObject.set("reasonsforrepeal", reasonsforrepeal);
        dynamicObject.set("description", description);
        SendCollabAsgnServiceHelper.serviceHelper.updateOne(dynamicObject);
    }
    /**
     *  批量更新状态为指定状态
     */
    public static void updateAssignmentsStatusById(Object[] fid, String assignmentstatus, HashMap<String, Object> params ) {
        // Unlike the onbrd-based update, fid here holds record ids, and rows at status "-1" are
        // also loaded and changed.
        DynamicObject[] assignments = getSendAsgnsByid(fid);
        for (DynamicObject dynamicObject : assignments) {
            for ( Map.Entry<String, Object> entry : params.entrySet() ) {
                if(dynamicObject.getString("assignmentstatus").equals("2") && entry.getKey().equals("finishdate")){
                    //已完成的操作不改变完成时间字段
                    continue;
                }
                dynamicObject.set(entry.getKey(), entry.getValue());
            }
            dynamicObject.set("assignmentstatus", assignmentstatus);
        }
        SendCollabAsgnServiceHelper.serviceHelper.update(assignments);
    }

}
