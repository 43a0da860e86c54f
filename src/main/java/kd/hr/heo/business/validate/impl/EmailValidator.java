/*
 * Checks the email field on the first row of a page. It fails when the field is required but
 * missing; otherwise it sends the address and the person id to a remote HR service. Whether the
 * field is required comes from the requiredMap list for the page. A non-empty reply from the
 * service is treated as the error and returned with status "N".
 */
package kd.hr.heo.business.validate.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;

import org.apache.commons.collections.MapUtils;

public class EmailValidator implements IHEOValidator {
    @Override
    public Map<String, Object> validate(Map<String, Object> param) {

        Map<String, Object> map = new HashMap<>();
        map.put("status","Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = MapUtils.getString(param, "pageKey");
        String field = MapUtils.getString(param, "field");
        String remark = MapUtils.getString(param, "remark");
        String segment = MapUtils.getString(param, "segment"); // 分段标识
        long personId = MapUtils.getLong(param, "personId",0l);
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        Map<String, List<Map<String, Object>>> requiredMap = (Map<String, List<Map<String, Object>>>) MapUtils.getMap(param, "requiredMap");
        List<Map<String, Object>> requiredItems = requiredMap.get(pageKey);
        boolean isRequired = false; //校验字段是否必录
        String requiredFieldName = "";
        // The field counts as required if any entry for this page names it; duplicate entries make
        // no difference.
        for (Map<String, Object> itemMap: requiredItems) {
            requiredFieldName = MapUtils.getString(itemMap,"field");
            if(field.equals(requiredFieldName)){
                isRequired = true;
            }
        }
        String errMsg = ResManager.loadKDString("邮箱格式填写有误", "EmailValidator_0", "hr-heo-business", new Object[0]);
        if(HRStringUtils.isNotEmpty(remark))
            errMsg = remark + errMsg;

        // Having no rows, or a blank address below, both pass unless the field is required, in
        // which case the same "cannot be empty" message is returned.
        if(dataColl == null || dataColl.size() == 0){
            if(isRequired){
                map.put("status", "N");
                map.put("msg", ResManager.loadKDString("邮箱不能为空", "EmailValidator_1", "hr-heo-business", new Object[0]));
            }
            return map;
        }
        // Only the first row is read, and the other rows are not checked.
        DynamicObject data = dataColl.get(0);
        String email = data.getString(field);
        if(HRStringUtils.isEmpty(email)){
            if(isRequired){
                map.put("status", "N");
                map.put("msg", ResManager.loadKDString("邮箱不能为空", "EmailValidator_1", "hr-heo-business", new Object[0]));
            }
            return map;
        }

        map = (Map<String, Object>) HRMServiceHelper.invokeHRService("hers", "IHERSService", "validateEmailHEO", new Object[]{personId,email});
        // The reply map itself becomes the result, so whatever entries the service put in it are
        // kept alongside the "N" status.
        if(!MapUtils.isEmpty(map)){
            map.put("status","N");
            return map;
        }
        map.put("status", "Y");
        return map;
    }
}
