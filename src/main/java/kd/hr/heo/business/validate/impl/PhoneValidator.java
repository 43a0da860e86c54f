/*
 * Validates the phone number on the first row of the current page. The "requiredMap" configuration
 * decides whether an empty number fails. A non-empty number is sent, with the person id, to the
 * remote "hers" service's validatePhoneHEO, and whatever map it returns becomes the result. The
 * static helper turns a duplicate-match record into a message and writes it into a caller's map: a
 * match with a former employee passes with a warning, a match with a current employee fails.
 */
package kd.hr.heo.business.validate.impl;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;

import org.apache.commons.collections.MapUtils;

/**
 * @Description 手机号码
 */
public class PhoneValidator implements IHEOValidator {

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        // 成功
        map.put("status", "Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = (String) param.get("pageKey");
        String field = (String) param.get("field");
        // 人员
        long personId = MapUtils.getLong(param, "personId", 0L);
        Map<String, List<Map<String, Object>>> requiredMap = MapUtils.getMap(param, "requiredMap");
        List<Map<String, Object>> requiredItems = requiredMap.get(pageKey);
        boolean isRequired = false;
        String requiredFieldName = "";
        // 获取配置信息
        for (Map<String, Object> itemMap : requiredItems) {
            // 获取校验的字段名称
            requiredFieldName = MapUtils.getString(itemMap, "field");
            if (field.equals(requiredFieldName)) {
                // 字段必填
                isRequired = true;
            }
        }
        // The requirement is worked out before the data check, but an empty page still returns "Y"
        // even when the phone is required.
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        if (null == dataColl || dataColl.size() == 0) {
            return map;
        }
        DynamicObject data = dataColl.get(0);
        String phone = data.getString(field);
        // 手机号码为空
        if (HRStringUtils.isEmpty(phone)) {
            // 当手机号配置了必填则提示手机号不能为空
            if (isRequired) {
                map.put("status", "N");
                map.put("msg",
                    ResManager.loadKDString("手机号码不能为空", "PhoneValidator_0", "hr-heo-business", new Object[0]));
            }
            return map;
        }
        // 校验手机号码的规则
        Object[] args = new Object[] {personId, phone};
        // The remote result replaces the local map, so keys the service puts there, such as a
        // message, reach the caller as they are.
        map =
            (Map<String, Object>) HRMServiceHelper.invokeHRService("hers", "IHERSService", "validatePhoneHEO", args);
        // A non-empty result means some rule fired; status is forced to "N" whatever the service
        // set.
        if (MapUtils.isNotEmpty(map)) {
            map.put("status", "N");
            return map;
        }
        // An empty result means no rule fired, and the returned map carries only status "Y".
        map.put("status", "Y");
        return map;
    }

    /**
     * @param map      校验结果
     * @param checkMap 核验数据
     * @Description 获取手机号码校验结果
     **/
    public static void getPhoneFileCheckResult(Map<String, Object> map, Map<String, Object> checkMap) {
        // company, adminorg and position or job fill the first three placeholders of the message
        // and name fills the fourth.
        String name = MapUtils.getString(checkMap, "name");// 已存在员工的姓名
        String company = MapUtils.getString(checkMap, "company");
        String adminorg = MapUtils.getString(checkMap, "adminorg");
        String positionOrJob = MapUtils.getString(checkMap, "position");
        if (HRStringUtils.isEmpty(positionOrJob)) {
            // 岗位为空时取职位
            positionOrJob = MapUtils.getString(checkMap, "job");
        }
        String isQuit = MapUtils.getString(checkMap, "isQuit");// 存在员工是否是离职员工
        if ("Y".equals(isQuit)) {
            String msg =
                MessageFormat.format(ResManager.loadKDString("手机号码和【{0}】【{1}】【{2}】下的离职员工【{3}】重复",
                    "PhoneValidator_3", "hr-heo-business", new Object[0]), company, adminorg, positionOrJob, name);
            // A former-employee clash keeps status "Y" but still sets msg, so the caller can show
            // it without blocking.
            map.put("status", "Y");
            map.put("msg", msg);
            // 离职员工手机号码重复不阻断
        } else {
            String msg =
                MessageFormat.format(ResManager.loadKDString("手机号码和【{0}】【{1}】【{2}】下的在职员工【{3}】重复",
                    "PhoneValidator_2", "hr-heo-business", new Object[0]), company, adminorg, positionOrJob, name);
            map.put("status", "N");
            map.put("msg", msg);
        }

    }
}
