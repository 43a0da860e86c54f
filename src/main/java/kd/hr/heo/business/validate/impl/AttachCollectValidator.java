/*
 * Checks that an attachment item of the collection form has been verified. validate reads the row
 * list stored under pageKey in dataMap and finds the rows whose attTypeName equals itemName. It
 * reports failure when the boolean under field is false on such a row.
 */
package kd.hr.heo.business.validate.impl;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.hr.heo.business.validate.IHEOValidator;

import org.apache.commons.collections.MapUtils;

/**
 * 附件校验器
 * 功能：校验入职材料
 */
public class AttachCollectValidator implements IHEOValidator {

    /**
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
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> dataMap = (Map<String, Object>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        String field = MapUtils.getString(param, "field");
        String itemName = MapUtils.getString(param, "itemName");
        // Here dataMap holds lists of plain maps, one per attachment row, rather than entity
        // collections.
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) dataMap.get(pageKey);
        // Status starts as Y and only ever changes to N. When several rows fail, the message of
        // the last failing row is kept.
        map.put("status", "Y");
        // 判断附件校验结果为true
        for(Map<String, Object> data : dataList) {
            if(itemName.equals(data.get("attTypeName"))) {
                if(!MapUtils.getBoolean(data, field)) {
                    String msg = MessageFormat.format(ResManager.loadKDString("{0}未验证",
                            "AttachCollectValidator_0",
                            "hr-heo-business"), itemName);
                    map.put("status", "N");
                    map.put("msg", msg);

                }
            }
        }

        return map;
    }
}
