/*
 * Checks the end date of each identity-document row on a page against the current time and a point
 * 30 days ahead. The first row that is already past its end date, or that ends within the next 30
 * days, stops the loop and sets status "N" with a message. Otherwise the result stays "Y".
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
import kd.hr.heo.common.checkenum.CheckLevelEnum;

import org.apache.commons.collections.MapUtils;

public class IDCardEffectValidator implements IHEOValidator {
    @Override
    public Map<String, Object> validate(Map<String, Object> param) {

        Map<String, Object> map = new HashMap<>();
        map.put("status", "Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        String field = MapUtils.getString(param, "field"); // 失效日期字段
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        if (dataColl == null || dataColl.size() == 0)
            return map;
        DynamicObject data = null;
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        // The cutoff is 30 calendar days from now: a date 10 days ahead fails as short-lived, and
        // one 40 days ahead passes.
        calendar.add(Calendar.DATE, 30);
        Date minEndDate = calendar.getTime();
        Date loseDate = null;
        int size = dataColl.size();
        for (int i = 0; i < size; i++) {
            data = dataColl.get(i);

            loseDate = data.getDate(field);
            // A null end date means long-term validity. That row passes and later rows are still
            // examined.
            if (loseDate == null) // 长期有效，默认通过
                continue;
            if (loseDate.before(now)) {// 已经失效
                map.put("status", "N");
                // Only the expired case sets a level entry; the short-validity case leaves it out.
                map.put("level", CheckLevelEnum.MEDIUM.getName());
                map.put("msg", ResManager.loadKDString("身份证件已经失效", "IDCardEffectValidator_1",
                    "hr-heo-business", new Object[0]));
                break;
            } else
                // 有效期已不足30天
                if (loseDate.before(minEndDate)) {
                    map.put("status", "N");
                    map.put("msg", ResManager.loadKDString("身份证件有效期小于一个月", "IDCardEffectValidator_0",
                        "hr-heo-business", new Object[0]));
                    break;
                }
        }
        return map;
    }
}
