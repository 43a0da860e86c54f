/*
 * Checks the format of a credential number read from one page of the form data in the parameter
 * map, which supplies "dataMap" (page key to rows), "pageKey" and "field". validate picks a path
 * by how many pages dataMap holds. The single-page path reads the first row's "certificatetype"
 * reference; the multi-page path walks every row and reads "credentialstype". Both paths write
 * "idCard" and "idType" into the caller's parameter map before calling a builder that reads them
 * back, so those puts must come first. Every result map has "status" set to "Y" or "N", and "msg"
 * on failure.
 */
package kd.hr.heo.business.validate.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;
import kd.hr.heo.common.util.HEOFormatUtils;

import org.apache.commons.collections.MapUtils;

/**
 * @Description 证件号码格式校验
 */
public class IDCardFormatValidator implements IHEOValidator {

    private static Log logger = LogFactory.getLog(IDCardFormatValidator.class);

    /**
     * A dataMap with exactly one page takes the single-row path; two or more pages take the
     * multi-row path, which is stricter about missing data.
     */
    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        if (dataMap.size() == 1) {
            return buildSimpleCheckResult(param);
        }
        return buildMultiCheckResult(param);
    }

    /**
     * Stops at the first row with an empty number or no credential type. Only rows whose type
     * number is "1010_S" are format-checked, and the first of them that fails is returned.
     */
    private Map<String, Object> buildMultiCheckResult(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        String field = MapUtils.getString(param, "field");
        map.put("status", "Y");
        // 身份证校验规则
        String errMsg = ResManager.loadKDString("身份证件号码格式错误", "IDCardFormatValidator_0",
            "hr-heo-business", new Object[0]);

        // Unlike the single-row path, a missing or empty page fails here with the format message
        // rather than passing.
        DynamicObjectCollection idCardColl = dataMap.get(pageKey);
        if (null == idCardColl || idCardColl.size() == 0) {
            map.put("msg", errMsg);
            map.put("status", "N");
            return map;
        }
        String idCard = "";
        // This placeholder object is replaced by the first row before it is read.
        DynamicObject data = new DynamicObject();
        int size = idCardColl.size();
        for (int i = 0; i < size; i++) {
            data = idCardColl.get(i);
            idCard = data.getString(field);
            if (HRStringUtils.isEmpty(idCard)) {
                // 身份证号码为空，返回错误
                map.put("msg", errMsg);
                map.put("status", "N");
                return map;
            }
            DynamicObject idType = getIdType(data);
            // 证件类型为空
            if (null == idType) {
                map.put("msg", errMsg);
                map.put("status", "N");
                return map;
            }
            // The shared parameter map is overwritten for each row, so after the loop it holds the
            // values of the last row reached.
            param.put("idCard", idCard);
            param.put("idType", idType.getString("id"));
            // Rows whose type number differs pass without any format check, so a page with only
            // other types ends with the initial "Y" map.
            if ("1010_S".equals(idType.getString("number"))) {
                map = buildIdentityCardMap(param);
                // map is replaced by each checked row's result, so a later passing row leaves a
                // "Y" map and the first "N" returns at once.
                if ("N".equals(map.get("status"))) {
                    return map;
                }
            }
        }
        return map;
    }

    /**
     * @Description 获取证件类型
     **/
    private DynamicObject getIdType(DynamicObject data) {
        // A null row yields null, which the caller treats as a missing type.
        if (null == data) {
            return data;
        }
        return getIdTypeByCode(data, "credentialstype");
    }

    /**
     * @Description 根据字段编码获取证件类型
     **/
    private DynamicObject getIdTypeByCode(DynamicObject data, String fieldCode) {
        // A null row or an empty field code also yields null.
        if (null == data || HRStringUtils.isEmpty(fieldCode)) {
            return null;
        }
        DynamicObject idType = null;
        try {
            // Any exception thrown while reading the field is logged at warn level and turned into
            // null, so the multi-row caller reports a format error instead of propagating it.
            idType = data.getDynamicObject(fieldCode);
        } catch (Exception e) {
            logger.warn("not find  data ", e);
            idType = null;
        }
        return idType;
    }

    /**
     * Lenient path: an empty page, an empty number or a missing type all return "Y"; only a
     * non-empty message from certfTypeCheck produces "N".
     */
    private Map<String, Object> buildSimpleCheckResult(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", "Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        String field = MapUtils.getString(param, "field");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        if (null == dataColl || dataColl.size() == 0) {
            return map;
        }
        DynamicObject data = dataColl.get(0);
        String idCard = data.getString(field);
        if (HRStringUtils.isEmpty(idCard)) {
            //身份证号码为空，不做校验
            return map;
        }
        DynamicObject idType = data.getDynamicObject("certificatetype");
        if (null == idType) {
            return map;
        }
        param.put("idCard", idCard);
        // The id is read as a long and turned into its decimal string, e.g. 1010 becomes "1010",
        // matching the string form certfTypeCheck takes.
        param.put("idType", idType.getLong("id") + "");
        return buildCertMap(param);
    }

    private Map<String, Object> buildCertMap(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", "Y");
        String idCard = (String) param.get("idCard");
        String idType = (String) param.get("idType");
        // certfTypeCheck signals failure by returning a non-empty message, which is passed on
        // unchanged as msg.
        String msg = HEOFormatUtils.certfTypeCheck(idType, idCard);
        if (!HRStringUtils.isEmpty(msg)) {
            map.put("status", "N");
            map.put("msg", msg);
        }
        return map;
    }

    private Map<String, Object> buildIdentityCardMap(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", "Y");
        String idCard = (String) param.get("idCard");
        String idType = (String) param.get("idType");
        // An empty type id falls back to "1010" before the check.
        if (HRStringUtils.isEmpty(idType)) {
            idType = "1010";
        }
        String msg = HEOFormatUtils.certfTypeCheck(idType, idCard);
        if (!HRStringUtils.isEmpty(msg)) {
            map.put("status", "N");
            map.put("msg", msg);
        }
        return map;
    }

    private Map<String, Object> buildPassportMap(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", "Y");
        String idCard = (String) param.get("idCard");
        // Uses checkPassPort's boolean instead of a message, so on failure the same resource
        // string as the other checks is used.
        boolean flag = HEOFormatUtils.checkPassPort(idCard);
        if (!flag) {
            map.put("status", "N");
            map.put("msg", ResManager.loadKDString("身份证件号码格式错误", "IDCardFormatValidator_0",
                "hr-heo-business", new Object[0]));
        }
        return map;
    }

}
