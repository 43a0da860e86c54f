/*
 * Reports required fields left empty, using "requiredMap", which maps a page key to items carrying
 * "field" and "label". validate takes the single-page path when dataMap holds one page or the page
 * key is in HEOValidateServiceHelper's simple-required list; that path checks only the first row
 * of the current page. The multi-page path checks every row of every page not on the no-validation
 * list. Both collect the labels of empty fields once each, comma-joined, into a single "N"
 * message. The multi-page path overwrites "pageKey" in the caller's parameter map as it goes.
 */
package kd.hr.heo.business.validate.impl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;
import kd.hr.heo.business.validate.dataservice.HEOValidateServiceHelper;

import org.apache.commons.collections.MapUtils;

/**
 * @Description 必填字段校验
 */
public class RequireMsgValidator implements IHEOValidator {

    public final Log log = LogFactory.getLog(RequireMsgValidator.class);

    private static final Log logger = LogFactory.getLog(RequireMsgValidator.class);

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        List<String> simpleRuiredPage = HEOValidateServiceHelper.getSimpleRuiredPage();
        String pageKey = MapUtils.getString(param, "pageKey");
        Map<String, DynamicObjectCollection> dataMap =
            (Map<String, DynamicObjectCollection>) param.get("dataMap");
        // With two pages and a key not in the simple list, all pages are validated; listing a key
        // forces a first-row check of that page alone.
        if (dataMap.size() == 1 || simpleRuiredPage.contains(pageKey)) {
            // 单页面或简单必填页面只校验当前页面
            return buildSimpleCheckResult(param);
        }
        return buildMultiCheckResult(param);
    }

    /**
     * @Description 构建复杂非引用类型的必填校验内容
     **/
    private Map<String, Object> buildMultiCheckResult(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        Map<String, DynamicObjectCollection> dataMap =
            (Map<String, DynamicObjectCollection>) param.get("dataMap");
        // Pages on this list are skipped entirely, whatever requiredMap says.
        List<String> removePage = HEOValidateServiceHelper.getNoRequiredValidatePage();
        StringBuilder emptyFieldBuf = new StringBuilder();
        String pageKey = "";
        String fieldName = "";
        String emptyField = "";
        String label = "";
        DynamicObjectCollection dataColl = new DynamicObjectCollection();
        Map<String, List<Map<String, Object>>> requiredMap =
            MapUtils.getMap(param, "requiredMap");
        List<Map<String, Object>> items = new ArrayList<>();
        map.put("status", "Y");
        for (Map.Entry<String, DynamicObjectCollection> entrySet : dataMap.entrySet()) {
            pageKey = entrySet.getKey();
            if (removePage.contains(pageKey)) {
                // 1、不需要做必填校验
                continue;
            }
            dataColl = entrySet.getValue();
            // 页面数据为空，跳过
            if (null == dataColl || dataColl.size() == 0) {
                continue;
            }
            // Overwrites the caller's "pageKey" with each visited page, so after return it holds
            // the last page that had rows and was not excluded.
            param.put("pageKey", pageKey);
            items = requiredMap.get(pageKey);

            // Pages with no configured items are skipped, so a page missing from requiredMap never
            // fails.
            if (items == null) {
                // 2、必填信息为空 不用校验 必填
                continue;
            }
            int size = dataColl.size();
            for (int i = 0; i < size; i++) {
                // 3、页面信息里面 未填信息拼接起来
                DynamicObject data = dataColl.get(i);
                Object fieldObj = null;
                Object fieldVal = null;
                for (Map<String, Object> field : items) {
                    fieldName = (String) field.get("field");
                    try {
                        fieldObj = data.get(fieldName);
                        if (fieldObj instanceof OrmLocaleValue) {
                            // A multilingual value is replaced by its getLocaleValue() result, so
                            // it counts as filled only when that locale's text is non-empty.
                            fieldVal = ((OrmLocaleValue) fieldObj).getLocaleValue();
                        } else {
                            fieldVal = fieldObj;
                        }
                    } catch (Exception e) {
                        // A field that cannot be read is logged and treated as empty, so its label
                        // is reported as missing.
                        logger.error(e);
                        fieldVal = null;
                    }
                    label = field.get("label").toString();
                    // A value counts as filled when it is non-null and its string form is
                    // non-empty. A label is appended once; the duplicate test compares whole
                    // labels, so "姓名" after "英文姓名" is still appended.
                    if (fieldVal != null && !HRStringUtils.isEmpty(fieldVal.toString())
                        || ("," + emptyFieldBuf).contains("," + label + ",")) {
                        continue;
                    }
                    emptyFieldBuf.append(label).append(",");
                }
            }
        }
        emptyField = emptyFieldBuf.toString();
        if (emptyField.length() > 0) {
            // Drops the trailing comma, e.g. "姓名,电话," becomes "姓名,电话" inside the message.
            emptyField = emptyField.substring(0, emptyField.length() - 1);
            String msg = MessageFormat.format(ResManager.loadKDString("【{0}】未填写完整",
                "RequireMsgValidator_1", "hr-heo-business", new Object[0]), emptyField);
            map.put("status", "N");
            map.put("msg", msg);
            // The missing labels are also logged at error level.
            log.error("emptyField:" + emptyField);
        }
        return map;
    }

    private Map<String, Object> buildSimpleCheckResult(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", "Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = (String) param.get("pageKey");
        Map<String, List<Map<String, Object>>> requiredMap = MapUtils.getMap(param, "requiredMap");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        // Unlike the multi-page path, which skips empty pages, an empty current page fails here,
        // with no msg.
        if (null == dataColl || dataColl.size() == 0) {
            // 页面数据为空，校验不通过
            map.put("status", "N");
            return map;
        }
        List<Map<String, Object>> items = requiredMap.get(pageKey);

        StringBuilder emptyFieldBuf = new StringBuilder();
        String fieldName = "";
        String emptyField = "";
        String label = "";
        DynamicObject data = dataColl.get(0);
        Object fieldObj = null;
        for (Map<String, Object> field : items) {
            fieldName = (String) field.get("field");
            // Read without a try block or locale unwrapping, so the value is judged by its own
            // toString().
            fieldObj = data.get(fieldName);
            label = field.get("label").toString();
            // As in the multi-page path, null and an empty string both count as not filled.
            if ((fieldObj == null || HRStringUtils.isEmpty(fieldObj.toString()))
                && !("," + emptyFieldBuf).contains("," + label + ",")) {
                emptyFieldBuf.append(label).append(",");
            }
        }
        emptyField = emptyFieldBuf.toString();
        if (emptyField.length() > 0) {
            emptyField = emptyField.substring(0, emptyField.length() - 1);
            String msg =
                MessageFormat.format(ResManager.loadKDString("字段【{0}】不允许为空", "RequireMsgValidator_0",
                    "hr-heo-business", new Object[0]), emptyField);
            map.put("status", "N");
            map.put("msg", msg);
        }
        return map;
    }
}
