/*
 * Reads fields of an onboarding bill by its id through one private query routine. Each public
 * getter passes a comma-separated list of field paths and reads back a single value or the whole
 * row. One method writes a single field back. Another follows a person's tutor assignment to that
 * user's name and picture.
 */
package kd.hr.heo.business.basedata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * @Description 入职详情serviceHelper
 */
public class EnrollPersonInfoServiceHelper {

    /**
     * Field paths such as ajob.name or asuperior.picturefield reach into linked records, so one
     * query returns display names alongside the bill's own fields.
     */
    public static DynamicObject getPersonInfo(Long personId){
        String select = "id, name, gender, ajob.name, onbrdtype.name, picturefield,"
                + "createtime,creator.name,enrollstatus,billresource,billno,effectdate, enrollstatus, "
                + "aadminorg.name, asuperior, acompany.name, acompany, fillindate, filliner, asuperior.name, asuperior.picturefield, "
                + "aenterprise.name, aposition.name, trackingperson, alaborreltype.name, alaborrelstatus.name, org, onbrdtype, businessperson, barcode";
        return queryPersonInfo(personId, select);
    }

    public static String getPersonName(Long personId){
        String select = "name";
        DynamicObject dyc = queryPersonInfo(personId, select);
        // The result is read straight away, so a bill with this id must exist.
        return dyc.getString("name");
    }

    public static String getLeaderId(Long personId){
        String select = "asuperior.id";
        DynamicObject dyc = queryPersonInfo(personId, select);
        // The leader id is read as a string from the dotted path it was selected by.
        return dyc.getString("asuperior.id");
    }

    //获取业务负责人
    public static String getBusinessPersonId(Long personId){
        String select = "businessperson.id";
        DynamicObject dyc = queryPersonInfo(personId, select);
        return dyc.getString("businessperson.id");
    }

    //获取人员当前预入职流程状态
    public static String getPreEnrollStatus(Long personId){
        String select = "preenrollstatus.preenrollstatusid";
        DynamicObject dyc = queryPersonInfo(personId, select);
        // The select path doubles as the read key, so the queried field and the returned value
        // cannot drift apart.
        return dyc.getString(select);
    }

    //获取人员当前入职流程状态
    public static String getEnrollStatus(Long personId){
        String select = "enrollstatus";
        DynamicObject dyc = queryPersonInfo(personId, select);
        return dyc.getString(select);
    }

    //获取跟进人员
    public static String getTrackingPersonId(Long personId){
        String select = "trackingperson.id";
        DynamicObject dyc = queryPersonInfo(personId, select);
        return dyc.getString("trackingperson.id");
    }

    //获取基础信息
    public static DynamicObject getBaseInfo(Long personId){
        String select = "name, gender, mobile, certificatetype.name, certificatenumber, email";
        return queryPersonInfo(personId, select);
    }

    //获取入职信息
    public static DynamicObject getEnrollInfo(Long personId){
        String select = "empnumber, aadminorg.name, ajob.name, aposition.name, alaborreltype.name, businessperson.name, "
                      + "asuperior.name, enrollstatus, effectdate, hasprobationperiod, probationtime, perprobationtime, regulardata,"
                      + "recruitsource,onboardsource,ajoblevel,ajobgrade";
        return queryPersonInfo(personId, select);
    }

    //获取单据信息
    public static DynamicObject getBillInfo(Long personId) {
        String select = "hrbu.name, onbrdtype.name, aenterprise.name, trackingperson, billno";
        return queryPersonInfo(personId, select);
    }

    //修改字段值
    public static void updateInfo(Long personId, String key, Object value) {
        // A new helper is bound to the bill entity on every call, not kept in a shared field.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_onbrdbill");
        QFilter idFilter = new QFilter("id", "=", personId);
        QFilter[] idFilters = new QFilter[]{idFilter};
        // Only the one field named by key is loaded, set and saved back with updateOne. key must
        // be a property of the bill, and the bill must exist.
        DynamicObject dyc = serviceHelper.queryOne(key, idFilters);
        dyc.set(key, value);
        serviceHelper.updateOne(dyc);
    }

    /**
     * 查询入职人员信息
     */
    private static DynamicObject queryPersonInfo(Long personId, String select) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_onbrdbill");
        QFilter idFilter = new QFilter("id", "=", personId);
        QFilter[] idFilters = new QFilter[]{idFilter};
        DynamicObject dyc;
        // An empty select loads the whole bill. Each public caller here passes a non-empty field
        // list.
        if (HRStringUtils.isEmpty(select)){
            dyc = serviceHelper.queryOne(idFilters);
        }else {
            dyc = serviceHelper.queryOne(select, idFilters);
        }
        return dyc;
    }

    /**
     * Unlike the other methods, personId is matched against the person field of the tutor
     * assignment, not against the bill id.
     */
    public static DynamicObject getTutorInfo(Long personId) {
        HRBaseServiceHelper tutorHelper = new HRBaseServiceHelper("heo_emptutor");
        QFilter personFilter = new QFilter("person", "=", personId);
        DynamicObject tutorObject = tutorHelper.queryOne("tutor,description", new QFilter[]{personFilter});
        DynamicObject res = null;
        // This returns null when there is no assignment or the assignment has no tutor. Otherwise
        // it returns the tutor's user record with only its name and picture.
        if (tutorObject != null){
            DynamicObject teacherObject = tutorObject.getDynamicObject("tutor");
            if (teacherObject != null){
                // The local helper is reused for a second entity, the user table, and that record
                // is looked up by the tutor's id.
                tutorHelper = new HRBaseServiceHelper("bos_user");
                DynamicObject personObject = tutorHelper.queryOne("name, picturefield",
                        Long.valueOf(teacherObject.getLong("id")));
                res = personObject;
            }
        }
        return res;
    }

}
