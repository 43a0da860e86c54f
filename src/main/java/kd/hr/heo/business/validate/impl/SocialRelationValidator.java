/*
 * Requires a spouse entry among the social-relation rows once the marital status id from
 * HEOValidateServiceHelper.getMarryStatusId is 1020. For any other id it returns "Y" without
 * looking at the rows. With 1020, an empty page or a page with no row whose configured reference
 * has id "1010" fails with the missing-spouse message.
 */
package kd.hr.heo.business.validate.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.heo.business.validate.IHEOValidator;
import kd.hr.heo.business.validate.dataservice.HEOValidateServiceHelper;

/**
 * @Description 社会关系校验
 */
public class SocialRelationValidator implements IHEOValidator {

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        //成功
        map.put("status", "Y");

        Map<String, DynamicObjectCollection> dataMap =
            (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = (String) param.get("pageKey");
        String field = (String) param.get("field");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        // The status comes from the parameters before the page data is checked, so for other ids
        // even a missing page passes.
        long marryStatusId = HEOValidateServiceHelper.getMarryStatusId(param);
        // 非已婚不做校验
        if (1020L != marryStatusId) {
            return map;
        }
        // An empty page at status 1020 fails at once with the same message as a page without a
        // spouse.
        if (null == dataColl || dataColl.size() == 0) {
            map.put("status", "N");
            map.put("msg",
                ResManager.loadKDString("社会关系中缺少配偶信息", "SocialRelationValidator_0",
                    "hr-heo-business", new Object[0]));
            return map;
        }
        DynamicObject data = null;
        boolean flag = false;
        String mateId = "";
        int size = dataColl.size();
        for (int i = 0; i < size; i++) {
            data = dataColl.get(i);
            // Rows whose relation reference is null are skipped, not treated as failures.
            if (null != data.getDynamicObject(field)) {
                // 社会关系类型：配偶：1010
                mateId = data.getDynamicObject(field).getString("id");
                // The id is compared as a string, and the loop stops at the first match, so one
                // spouse row is enough.
                if ("1010".equals(mateId)) {
                    flag = true;
                    break;
                }
            }
        }
        if (!flag) {
            // 已婚但社会关系中没有配偶
            map.put("status", "N");
            map.put("msg",
                ResManager.loadKDString("社会关系中缺少配偶信息", "SocialRelationValidator_0",
                    "hr-heo-business", new Object[0]));
        }
        return map;
    }
}
