/*
 * Compares bank card details typed into the form with the values recognized from the card image.
 * validate takes the entity rows under pageKey and looks up the recognition record for each row by
 * its id through InfoCollBankCardHelper.queryByPageId. It passes both records, together with the
 * shared result map, to getMsg. getMsg gathers the labels of the fields that differ and, if there
 * are any, sets status N and a message naming them.
 */
package kd.hr.heo.business.validate.impl;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.IHEOValidator;
import kd.hr.hpbs.business.infocollection.InfoCollBankCardHelper;

import org.apache.commons.collections.MapUtils;

/**
 * 银行卡附件校验器
 * 需要拿当前的pageId去 infoCollBankCard 查询银行卡信息
 * 进行比对
 */
public class BankCardConsitencyValidator implements IHEOValidator {
    /**
     * 材料收集附件校验
     *
     * @param param 封装所有的参数
     *              dataMap 整个表单数据
     *              requiredMap 整个field:name的map
     *              field 当前field
     *              itemName 当前name
     *              pageKey  当前pageKey
     * @return
     */
    @Override
    public Map<String, Object> validate(Map<String, Object> param) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("status", "Y");
        Map<String, DynamicObjectCollection> dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");
        // 获取入职对应的pageKey,用于校验入职单
        String pageKey = MapUtils.getString(param, "pageKey");
        DynamicObjectCollection dataColl = dataMap.get(pageKey);
        // When there are no rows under pageKey, the result stays at status Y.
        if(dataColl != null && dataColl.size() != 0) {
            DynamicObject data = null;
            Long id = null;
            int size;
            size = dataColl.size();
            for(int i = 0; i < size; i++) {
                data = dataColl.get(i);
                id = data.getLong("id");
                DynamicObject bankInfo = InfoCollBankCardHelper.queryByPageId(id);
                // The same map is passed through every row, and getMsg only ever sets N. So one
                // mismatching row fails the whole check, and a later mismatch replaces the earlier
                // message.
                map = getMsg(bankInfo,data,map);
            }
            return map;
        }
        return map;
    }


    /**
     * 比对数据，跟出错误信息
     * @param bankInfo 银行卡信息
     * @param data 表单录入的银行卡详细信息
     * @param map
     * @return
     */
    private Map<String, Object> getMsg(DynamicObject bankInfo, DynamicObject data, Map<String, Object> map) {
        String emptyField="";
        // A row with no recognition record adds nothing, so it passes.
        if(bankInfo != null){
            String banknumber = bankInfo.getString("banknumber");
            String banknumber1 = data.getString("number");
            // The card number is compared only when recognition produced one, so an empty
            // recognized number never counts as a mismatch.
            if(HRStringUtils.isNotEmpty(banknumber) && !HRStringUtils.equals(banknumber,banknumber1)) {
                emptyField =  ResManager.loadKDString("银行卡号","BankCardConsitencyValidator_0","hr-heo-business");
            }
            Date recognizedDate = bankInfo.getDate("expirationdate");
            Date expirationdate = data.getDate("expirationdate");
            // The expiry date passes when nothing was recognized, or when both dates exist and
            // fall in the same month of the same year, such as the 1st and the 28th of one month.
            // A recognized date with an empty form date fails.
            boolean flag = recognizedDate == null || expirationdate != null && equals(recognizedDate,expirationdate);
            if(!flag){
                // A comma separates the expiry label from the card number label when both are
                // flagged.
                if(HRStringUtils.isNotEmpty(emptyField)){
                    emptyField +=",";
                }
                emptyField +=  ResManager.loadKDString("有效期","BankCardConsitencyValidator_1","hr-heo-business");
            }
        }
        if(HRStringUtils.isNotEmpty(emptyField)) {
            // 存在不一致的字段，返回错误信息
            map.put("status", "N");
            String msg = MessageFormat.format(ResManager.loadKDString("银行卡信息的【{0}】和图片识别结果不一致",
                    "BankCardConsitencyValidator_2",
                    "hr-heo-business"), emptyField);
            map.put("msg", msg);
        }
        return map;
    }
    /**
     * Year and month are read through the default Calendar, so days and times are ignored: the 1st
     * and the 28th of the same month compare equal, while dates in consecutive months do not.
     */
    private boolean equals(Date date1, Date date2) {
        // 只需要比对年月是否相等
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean equalsDate = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        return equalsDate;
    }
}
