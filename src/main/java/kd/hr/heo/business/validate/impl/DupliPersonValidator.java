/*
 * Checks identity-document numbers from a form page against a remote HR service and returns a
 * status map, "Y" for pass and "N" for fail. validate picks a path by the number of rows stored
 * under pageKey in dataMap: no rows pass at once, one row goes to buildSimpleCheckResult, and more
 * rows go to buildMultiCheckResult. Both paths read the same param keys and use the segment to
 * find the property that holds each row's document type. They then pass the person id, type id and
 * number to buildIdentityCardMap, whose answer becomes the result.
 */
package kd.hr.heo.business.validate.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;
import kd.hr.heo.business.validate.dataservice.HEOValidateServiceHelper;

import org.apache.commons.collections.MapUtils;

public class DupliPersonValidator implements IHEOValidator {

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {

        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        DynamicObjectCollection idCardColl = dataMap.get(pageKey);
        // A missing or empty collection is not an error here, so the check passes with a bare
        // status of "Y".
        if (idCardColl == null || idCardColl.size() == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("status", "Y");
            return map;
        }
        if (idCardColl.size() == 1) {
            return buildSimpleCheckResult(param);
        }
        return buildMultiCheckResult(param);
    }

    private Map<String, Object> buildMultiCheckResult(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        String field = MapUtils.getString(param, "field");
        // personId falls back to 0 when the parameter is absent, as in the single-row path.
        long personId = MapUtils.getLong(param, "personId", 0L);
        String segment = MapUtils.getString(param, "segment");
        // The segment decides which property on each row holds the document type object, and that
        // object's id is what gets sent to the service.
        String idTypeTag = HEOValidateServiceHelper.getIDCardTypeTagBySegment(segment);
        DynamicObjectCollection idCardColl = dataMap.get(pageKey);

        map.put("status", "Y");
        DynamicObject data = null;
        DynamicObject idCardType = null;
        String idCard = "";
        long idType = 0;
        boolean isUnique = false;
        int size = idCardColl.size();
        // Rows are checked in order, and the first failing row ends the loop, so only that row's
        // error is returned. Rows with no document type are skipped. A row reaches the service
        // only when its isidentity flag is set, since the size test adds rows only for collections
        // of one or fewer. Unlike the single-row path, an empty number is still sent.
        for (int i = 0; i < size; i++) {
            data = idCardColl.get(i);
            idCard = data.getString(field);
            idCardType = data.getDynamicObject(idTypeTag);
            if(idCardType != null ){
                idType = idCardType.getLong("id");
                isUnique = data.getBoolean("isidentity");
                if (isUnique || size <= 1) {
                    // map is replaced by each call, so after the loop it holds the answer for the
                    // last checked row, or the initial "Y" map if no row was checked.
                    map = buildIdentityCardMap(personId, idType, idCard);
                    if ("N".equals(map.get("status")))
                        return map;
                }
            }

        }
        return map;
    }

    private Map<String, Object> buildSimpleCheckResult(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        String field = MapUtils.getString(param, "field");
        Long personId = MapUtils.getLong(param, "personId", 0L);
        String segment = MapUtils.getString(param, "segment");
        String idTypeTag = HEOValidateServiceHelper.getIDCardTypeTagBySegment(segment);
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        map.put("status","Y");
        DynamicObject data = dataColl.get(0);
        String idCard = data.getString(field);
        DynamicObject idTypeObj = data.getDynamicObject(idTypeTag);
        // A row is sent only if it has both a document type and a non-empty number; otherwise the
        // check passes with "Y".
        if(idTypeObj != null && !HRStringUtils.isEmpty(idCard)) {
            long idType = idTypeObj.getLong("id");
            return buildIdentityCardMap(personId, idType, idCard);
        }
        return map;
    }

    private Map<String, Object> buildIdentityCardMap(long onbrdId, Long cardTypeId, String idCard) {
        Map<String, Object> map = new HashMap<>();
        // A null or zero type id falls back to the fixed id 1010 before the call.
        if (cardTypeId == null || cardTypeId == 0) {
            cardTypeId = 1010L;
        }
        map = (Map<String, Object>) HRMServiceHelper.invokeHRService("hers", "IHERSService", "validateIDCardNoFmtHEO",
                new Object[] { onbrdId, cardTypeId, idCard });
        // Any non-empty reply is read as error details, so it is marked "N" and returned with its
        // own entries; an empty reply means the number passed.
        if (MapUtils.isNotEmpty(map)) {
            map.put("status", "N");
            return map;
        } else {
            map.put("status", "Y");
            return map;
        }
    }
}
