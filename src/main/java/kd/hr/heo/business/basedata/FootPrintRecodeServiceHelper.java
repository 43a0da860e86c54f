/*
 * Writes onboarding footprint records, one per bill. Each record holds the pre-onboarding and
 * onboarding statuses passed in, a creator, the current time, and the bill id in bpid. The
 * overloads differ only in where the creator comes from: the bill's modifier, the current
 * request's user, or a fixed -1L for the guest variant. The array forms save in one batch, and the
 * single-object form uses saveOne.
 */
package kd.hr.heo.business.basedata;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * @Description 入职足迹记录保存helper类
 */
public class FootPrintRecodeServiceHelper {

   /**
    * One shared helper, bound to the footprint entity, does every save.
    */
   public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_enrollfootprintrecord");

    /**
     * 新增足迹记录
     */
    public static void saveBPRecord(DynamicObject[] dynamicObjects, String preenrollstatus, String enrollstatus) {
        // The output has the same length as the input, so an empty array leads to a save with no
        // records.
        DynamicObject[] updateDynamicObjects = new DynamicObject[dynamicObjects.length];
        for (int i = 0; i < dynamicObjects.length; i++) {
            DynamicObject dy = dynamicObjects[i];
            // A fresh record of the footprint entity type is built for each bill; nothing is
            // copied from the source bill except modifier and id.
            DynamicObject footPrint = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_enrollfootprintrecord"));
            footPrint.set("preenrollstatus", preenrollstatus);
            footPrint.set("enrollstatus", enrollstatus);
            // The creator is copied from the bill's modifier, so the footprint credits whoever
            // last changed the bill.
            footPrint.set("creator", dy.get("modifier"));
            // Each record gets its own timestamp when it is built, so records in one batch can
            // differ slightly in createtime.
            footPrint.set("createtime", new Date());
            footPrint.set("bpid", dy.get("id"));
            updateDynamicObjects[i] = footPrint;
        }
        serviceHelper.save(updateDynamicObjects);
    }

    public static void saveBPRecord(Object[] billIds, String preenrollstatus, String enrollstatus) {
        DynamicObject[] updateDynamicObjects = new DynamicObject[billIds.length];
        for (int i = 0; i < billIds.length; i++) {
            Object billId = billIds[i];
            DynamicObject footPrint = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_enrollfootprintrecord"));
            footPrint.set("preenrollstatus", preenrollstatus);
            footPrint.set("enrollstatus", enrollstatus);
            // With only ids available, the creator is the user of the current request context.
            footPrint.set("creator", RequestContext.get().getUserId());
            footPrint.set("createtime", new Date());
            footPrint.set("bpid", billId);
            updateDynamicObjects[i] = footPrint;
        }
        serviceHelper.save(updateDynamicObjects);
    }

    public static void saveBPRecordForGuest(Object[] billIds, String preenrollstatus, String enrollstatus) {
        DynamicObject[] updateDynamicObjects = new DynamicObject[billIds.length];
        for (int i = 0; i < billIds.length; i++) {
            Object billId = billIds[i];
            DynamicObject footPrint = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_enrollfootprintrecord"));
            footPrint.set("preenrollstatus", preenrollstatus);
            footPrint.set("enrollstatus", enrollstatus);
            // A fixed -1L is stored as the creator, not a user taken from the request.
            footPrint.set("creator", -1L);
            footPrint.set("createtime", new Date());
            footPrint.set("bpid", billId);
            updateDynamicObjects[i] = footPrint;
        }
        serviceHelper.save(updateDynamicObjects);
    }

    public static void saveBPRecord(DynamicObject dynamicObject, String preenrollstatus, String enrollstatus) {
       DynamicObject footPrint = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_enrollfootprintrecord"));
       footPrint.set("preenrollstatus", preenrollstatus);
       footPrint.set("enrollstatus", enrollstatus);
       // Same fields as the array overload taking bills, but for one bill, saved with saveOne.
       footPrint.set("creator", dynamicObject.get("modifier"));
       footPrint.set("createtime", new Date());
       footPrint.set("bpid", dynamicObject.get("id"));
       serviceHelper.saveOne(footPrint);
    }
}
