/*
 * Records accept, reject and transfer decisions on a collaboration assignment and stamps its
 * accept and finish dates. Each of the three decision methods opens a required transaction and
 * clears the iscurrent flag on the selected-person rows in heo_sencollabselpers. It then appends a
 * new collaborator row one step past the current step. Accept and reject also update the
 * assignment's status, and reject can close the collaboration on the pre-enrollment record. Any
 * exception marks the transaction for rollback, is logged and turns into a false result, so
 * callers check the boolean rather than catch.
 */
package kd.hr.heo.business.service;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.collab.dataservice.SenCollabSelPersServiceHelper;
import kd.hr.heo.business.collab.dataservice.SendCollabAsgnServiceHelper;
import kd.hr.heo.business.collab.dataservice.SendCollabPersonServiceHelper;
import kd.hr.heo.business.register.dataservice.PreEnrollServiceHelper;

public class CollabStatus {

    private static Log logger = LogFactory.getLog (CollabStatus.class);

    /**
     * 协办通过
     */
    public static boolean collabAcceptStatus(String acceptexplain,Long sendassignmentid) {
        //加上事务，要么同时成功要么同时失败
        TXHandle txHandle = TX.required();
        // Stays false unless every step in the try block finishes; it is the only success signal,
        // because exceptions are swallowed.
        Boolean flag = false;
        try {
            //更新协办分配流水表当前节点状态
            DynamicObject[] objects = SenCollabSelPersServiceHelper.getDatasBySendFId(sendassignmentid);
            // Only rows whose iscurrent is the string "1" are closed; if none match, an empty
            // array is passed to update.
            DynamicObject[] filterObjects =Arrays.stream(objects).filter(x->"1".equals(x.getString("iscurrent"))).toArray(DynamicObject[] :: new);
            //更改否-非当前节点
            Arrays.stream(filterObjects).forEach(x->x.set("iscurrent","0"));
            // Persisted inside the transaction so the flag change is undone together with the
            // status update if a later step throws.
            HRBaseDaoFactory.getInstance("heo_sencollabselpers").update(filterObjects);
            //更新协办状态为通过
            SendCollabAsgnServiceHelper.updateAssignmentsStatus(sendassignmentid,"1","",acceptexplain);
            //获取协办人集合
            DynamicObject[] dynamicObjects = SendCollabPersonServiceHelper.getCollabPersonByAsgnId(sendassignmentid);
            //获取当前节点
            Integer step = dynamicObjects[0].getInt("step") + 1;
            //新建一条协办人信息（流水）
            Set<String> person = new HashSet<>();
            // The new row is written for the user making the request, not for a person passed in
            // by the caller.
            person.add(RequestContext.get().getUserId());
            // Step is element 0's step plus one, so step 2 becomes 3; with no collaborator rows,
            // index 0 throws and the whole accept rolls back. Status "1" marks acceptance, and
            // both explanation fields are left empty.
            SendCollabPersonServiceHelper.saveSendCollabPerson(person,sendassignmentid,step,"1","","");
            flag = true;
        }catch (Exception e){
            // Rollback covers the iscurrent change, the status change and any saved row, and close
            // in finally then ends the transaction.
            txHandle.markRollback();
            logger.error(e);
            // The finally block still runs before this return, so the handle is closed on both
            // paths.
            return flag;
        }finally {
            //关闭事务
            txHandle.close();
        }
        return flag;
    }

    /**
     * 协办驳回
     */
    public static Boolean collabManageStatus(String rejectexplain,Long sendassignmentid) {
        //加上事务，要么同时成功要么同时失败
        TXHandle txHandle = TX.required();
        Boolean flag = false;
        try {
            //更新协办分配流水表当前节点状态
            DynamicObject[] objects = SenCollabSelPersServiceHelper.getDatasBySendFId(sendassignmentid);
            // Same current-row selection as the accept path; unlike transfer, every current row is
            // closed regardless of user.
            DynamicObject[] filterObjects =Arrays.stream(objects).filter(x->"1".equals(x.getString("iscurrent"))).toArray(DynamicObject[] :: new);
            Arrays.stream(filterObjects).forEach(x->x.set("iscurrent","0"));
            HRBaseDaoFactory.getInstance("heo_sencollabselpers").update(filterObjects);
            //更新协办状态为驳回
            SendCollabAsgnServiceHelper.updateAssignmentsStatus(sendassignmentid,"2","",rejectexplain);
            //　获取协办人集合
            DynamicObject[] dynamicObjects = SendCollabPersonServiceHelper.getCollabPersonByAsgnId(sendassignmentid);
            //获取当前节点
            Integer step = dynamicObjects[0].getInt("step") + 1;
            //新建一条协办人信息（流水）
            Set<String> person = new HashSet<>();
            person.add(RequestContext.get().getUserId());
            // Status "2" marks rejection, and the reject text is also stored on the new row.
            SendCollabPersonServiceHelper.saveSendCollabPerson(person,sendassignmentid,step,"2",rejectexplain,"");

            //检查是否为最后一个协办人（如果多个协办人全部驳回）
            checkIsLastCollab(sendassignmentid);

            // Set only after checkIsLastCollab returns, so a failure in that check rolls back the
            // whole rejection.
            flag = true;
        }catch (Exception e){
            txHandle.markRollback();
            logger.error(e);
            return flag;
        }finally {
            //关闭事务
            txHandle.close();
        }
        return flag;
    }
    /**
     * 检查是否为最后一个协办人
     */
    private static void checkIsLastCollab(Long sendassignmentid) {
        //通过sendassignmentid获取入职登记单id，再按状态查询协办分配
        DynamicObject dynamicObject = SendCollabAsgnServiceHelper.getSendAsgnsByid(sendassignmentid);
        // The pre-enrollment id is read through the onbrd reference of the assignment and then
        // used to find its assignments by status.
        DynamicObject[] assignments = SendCollabAsgnServiceHelper.getSendAsgnsByStatus(dynamicObject.getLong("onbrd.id"));
        // An empty result means no matching assignment remains, so the pre-enrollment record's
        // collaboration status becomes "2".
        if (assignments.length <= 0){
            PreEnrollServiceHelper.updateCollabStatus(Long.valueOf(dynamicObject.getLong("onbrd.id")),"2");
        }

    }


