/*
 * Creates, reads and disables registration invites in heo_sendregisterinvite, each tied to an id
 * through the preonbrd field. Both creation methods build one invite per id, stamped with the
 * current user and time, isexpired and enable "1", and save the whole array in one batch. They
 * differ in where the finish date comes from. getRgisterInvite returns only invites still enabled,
 * and updateEnableRgisterInvite disables that same set by switching enable to "0". All methods go
 * through one static serviceHelper.
 */
package kd.hr.heo.business.register.dataservice;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public class SendRegisterinviteServceHelper {

    private static final Log logger = LogFactory.getLog(SendRegisterinviteServceHelper.class);

    /**
     * Shared by every method, so reads and writes all target heo_sendregisterinvite.
     */
    public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_sendregisterinvite");


    /**
     * Creates one enabled ("1") invite per id. All of them share the same preoeType list, the finish
     * date of the finishDay list (none when it is null or empty) and the isExpired flag, and they
     * are saved in a single batch. An empty ids array saves nothing.
     */
    public static void sendRegisterInvite(Object[] ids, List<String> preoeType, List<Date> finishDay, boolean isExpired){
        DynamicObject[] dynamicObjects = new DynamicObject[ids.length];
        int i = 0;
        for (Object id : ids) {
            DynamicObject dynamicObject = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_sendregisterinvite"));
            dynamicObject.set("creator", RequestContext.get().getUserId());
            dynamicObject.set("createtime",new Date());
            dynamicObject.set("preoetype",preoeType);
            dynamicObject.set("finishdate",finishDay == null || finishDay.isEmpty() ? null : finishDay.get(0));
            dynamicObject.set("isexpired",isExpired);
            dynamicObject.set("preonbrd",id);
            dynamicObject.set("enable","1");
            dynamicObjects[i] = dynamicObject;
            i++;
        }
        serviceHelper.save(dynamicObjects);
    }

    /**
     * Unlike sendRegisterInvite, each invite takes its own finish date from the map and preoetype
     * is not set.
     */
    public static void sendCollRegisterInvite(Object[] ids,HashMap<Long, String> finishDateHashMap, boolean isExpired){
        DynamicObject[] dynamicObjects = new DynamicObject[ids.length];
        int i = 0;
        for (Object id : ids) {
            DynamicObject dynamicObject = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_sendregisterinvite"));
            dynamicObject.set("creator", RequestContext.get().getUserId());
            dynamicObject.set("createtime",new Date());
            try{
                // Map keys are Longs, so the id is converted through its string form; an id of
                // "123" looks up key 123L. The stored string is then parsed into a Date.
                dynamicObject.set("finishdate", HRDateTimeUtils.parseDate(finishDateHashMap.get(Long.valueOf(id.toString()))));
            }catch (ParseException e){
                logger.error(e);
            }
            dynamicObject.set("isexpired",isExpired);
            dynamicObject.set("preonbrd",id);
            dynamicObject.set("enable","1");
            dynamicObjects[i] = dynamicObject;
            i++;
        }
        serviceHelper.save(dynamicObjects);
    }

    public static DynamicObject[] getRgisterInvite(Object[] ids){
        QFilter idFilter = new QFilter("preonbrd","in",ids);
        // Keeps only invites whose enable is "1", so invites already disabled are not returned.
        QFilter enable = new QFilter("enable","in","1");
        QFilter[] idFilterArray = new QFilter[]{idFilter,enable};
        DynamicObject[] infoObjects = serviceHelper.query("finishdate,preonbrd,isexpired,enable",idFilterArray);
        return infoObjects;
    }

    /**
     * Disables rather than deletes. Ids with no enabled invite are skipped, and an empty result
     * leads to an update of zero rows.
     */
    public static void updateEnableRgisterInvite(Object[] ids){
        DynamicObject[] dynamicObjects = getRgisterInvite(ids);
        for (DynamicObject dynamicObject : dynamicObjects){
            dynamicObject.set("enable","0");
        }
        serviceHelper.update(dynamicObjects);
    }
}
