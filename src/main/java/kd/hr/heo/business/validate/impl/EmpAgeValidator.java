/*
 * Fails a page unless its first row holds an age of at least 16 in the given field. A missing
 * collection or a null value fails with the same message as an age under 16.
 */
package kd.hr.heo.business.validate.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.heo.business.validate.IHEOValidator;

public class EmpAgeValidator implements IHEOValidator {
    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        map.put("status","Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = (String) param.get("pageKey");
        String field = (String) param.get("field");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        String errMsg = ResManager.loadKDString("就业年龄小于16岁", "EmpAgeValidator_0", "hr-heo-business", new Object[0]);
        if(dataColl == null || dataColl.size() == 0){
            map.put("status", "N");
            map.put("msg", errMsg);
            return map;
        }
        DynamicObject data = dataColl.get(0);
        if(data.get(field) == null){
            map.put("status", "N");
            map.put("msg", errMsg);
            return map;
        }
        // The value is read as an int, so an age of 15 fails and 16 passes; only the first row is
        // checked.
        int age = data.getInt(field);
        if(age < 16){
            map.put("status", "N");
            map.put("msg", errMsg);
        }
        return map;
    }
}
