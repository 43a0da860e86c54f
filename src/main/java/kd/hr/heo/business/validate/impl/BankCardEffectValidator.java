/*
 * Rejects a bank card whose expiry date falls less than 30 days after the present moment. The date
 * is read from the field named by field in the rows under pageKey. The result map holds status Y
 * or N and, on failure, a message.
 */
package kd.hr.heo.business.validate.impl;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.heo.business.validate.IHEOValidator;

import org.apache.commons.collections.MapUtils;

/**
 * 银行卡校验器
 * 校验银行卡有效期是否不少于一个月
 */
public class BankCardEffectValidator implements IHEOValidator {
    /**
     * 材料收集附件校验
     *
     * @param param 封装所有的参数
     *              dataMap 整个表单数据
     *              requiredMap 整个field:name的map
     *              field 当前field
     *              itemName 当前name
     *              pageKey  当前pageKey
     * @return
     */
    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", "Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        // 获取入职对应的pageKey,用于校验入职单
        String pageKey = MapUtils.getString(param, "pageKey");
        // 获取入职对应的field,用于校验入职单
        String field = MapUtils.getString(param, "field");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        if(dataColl != null && dataColl.size() != 0) {
            DynamicObject data = null;
            // 当前日期
            Calendar cal = Calendar.getInstance();
            // 最早允许的失效日期为当前日期推后30天
            cal.add(Calendar.DATE, 30);
            // The limit is now plus 30 days with the time of day kept: a card expiring in 20 days
            // fails, and one expiring in 45 days passes.
            Date minEndDate = cal.getTime();
            // 失效日期
            Date loseDate = null;
            int size;
            size = dataColl.size();
            for(int i = 0; i < size; i++) {
                data = dataColl.get(i);
                loseDate = data.getDate(field);
                // A row without an expiry date ends the check at once and returns the result so
                // far, so later rows are not checked.
                if(loseDate == null) {
                    return map;
                }
                // 判断有效期限
                if(loseDate.before(minEndDate)) {
                    map.put("status", "N");
                    map.put("msg", ResManager.loadKDString("银行卡有效期小于一个月", "BankCardEffectValidator_0", "hr-heo-business"));
                    // The first failing row is enough, so the loop stops there.
                    break;
                }
            }
            return map;
        }
        return map;
    }
}
