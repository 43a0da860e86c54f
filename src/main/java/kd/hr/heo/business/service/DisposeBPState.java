/*
 * Carries out the action configured for a record's pre-enrollment status. The configuration comes
 * from PreoebpstateCache, keyed by the record's preenrollstatus.preenrollstatusid. Type "1" opens
 * the configured page with the selected row ids and a close callback. Type "2" loads the
 * configured class by name, creates it and calls its click method with the record id and the view.
 * Any other type does nothing.
 */
package kd.hr.heo.business.service;

import java.lang.reflect.Method;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.IFormPlugin;
import kd.hr.hbp.common.util.HRJSONUtils;

public class DisposeBPState {

    /**
     * 按当前状态配置的操作类型处理：1 打开页面并设置CloseCallBack，2 反射调用配置类的click方法
     * @param isModal true 模态弹框  false 平铺弹框
     */
    public static void DisposeBPOperationType(DynamicObject object, Object[] rowPkIds, IFormPlugin iFormPlugin, IFormView iFormView, Boolean isModal, String caption) throws Exception {
        List<TracePageInfo> pageInfoList = PreoebpstateCache.getPageCahe();
        // When no configuration matches, an empty TracePageInfo comes back rather than null.
        TracePageInfo footPrintPageInfo = PreoebpstateCache.getPreOeBpStateObject(pageInfoList,object.getString("preenrollstatus.preenrollstatusid"));

        if(footPrintPageInfo.getOperationType().equals("1")){
            FormShowParameter showParameter = new FormShowParameter();
            showParameter.setFormId(footPrintPageInfo.getPageNumber());
            showParameter.setCustomParam("selectedRowIds", HRJSONUtils.toString(rowPkIds));
            // 单独传递候选人ID
            showParameter.setCustomParam("person",rowPkIds[0]);
            if(caption!=null && !"".equals(caption)){
                showParameter.setCaption(caption);
            }
            if(isModal){
                showParameter.getOpenStyle().setShowType(ShowType.Modal);
            }else{
                showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
            }
            // The page number doubles as the callback action id, letting the plugin's close
            // handler tell which page returned.
            showParameter.setCloseCallBack(new CloseCallBack(iFormPlugin, footPrintPageInfo.getPageNumber()));
            iFormView.showForm(showParameter );
        }else if(footPrintPageInfo.getOperationType().equals("2")){
            //反射方式：
            Class<?> pluginClass = Class.forName(String.valueOf(footPrintPageInfo.getMethod()));
            Method method = pluginClass.getMethod("click", Object.class, IFormView.class);
            Object obj = pluginClass.getConstructor().newInstance();
            // The record id is passed as a string in the Object parameter.
            method.invoke(obj,object.getString("id"),iFormView);
        }

    }
}
