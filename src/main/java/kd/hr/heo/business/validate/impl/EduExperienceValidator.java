/*
 * Requires at least one education-history row: if the collection under pageKey in dataMap is
 * missing or empty, the result is "N" with a localized message, and otherwise it is "Y".
 */
package kd.hr.heo.business.validate.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.heo.business.validate.IHEOValidator;

public class EduExperienceValidator implements IHEOValidator{

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = (String) param.get("pageKey");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        // Starts as a pass, and only the empty case below changes it.
        map.put("status","Y");
        if(dataColl == null || dataColl.size() == 0){
            map.put("status", "N");
            map.put("msg", ResManager.loadKDString("教育经历不可为空", "EduExperienceValidator_0",
                "hr-heo-business", new Object[0]));
        }
        return map;
    }
}
