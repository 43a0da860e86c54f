/*
 * Syncs a registered person's data in two directions between heo_onbrdbill and the person-side
 * entities heo_personalinfo, heo_percre, heo_contact and heo_perregion. Each save method treats
 * the source's "id" as the person key, looks up the target row by "person", and inserts it if
 * absent or updates it if present. Each reSave method goes the other way: it uses the person-side
 * row's "person" value as the heo_onbrdbill id and writes fields back under their bill names. The
 * field pairs are picturefield/headsculpture, certificatetype/credentialstype,
 * certificatenumber/code, mobile/phone and email/peremail. savePercre also fills birth-derived
 * fields in heo_personalinfo, so it shares that entity's rows with savePersonInfo.
 */
package kd.hr.heo.business.register.dataservice;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.heo.common.util.CalculateAgeUtil;

/**
 * @description 电子登记后个人信息数据处理
 */
public class RepareenrollToFileServiceHelper {

    /**
     * Written to only when the age calculation in setValueByIdCard throws.
     */
    private static final Log logger = LogFactory.getLog(RepareenrollToFileServiceHelper.class);

    /**
     * Columns loaded from each target entity on the save path; they include the fields that the
     * matching modify method sets before updateOne.
     */
    private static final String PERSONINFO_CLOUM = "person,name,gender,headsculpture";
    private static final String PERCRE_CLOUM = "person,credentialstype,code,ismajor";
    private static final String CONTACT_CLOUM = "person,phone,peremail";
    private static final String PERREGION_CLOUM = "person";

    /**
     * Columns loaded from heo_onbrdbill on the reSave path, named as the bill names them.
     */
    private static final String REPERSONINFO_CLOUM = "person,name,gender,picturefield";
    private static final String REPERCRE_CLOUM = "certificatetype,certificatenumber";
    private static final String RECONTACT_CLOUM = "mobile,email";

    /**
     * For example, a dy with id 100 gives the filter person = 100. If no heo_personalinfo row
     * matches, one is inserted for person 100; otherwise the existing row is overwritten.
     */
    public static void savePersonInfo(DynamicObject dy){
        Long personId = dy.getLong("id");
        HRBaseServiceHelper personInfoHelper = new HRBaseServiceHelper("heo_personalinfo");
        QFilter idFilter = new QFilter("person", "=",personId);
        QFilter[] idFilters  = new QFilter[]{idFilter};
        DynamicObject selectedPersonInfo = personInfoHelper.queryOne(PERSONINFO_CLOUM,idFilters);
        // queryOne returning null is the only signal used to choose between insert and update.
        if (selectedPersonInfo == null){
           addPersonInfo(dy,personInfoHelper);
        }else {
         modifyPersonInfo(dy,selectedPersonInfo,personInfoHelper);
        }
    }

    private static void addPersonInfo(DynamicObject dy ,HRBaseServiceHelper personInfoHelper){
        // The new row gets only person, name, gender and headsculpture, with picturefield copied
        // into headsculpture.
        DynamicObject personInfo = personInfoHelper.generateEmptyDynamicObject();
        personInfo.set("person",dy.getLong("id"));
        personInfo.set("name",dy.getLocaleString("name"));
        personInfo.set("gender",dy.getString("gender"));
        personInfo.set("headsculpture",dy.getString("picturefield"));
        personInfoHelper.saveOne(personInfo);
    }

    /**
     * Only name, gender and headsculpture are overwritten. Birthday, age and the other columns set
     * by setValueByIdCard are left as stored.
     */
    private static void modifyPersonInfo(DynamicObject dy ,DynamicObject selectedPersonInfo ,HRBaseServiceHelper personInfoHelper){
        selectedPersonInfo.set("name",dy.getLocaleString("name"));
        selectedPersonInfo.set("gender",dy.getString("gender"));
        selectedPersonInfo.set("headsculpture",dy.getString("picturefield"));
        personInfoHelper.updateOne(selectedPersonInfo);
    }

    /**
     * After upserting the credential, derives birth data into heo_personalinfo only when the
     * certificate type's id is 1010.
     */
    public static void savePercre(DynamicObject dy){
        Long personId = dy.getLong("id");
        HRBaseServiceHelper percreHelper = new HRBaseServiceHelper("heo_percre");
        QFilter idFilter = new QFilter("person", "=",personId);
        QFilter[] idFilters  = new QFilter[]{idFilter};
        DynamicObject selectedPercre = percreHelper.queryOne(PERCRE_CLOUM,idFilters);
        if (selectedPercre == null){
            addPercre(dy,percreHelper);
        }else {
            modifyPercre(dy,selectedPercre,percreHelper);
        }
        // The type is read from dy rather than from the saved credential, so the check is the same
        // on the insert and update paths.
        DynamicObject credentialstype = dy.getDynamicObject("certificatetype");
        if (!ObjectUtils.isEmpty(credentialstype) && 1010L == credentialstype.getLong("id")){
            setValueByIdCard(dy);
        }
    }