    /**
     * 转办通过
     */
    public static boolean collabTransferStatus(String transferexplain,String transferofreason, String personId, Long sendassignmentid,String userId) {
        //加上事务，要么同时成功要么同时失败
        TXHandle txHandle = TX.required();
        Boolean flag = false;
        try {
            //更新协办分配流水表当前节点状态
            DynamicObject[] objects = SenCollabSelPersServiceHelper.getDatasBySendFId(sendassignmentid);
            Stream<DynamicObject> stream = Arrays.stream(objects).filter(x -> "1".equals(x.getString("iscurrent")));
            // When userId is given and that user's row has acceptstatus "0", only that user's
            // current row is closed; otherwise all current rows are.
            if(isFilterUser(objects,userId)){
                stream = stream.filter(a -> userId.equals(a.getString("person.id")));
            }
            DynamicObject[] filterObjects =stream.toArray(DynamicObject[] :: new);
            Arrays.stream(filterObjects).forEach(x->x.set("iscurrent","0"));
            HRBaseDaoFactory.getInstance("heo_sencollabselpers").update(filterObjects);

            //获取协办人集合
            DynamicObject[] dynamicObjects = SendCollabPersonServiceHelper.getCollabPersonByAsgnId(sendassignmentid);
            //获取当前节点
            Integer step = dynamicObjects[0].getInt("step") + 1;
            //新建一条协办人信息（流水）
            Set<String> person = new HashSet<>();
            // The new row belongs to the transferee personId, not the requesting user.
            person.add(personId);
            // Status "3" marks a transfer, and both the explanation and the reason are kept; this
            // path leaves the assignment status unchanged.
            SendCollabPersonServiceHelper.saveSendCollabPerson(person,sendassignmentid,step,"3",transferexplain,transferofreason);
            flag = true;
        }catch (Exception e){
            txHandle.markRollback();
            logger.error(e);
            return flag;
        }finally {
            //关闭事务
            txHandle.close();
        }
        return flag;
    }

    //更新协办分配表-完成时间
    public static void updateFinishDate(Long selassignmentid) {
        QFilter filter = new QFilter("id","=",selassignmentid);
        // Only finishdate is loaded and written back, so other columns of the assignment are
        // untouched.
        DynamicObject dy = HRBaseDaoFactory.getInstance("heo_sendcollabasgn").queryOne("finishdate",filter);
        Date now = new Date();
        dy.set("finishdate", now);
        HRBaseDaoFactory.getInstance("heo_sendcollabasgn").updateOne(dy);
    }

    /**
     * Same load-set-save pattern as updateFinishDate, but it stamps acceptdate with the current
     * time.
     */
    public static void updateAcceptDate(Long selassignmentid) {
        QFilter filter = new QFilter("id","=",selassignmentid);
        DynamicObject dy = HRBaseDaoFactory.getInstance("heo_sendcollabasgn").queryOne("acceptdate",filter);
        Date now = new Date();
        dy.set("acceptdate", now);
        HRBaseDaoFactory.getInstance("heo_sendcollabasgn").updateOne(dy);
    }
    private static boolean isFilterUser(DynamicObject[] objects,String userId){
        // An empty userId disables per-user filtering in collabTransferStatus.
        if(HRStringUtils.isEmpty(userId)){
            return false;
        }
        DynamicObject dynamicObject = Stream.of(objects).filter(a -> userId.equals(a.getString("person.id"))).
                findAny().orElse(null);

        // True only if a row for this person exists and its acceptstatus is "0"; with several
        // matches, findAny checks just one.
        return dynamicObject != null && "0".equals(dynamicObject.getString("acceptstatus"));
    }
}
