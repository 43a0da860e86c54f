/*
 * Compares each education-history row on a form page with the stored recognition result for that
 * row and reports, in one message, which fields disagree. validate looks up the person's name once
 * from the onboarding bill. For each row it then fetches the recognized record by the row id and
 * passes both to validateField, which returns a comma-terminated list of mismatched field labels.
 * Rows without a recognized record are skipped. Any mismatch sets the status to "N", and the
 * message holds one line per mismatching row.
 */
package kd.hr.heo.business.validate.impl;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.workflow.bpmn.converter.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;
import kd.hr.hpbs.business.infocollection.InfoCollEducationHelper;

import org.apache.commons.collections.MapUtils;

public class EducationConsitencyValidator implements IHEOValidator {

    /**
     * Shared helper bound to the heo_onbrdbill entity, used here to read the bill's name.
     */
    private static final HRBaseServiceHelper BASESERVICEHELPER = new HRBaseServiceHelper(
        "heo_onbrdbill");

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {

        Map<String, Object> map = new HashMap<>(16);
        map.put("status", "Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        if (dataColl == null || dataColl.size() == 0)
            return map;
        DynamicObject data = null;
        Long id = null;
        StringBuilder msgBuf = new StringBuilder();
        DynamicObject educationObject;
        String msg = "";
        String personName = "";

        if(CollectionUtils.isNotEmpty(dataColl)){
            // The first row's person value is used as the bill id for the name lookup, so every
            // row is compared against that one name.
            DynamicObject nameObject= BASESERVICEHELPER.queryOne("name",dataColl.get(0).getLong("person"));
            personName = nameObject.getString("name");
        }
        int size = dataColl.size();
        for (int i = 0; i < size; i++) {
            String emptyField = "";
            data = dataColl.get(i);
            id = data.getLong("id");
            //根据页面数据id查询教育经历识别信息
            educationObject = InfoCollEducationHelper.queryByPageId(id);
            if (educationObject != null) {
                //当识别结果与页面数据不一致，提示
                emptyField = validateField(educationObject,data,emptyField,personName);
                if (HRStringUtils.isNotEmpty(emptyField)) {
                    // Drops the trailing comma left by validateField; for example "A,B," becomes
                    // "A,B".
                    emptyField = emptyField.substring(0,emptyField.length()-1);
                    // Each mismatching row adds one line naming the row's education level and the
                    // mismatched labels; the default text of that line ends with a newline.
                    msgBuf.append(MessageFormat.format(
                        ResManager.loadKDString("教育经历-{0}的【{1}】和图片识别结果不一致\n", "EducationConsitencyValidator_0",
                            "hr-heo-business", new Object[0]),data.getString("education.name"), emptyField));
                }
            }
        }
        msg = msgBuf.toString();
        if (HRStringUtils.isNotEmpty(msg)) {
            map.put("status", "N");
            // The last character, the newline of the final line, is cut off before the text is
            // stored.
            map.put("msg", msg.substring(0, msg.length() - 1));
        }
        return map;
    }

    /**
     * Each check appends a localized label ending in a comma when the recognized value is present
     * and differs from the page value. A blank recognized string, a null recognized date and a
     * zero recognized school system or education id are skipped rather than reported. The person
     * name is the exception and is always compared.
     */
    private String validateField(DynamicObject educationObject, DynamicObject data,String emptyField,String personName){

        //学制的判断
        BigDecimal schoolsystem = educationObject.getBigDecimal("schoolsystem");
        BigDecimal schoolsystem1 = data.getBigDecimal("schoolsystem");
        // BigDecimal.compareTo ignores scale, so 4 and 4.0 count as equal.
        if(new BigDecimal(0).compareTo(schoolsystem) != 0 && schoolsystem.compareTo(schoolsystem1) != 0)
            emptyField += ResManager.loadKDString("学制,", "EducationConsitencyValidator_1",
                "hr-heo-business", new Object[0]);

        // 毕业证编号
        String diplomanumber = educationObject.getString("diplomanumber");
        String diplomanumber1 = data.getString("diplomanumber");
        if (HRStringUtils.isNotEmpty(diplomanumber) && !HRStringUtils.equals(diplomanumber, diplomanumber1))
            emptyField += ResManager.loadKDString("毕业证编号,", "EducationConsitencyValidator_2", "hr-heo-business", new Object[0]);
        // 专业
        String major = educationObject.getString("major");
        String major1 = data.getString("major");
        if (HRStringUtils.isNotEmpty(major) && !HRStringUtils.equals(major, major1))
            emptyField +=  ResManager.loadKDString("专业,", "EducationConsitencyValidator_3", "hr-heo-business", new Object[0]);
        // 学历
        Long education1 = data.getLong("education.id");
        Long education = educationObject.getLong("education.id");
        // A recognized education id of 0 skips the check; otherwise the two ids must match
        // exactly.
        if (!Long.valueOf(0).equals(education) && !education.equals(education1))
            emptyField += ResManager.loadKDString("学历,", "EducationConsitencyValidator_4", "hr-heo-business", new Object[0]);
        // 毕业院校
        String graduateschool = educationObject.getString("graduateschool");
        String graduateschool1 = data.getString("graduateschool");
        if (HRStringUtils.isNotEmpty(graduateschool) && !HRStringUtils.equals(graduateschool, graduateschool1))
            emptyField += ResManager.loadKDString("毕业院校,", "EducationConsitencyValidator_5", "hr-heo-business", new Object[0]);
        // 入学时间
        Date admissiondate = educationObject.getDate("admissiondate");
        Date admissiondate1 = data.getDate("admissiondate");
        // A recognized date against a missing page date counts as a mismatch; when both exist,
        // only year and month are compared.
        boolean flag = admissiondate != null && (admissiondate1 == null || !equals(admissiondate, admissiondate1));
        if (flag)
            emptyField +=  ResManager.loadKDString("入学日期,", "EducationConsitencyValidator_6", "hr-heo-business", new Object[0]);

        // 毕业时间
        Date gradutiondate = educationObject.getDate("gradutiondate");
        Date gradutiondate1 = data.getDate("gradutiondate");
        boolean flag1 = gradutiondate != null && (gradutiondate1 == null || !equals(gradutiondate, gradutiondate1));
        if (flag1)
            emptyField +=  ResManager.loadKDString("毕业日期,", "EducationConsitencyValidator_7", "hr-heo-business", new Object[0]);
        // 姓名
        String personName1 = educationObject.getString("studentname");
        // The name is compared even when the recognized name is blank, so an empty studentname
        // against a non-empty bill name is reported.
        if(!HRStringUtils.equals(personName1,personName))
            emptyField +=  ResManager.loadKDString("姓名,", "EducationConsitencyValidator_8", "hr-heo-business", new Object[0]);
        return emptyField;
    }

    /**
     * 年月相等
     */
    private boolean equals(Date date1, Date date2) {
        // Both dates are read with the default time zone and calendar, and the day is ignored: the
        // 1st and the 30th of the same month are equal, while the 30th of one month and the 1st of
        // the next are not.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }
}