    private static void addPercre(DynamicObject dy ,HRBaseServiceHelper percreHelper){
        // Built from entity metadata; addPersonInfo instead uses the helper's
        // generateEmptyDynamicObject.
        DynamicObject percre = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_percre"));
        percre.set("person",dy.getLong("id"));
        // cardname and ismajor are set only on insert. modifyPercre leaves both as they are
        // stored.
        percre.set("cardname",dy.getLocaleString("name"));
        percre.set("credentialstype",dy.getDynamicObject("certificatetype"));
        percre.set("code",dy.getString("certificatenumber"));
        // A newly created credential is always flagged as the major one ("1").
        percre.set("ismajor","1");
        percreHelper.saveOne(percre);
    }

    private static void modifyPercre(DynamicObject dy ,DynamicObject selectedPercre ,HRBaseServiceHelper percreHelper){
        selectedPercre.set("credentialstype",dy.getDynamicObject("certificatetype"));
        selectedPercre.set("code",dy.getString("certificatenumber"));
        percreHelper.updateOne(selectedPercre);
    }

    /**
     * CalculateAgeUtil.setBirthday turns the certificate number into a date. When it yields an
     * empty date, heo_personalinfo is not touched at all.
     */
    private static void setValueByIdCard(DynamicObject dy){
        Object code = dy.getString("certificatenumber");
        Date birthday = CalculateAgeUtil.setBirthday(code.toString());
        if (!ObjectUtils.isEmpty(birthday)){
         HRBaseServiceHelper dyHelper = new HRBaseServiceHelper("heo_personalinfo");
         QFilter dyIdFilter = new QFilter("person","=",dy.getLong("id"));
         QFilter[] dyFilters = new QFilter[]{dyIdFilter};
         // Only the four birth-derived columns are loaded, so the update writes back birthday,
         // constellation, zodiac and age.
         DynamicObject personInfo = dyHelper.queryOne("constellation,zodiac,birthday,age",dyFilters);
            // With no row yet, a new one is created holding only person and the birth fields. A
            // later savePersonInfo call will find it and update name, gender and headsculpture
            // instead of inserting.
            if (ObjectUtils.isEmpty(personInfo)){
                personInfo = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_personalinfo"));
                personInfo.set("person",dy.getLong("id"));
                personInfo.set("birthday",birthday);
                int constellation = CalculateAgeUtil.setConstellation(birthday);
                int zodiac = CalculateAgeUtil.setSymbolicanimals(birthday);
                personInfo.set("constellation",constellation);
                personInfo.set("zodiac",zodiac);
                // An age failure is only logged. The row is still saved, just without age.
                try {
                    int age = CalculateAgeUtil.getAgeByBirth(birthday);
                    personInfo.set("age",age);
                } catch (Exception e) {
                   logger.error(e.getMessage());
                }
                dyHelper.saveOne(personInfo);
            }else {
                personInfo.set("birthday",birthday);
                int constellation = CalculateAgeUtil.setConstellation(birthday);
                int zodiac = CalculateAgeUtil.setSymbolicanimals(birthday);
                personInfo.set("constellation",constellation);
                personInfo.set("zodiac",zodiac);
                try {
                    int age = CalculateAgeUtil.getAgeByBirth(birthday);
                    personInfo.set("age",age);
                }catch (Exception e){
                    logger.error(e.getMessage());
                }
                dyHelper.updateOne(personInfo);
            }
        }
    }

    /**
     * Contact upsert keyed by person, mapping mobile to phone and email to peremail.
     */
    public static void saveContact(DynamicObject dy){
        Long personId = dy.getLong("id");
        HRBaseServiceHelper contactHelper = new HRBaseServiceHelper("heo_contact");
        QFilter idFilter = new QFilter("person", "=",personId);
        QFilter[] idFilters  = new QFilter[]{idFilter};
        DynamicObject selectedContact = contactHelper.queryOne(CONTACT_CLOUM,idFilters);
        if (selectedContact == null){
            addContact(dy,contactHelper);
        }else {
            modifyContact(dy,selectedContact,contactHelper);
        }
    }

    private static void addContact(DynamicObject dy ,HRBaseServiceHelper contactHelper){
        DynamicObject contact = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_contact"));
        contact.set("person",dy.getLong("id"));
        contact.set("phone",dy.getString("mobile"));
        contact.set("peremail",dy.getString("email"));
        contactHelper.saveOne(contact);
    }

    private static void modifyContact(DynamicObject dy ,DynamicObject selectedContact ,HRBaseServiceHelper contactHelper){
        selectedContact.set("phone",dy.getString("mobile"));
        selectedContact.set("peremail",dy.getString("email"));
        contactHelper.updateOne(selectedContact);
    }

