/*
 * Checks the job number on the first row of the current page against two sources and reports a
 * clash as "status" "N" with a message. The first source is a count of pending-hire records from
 * HEOValidateServiceHelper, queried with the number and the row id. The second is the remote
 * "hers" service's checkPreDupPersonNo, whose non-empty result carries the name of the matching
 * employee. An empty page or an empty number returns "Y" without querying either source.
 */
package kd.hr.heo.business.validate.impl;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;
import kd.hr.heo.business.validate.dataservice.HEOValidateServiceHelper;

import org.apache.commons.collections.MapUtils;

/**
 * @Description 在职人员工号重复校验
 */
public class JobNumberDupValidator implements IHEOValidator {

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = (String) param.get("pageKey");
        String field = (String) param.get("field");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        map.put("status", "Y");
        if (dataColl == null || dataColl.size() == 0) {
            return map;
        }
        DynamicObject data = dataColl.get(0);
        String jobNumber = data.getString(field);
        if (HRStringUtils.isEmpty(jobNumber)) {
            return map;
        }
        // 待入职人员的工号重复校验
        Map<String, Object> checkParam = new HashMap<String, Object>();
        checkParam.put("jobNumber", jobNumber);
        // The row's own id travels with the number into the count query.
        checkParam.put("id", data.get("id"));
        int count = HEOValidateServiceHelper.getPrePayRollJobNumberCount(checkParam);
        if (count > 0) {
            map.put("status", "N");
            map.put("msg", ResManager.loadKDString("工号与其他待入职人员重复", "JobNumberDupValidator_1",
                "hr-heo-business", new Object[0]));
        }

        // This check runs even when the first one has already failed, and its message overwrites
        // the earlier one, so when both match the caller sees only the employee clash.
        Map<String, Object> checkMap = (Map<String, Object>) HRMServiceHelper.invokeHRService("hers", "IHERSService", "checkPreDupPersonNo",
            new Object[] {jobNumber});
        // Any entry in the returned map counts as a match; if it has no "name", MessageFormat
        // prints "null" in its place.
        if (checkMap.size() > 0) {
            String name = MapUtils.getString(checkMap, "name");
            String msg = MessageFormat.format(ResManager.loadKDString("工号与在职员工{0}重复", "JobNumberDupValidator_0",
                "hr-heo-business", new Object[0]), name);
            map.put("status", "N");
            map.put("msg", msg);
        }
        return map;
    }
}
