/*
 * Fails when any row of the current page has the configured reference field set but an empty
 * "picturefield" string. Rows whose reference field is null are not checked. The result starts as
 * "Y" and is only ever switched to "N".
 */
package kd.hr.heo.business.validate.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;

/**
 * @Description 头像校验
 */
public class PictureValidator implements IHEOValidator {

    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>();
        //默认成功
        map.put("status", "Y");

        Map<String, DynamicObjectCollection> dataMap =
            (Map<String, DynamicObjectCollection>) param.get("dataMap");
        String pageKey = (String) param.get("pageKey");
        String field = (String) param.get("field");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);

        DynamicObject data = null;
        boolean flag = true;
        String pictureUrl = "";
        int size = dataColl.size();
        // 如果头像字段不为空，图片为空
        for (int i = 0; i < size; i++) {
            data = dataColl.get(i);
            if (null != data.getDynamicObject(field)) {
                // The picture is read from the fixed "picturefield" property, not from the
                // configured field.
                pictureUrl = data.getString("picturefield");
                // 校验的时候页面数据并没有值
                if (HRStringUtils.isEmpty(pictureUrl)) {
                    map.put("status", "N");
                    map.put("msg",
                        ResManager.loadKDString("头像为空", "PictureValidator_0", "hr-heo-business", new Object[0]));
                }
            }
        }
        return map;
    }

}