    /**
     * Upsert for heo_perregion; only the link to the person is written.
     */
    public static void savePerregion(DynamicObject dy){
        Long personId = dy.getLong("id");
        HRBaseServiceHelper perregionHelper = new HRBaseServiceHelper("heo_perregion");
        QFilter idFilter = new QFilter("person", "=",personId);
        QFilter[] idFilters  = new QFilter[]{idFilter};
        DynamicObject selectedPerregion = perregionHelper.queryOne(PERREGION_CLOUM,idFilters);
        if (selectedPerregion == null){
            addPerregion(dy,perregionHelper);
        }else {
            modifyPerregion(dy,selectedPerregion,perregionHelper);
        }
    }

    private static void addPerregion(DynamicObject dy ,HRBaseServiceHelper perregionHelper){
        // The inserted row carries nothing but the person id.
        DynamicObject perregion = new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_perregion"));
        perregion.set("person",dy.getLong("id"));
        perregionHelper.saveOne(perregion);
    }

    /**
     * The loaded row is written back unchanged, because no field from dy is copied into it.
     */
    private static void modifyPerregion(DynamicObject dy ,DynamicObject selectedPerregion ,HRBaseServiceHelper perregionHelper){
        perregionHelper.updateOne(selectedPerregion);
    }


    /**
     * 重新登记以后同步
     * */
    public static void reSavePersonInfo(DynamicObject dy){
        // Here dy is a person-side row, and its "person" value is used as the heo_onbrdbill id.
        // For example, person 100 selects bill id 100.
        Long personId = dy.getLong("person");
        HRBaseServiceHelper personInfoHelper = new HRBaseServiceHelper("heo_onbrdbill");
        QFilter idFilter = new QFilter("id", "=",personId);
        QFilter[] idFilters  = new QFilter[]{idFilter};
        DynamicObject selectedPersonInfo = personInfoHelper.queryOne(REPERSONINFO_CLOUM,idFilters);
        // There is no insert branch, so a heo_onbrdbill row with that id must already exist before
        // fields are set on it.
        reModifyPersonInfo(dy,selectedPersonInfo,personInfoHelper);
    }

    private static void reModifyPersonInfo(DynamicObject dy ,DynamicObject selectedPersonInfo ,HRBaseServiceHelper personInfoHelper){
        selectedPersonInfo.set("name",dy.getLocaleString("name"));
        selectedPersonInfo.set("gender",dy.getString("gender"));
        // headsculpture goes back into picturefield, the reverse of addPersonInfo.
        selectedPersonInfo.set("picturefield",dy.getString("headsculpture"));
        personInfoHelper.updateOne(selectedPersonInfo);
    }

    public static void reSavePercre(DynamicObject dy){
        Long personId = dy.getLong("person");
        HRBaseServiceHelper percreHelper = new HRBaseServiceHelper("heo_onbrdbill");
        QFilter idFilter = new QFilter("id", "=",personId);
        QFilter[] idFilters  = new QFilter[]{idFilter};
        // Only the two certificate columns are selected for the bill update.
        DynamicObject selectedPercre = percreHelper.queryOne(REPERCRE_CLOUM,idFilters);
        reModifyPercre(dy,selectedPercre,percreHelper);
    }

    private static void reModifyPercre(DynamicObject dy ,DynamicObject selectedPercre ,HRBaseServiceHelper personInfoHelper){
        // credentialstype goes back to certificatetype and code to certificatenumber. cardname and
        // ismajor have no bill-side field here.
        selectedPercre.set("certificatetype",dy.getDynamicObject("credentialstype"));
        selectedPercre.set("certificatenumber",dy.getString("code"));
        personInfoHelper.updateOne(selectedPercre);
    }

    public static void reSaveContact(DynamicObject dy){
        Long personId = dy.getLong("person");
        HRBaseServiceHelper contactHelper = new HRBaseServiceHelper("heo_onbrdbill");
        QFilter idFilter = new QFilter("id", "=",personId);
        QFilter[] idFilters  = new QFilter[]{idFilter};
        // As with the other reSave methods, the bill row is expected to exist; there is no
        // fallback insert.
        DynamicObject selectedContact = contactHelper.queryOne(RECONTACT_CLOUM,idFilters);
        reModifyContact(dy,selectedContact,contactHelper);
    }

    private static void reModifyContact(DynamicObject dy ,DynamicObject selectedContact ,HRBaseServiceHelper contactHelper){
        // phone maps to mobile and peremail to email, reversing the mapping in addContact.
        selectedContact.set("mobile",dy.getString("phone"));
        selectedContact.set("email",dy.getString("peremail"));
        contactHelper.updateOne(selectedContact);
    }
}
