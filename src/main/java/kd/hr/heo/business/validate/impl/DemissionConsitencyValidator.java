/*
 * Compares the work-history rows of the form with the data recognized from resignation
 * certificates. validate loads the person's name once from heo_onbrdbill using the person id of
 * the first row. For each row it fetches the certificate recognized for that row's id and lets
 * validateField list the fields that differ. Each row with differences adds one message line
 * naming its unit and the fields, and any such line sets status N with all lines joined.
 */
package kd.hr.heo.business.validate.impl;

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
import kd.hr.hpbs.business.infocollection.InfoCollDemissionCertificateHelper;

import org.apache.commons.collections.MapUtils;

/**
 * 离职证明附件校验器
 * 需要拿当前的pageId去 查询离职证明识别信息
 * 与工作经历进行比对
 */
public class DemissionConsitencyValidator implements IHEOValidator {
    /**
     * Reads the heo_onbrdbill entity; only its name property is queried, for the name comparison.
     */
    private static final HRBaseServiceHelper BASESERVICEHELPER = new HRBaseServiceHelper("heo_onbrdbill");
    /**
     * 材料收集附件校验
     *
     * @param param 封装所有的参数
     *              dataMap 整个表单数据
     *              pageKey  当前分录实体
     *              requiredMap 整个field:name的map
     *              field 当前field
     *              itemName 当前name
     * @return
     */
    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("status", "Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        // 获取入职对应的pageKey,用于校验入职单
        String pageKey = MapUtils.getString(param, "pageKey");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        if(dataColl != null && dataColl.size() != 0) {
            DynamicObject data = null;
            Long id = null;
            int size;
            StringBuilder msgBuf = new StringBuilder();
            String msg = "";
            String emptyField;
            String personName = "";
            if(CollectionUtils.isNotEmpty(dataColl)) {
                // The name comes from the first row's person id and is used for every row, so each
                // row is compared against that one name.
                DynamicObject nameObject = BASESERVICEHELPER.queryOne("name",dataColl.get(0).getLong("person"));
                personName = nameObject.getString("name");
            }
            size = dataColl.size();
            for(int i = 0; i < size; i++) {
                emptyField = "";
                data = dataColl.get(i);
                id = data.getLong("id");
                DynamicObject certificateObject = InfoCollDemissionCertificateHelper.queryByPageId(id);
                // Rows without a recognized certificate add no message.
                if(certificateObject != null) {
                    // 校验
                    emptyField = validateField(certificateObject,data,emptyField,personName);
                    if(HRStringUtils.isNotEmpty(emptyField)){
                        // Each label in emptyField ends with a comma. Dropping the last character
                        // leaves, for example, the position and department labels separated by one
                        // comma with none trailing.
                        emptyField = emptyField.substring(0,emptyField.length()-1);
                        // 存在不一致的字段，返回错误信息
                        msgBuf.append(MessageFormat.format(ResManager.loadKDString("工作经历-{0}的【{1}】和图片识别结果不一致\n",
                                "DemissionConsitencyValidator_0",
                                "hr-heo-business"), data.getString("unitname"), emptyField));
                    }
                }
            }
            msg = msgBuf.toString();
            if(HRStringUtils.isNotEmpty(msg)) {
                map.put("status","N");
                // Every message line ends with a line break, and dropping the last character
                // removes only the final one. So two failing rows give two lines with no trailing
                // break.
                map.put("msg",msg.substring(0,msg.length()-1));
            }
            return map;
        }
        return map;
    }

    /**
     *
     * 比对数据
     * @param certificateObject 离职证明识别信息
     * @param data 表单录入的工作经历
     * @param emptyField
     * @param personName
     * @return
     */
    private String validateField(DynamicObject certificateObject, DynamicObject data, String emptyField, String personName){
        String position = certificateObject.getString("position");
        String position1 = data.getString("position");
        // Text fields are compared only when the certificate has a value. An empty recognized
        // value never flags a mismatch, while a recognized value with an empty form value does.
        if(HRStringUtils.isNotEmpty(position) && !HRStringUtils.equals(position,position1)) {
            // 存在不一致的字段，返回错误信息
            emptyField += ResManager.loadKDString("任职职位,","DemissionConsitencyValidator_1","hr-heo-business");
        }
        Long dimissionreason1 = data.getLong("dimissionreason.id");
        Long dimissionreason = certificateObject.getLong("dimissionreason.id");
        // A recognized reason id of 0 is skipped; for any other id, the form's reason id must
        // match it.
        if(!Long.valueOf(0).equals(dimissionreason) && !dimissionreason.equals(dimissionreason1)) {
            emptyField +=  ResManager.loadKDString("离职原因,","DemissionConsitencyValidator_2","hr-heo-business");
        }
        String department = certificateObject.getString("department");
        String department1 = data.getString("department");
        if(HRStringUtils.isNotEmpty(department) && !HRStringUtils.equals(department,department1)) {
            emptyField +=  ResManager.loadKDString("任职部门,","DemissionConsitencyValidator_3","hr-heo-business");
        }
        String company = certificateObject.getString("company");
        String company1 = data.getString("unitname");
        if(HRStringUtils.isNotEmpty(company) && !HRStringUtils.equals(company,company1)) {
            emptyField +=  ResManager.loadKDString("单位名称,","DemissionConsitencyValidator_4","hr-heo-business");
        }
        // 需要比对年月
        Date startdate = certificateObject.getDate("startdate");
        Date startdate1 = data.getDate("startdate");
        // Dates match by year and month only. A recognized date with no form date is a mismatch,
        // and a missing recognized date never is. The end date below follows the same rule.
        boolean flag = startdate != null && (startdate1 == null || !equals(startdate,startdate1));
        if(flag) {
            emptyField +=  ResManager.loadKDString("开始日期,","DemissionConsitencyValidator_5","hr-heo-business");
        }
        Date enddate = certificateObject.getDate("enddate");
        Date enddate1 = data.getDate("enddate");
        boolean flag1 =  enddate != null && (enddate1 == null || !equals(enddate,enddate1));
        if(flag1) {
            emptyField +=  ResManager.loadKDString("结束日期,","DemissionConsitencyValidator_6","hr-heo-business");
        }
        String personName1 = certificateObject.getString("username");
        // Unlike the other fields, the name comparison has no emptiness guard on the recognized
        // value.
        if(!HRStringUtils.equals(personName1,personName)) {
            emptyField += ResManager.loadKDString("姓名,","DemissionConsitencyValidator_7","hr-heo-business");
        }
        return emptyField;
    }

    /**
     * Year and month come from the default Calendar, so the 3rd and the 30th of one month compare
     * equal, while the last day of one month and the first day of the next do not.
     */
    private boolean equals(Date date1, Date date2) {
        // 只需要比对年月是否相等
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean equalsDate = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        return equalsDate;
    }
}
