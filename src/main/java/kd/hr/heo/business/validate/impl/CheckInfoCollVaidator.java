/*
 * Checks that the configured required fields of every collection page are filled in. For each
 * pageKey in dataMap that has rows and has an item list in requiredMap, it walks the rows and the
 * items, reads each field value, and records true or false under that pageKey in the returned map.
 * Pages with no rows or no configured items get no entry. Besides the plain emptiness test, a
 * nationality field and any field on the heo_collpersoninfo_update page trigger extra checks that
 * read the first row of heo_perregion_update.
 */
package kd.hr.heo.business.validate.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;

import org.apache.commons.collections.MapUtils;

/**
 * 信息采集提交校验
 * 所有信息必填，有必填的就不通过  含数据
 */
public class CheckInfoCollVaidator implements IHEOValidator {
    public final Log log = LogFactory.getLog(RequireMsgValidator.class);
    private static final Log logger = LogFactory.getLog(CheckInfoCollVaidator.class);

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        // The result is keyed by pageKey with Boolean values, not the status and msg keys used by
        // the other validators.
        return buildMultiCheckResult(param);
    }

    /**
     * 检查多个必填项
     *
     * @param param
     * @return
     */
    private Map<String, Object> buildMultiCheckResult(Map<String, Object> param) {
        // 返回结果
        Map<String, Object> map = new HashMap<>();
        // 表单数据
        Map<String, DynamicObjectCollection> dataMap;
        dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        // 分录标识
        String pageKey = "";
        // 当前字段
        String fieldName = "";
        // 动态对象集合
        DynamicObjectCollection dataColl = new DynamicObjectCollection();
        // 校验字段
        Map<String, List<Map<String, Object>>> requiredMap = MapUtils.getMap(param, "requiredMap");
        // items
        List<Map<String, Object>> items = new ArrayList<>();
        // 遍历所有的pagekey,即所有分录
        for(Map.Entry<String, DynamicObjectCollection> entrySet : dataMap.entrySet()) {

            // 分录标识 pagekey
            pageKey = entrySet.getKey();
            // 对应的动态对象集合 collection
            dataColl = entrySet.getValue();
            // 如果没动态对象一条数据，直接跳出循环，进行下一次遍历
            if(dataColl == null || dataColl.size() == 0) {
                continue;
            }
            // This writes the current pageKey back into the caller's param map, so after the call
            // it holds the last visited page that had rows.
            param.put("pageKey", pageKey);
            // 对应的items
            items = requiredMap.get(pageKey);
            // items为空，即没有配置必填项校验，直接进行下一次遍历
            if(items == null) {
                continue;
            }
            int size = dataColl.size();
            Boolean flag;
            //遍历每一条对象
            for(int i = 0; i < size; i++) {
                //如果已经判断了不通过 就不需要再判断了
                if(map.get(pageKey) != null && !(Boolean) map.get(pageKey)) {
                    break;
                }
                DynamicObject data = dataColl.get(i);
                Object fieldObj = null;
                Object fieldVal = null;
                //遍历所有的项目
                for(Map<String, Object> field : items) {
                    fieldName = (String) field.get("field");
                    try {
                        //获取值
                        fieldObj = data.get(fieldName);
                        //特殊处理
                        if(fieldObj instanceof OrmLocaleValue) {
                            // Multilingual values are reduced to the text of the current locale
                            // before the emptiness test.
                            fieldVal = ((OrmLocaleValue) fieldObj).getLocaleValue();
                        } else {
                            fieldVal = fieldObj;
                        }
                    } catch(Exception e) {
                        logger.error(e);
                        fieldVal = null;
                    }
                    // When the nationality check fails, the page is marked false and its remaining
                    // items are skipped. When it passes, the value still goes through the
                    // emptiness test below.
                    if(fieldName.equals("nationality") && fieldVal != null) {
                        flag = nationalityVaidator(fieldVal, data, dataMap);
                        map.put(pageKey, flag);
                        if(!flag) {
                            break;
                        }
                    }

                    if(pageKey.equals("heo_collpersoninfo_update")) {
                        // On this page the party check runs for every item regardless of the
                        // item's own value, since it depends only on the first
                        // heo_perregion_update row.
                        flag = partyVaidator(fieldVal, data, dataMap);
                        map.put(pageKey, flag);
                        if(!flag) {
                            break;
                        }
                    }
                    //判断是否通过 通过设置为true 不通过设置为false并且跳出改分录的判断
                    if(fieldVal == null || HRStringUtils.isEmpty(fieldVal.toString())) {
                        map.put(pageKey, false);
                        break;
                    }
                    map.put(pageKey, true);
                }
            }
        }
        return map;
    }

    /**
     * 是否党员校验
     *
     * @param fieldVal
     * @param data
     * @param dataMap
     */
    private Boolean partyVaidator(Object fieldVal, DynamicObject data, Map<String, DynamicObjectCollection> dataMap) {
        Boolean flag = true;
        //获取政治面貌信息
        DynamicObjectCollection dys = dataMap.get("heo_perregion_update");
        DynamicObject regionData = dys.get(0);

        // Fails when the first heo_perregion_update row has a party value but its join-party date
        // is an empty string or null. A row with no party value passes.
        if(!HRStringUtils.isEmpty(regionData.getString("party")) && (""
                .equals(regionData.getString("joinpartydate")) || regionData.getString("joinpartydate") == null)) {
            flag = false;
            return flag;
        }
        return flag;
    }


    /**
     * 国籍校验-身份证
     *
     * @param fieldVal
     * @param data
     */
    private Boolean nationalityVaidator(Object fieldVal, DynamicObject data, Map<String, DynamicObjectCollection> dataMap) {
        Boolean flag = true;
        DynamicObject nationality = (DynamicObject) fieldVal;
        // Only when the nationality number equals this fixed code are folk, political status,
        // native place and registered residence required. Folk is read from the current row, and
        // the others from the first heo_perregion_update row. Any other nationality passes.
        if(nationality.getString("number").equals("1010_S")) {
            if(fieldVal == null || HRStringUtils.isEmpty(fieldVal.toString())) {
                flag = false;
                return flag;
            }
            //民族
            if(data.getString("folk") == null || HRStringUtils.isEmpty(data.getString("folk"))) {
                flag = false;
                return flag;
            }
            DynamicObjectCollection dys = dataMap.get("heo_perregion_update");
            DynamicObject dy = dys.get(0);
            //政治面貌
            if(dy.getString("politicalstatus") == null || HRStringUtils.isEmpty(dy.getString("politicalstatus"))) {
                flag = false;
                return flag;
            }
            //籍贯
            if(dy.getString("nativeplace") == null || HRStringUtils.isEmpty(dy.getString("nativeplace"))) {
                flag = false;
                return flag;
            }
            //户籍所在地
            if(dy.getString("regresidencena") == null || HRStringUtils.isEmpty(dy.getString("regresidencena"))) {
                flag = false;
                return flag;
            }
        }
        return flag;
    }
}
