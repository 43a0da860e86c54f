/*
 * Lookups around pre-onboarding states. One maps a process-step id to the pre-enrollment state ids
 * configured for it in heo_preoebpstate. The other finds the trace entry for a given state in a
 * list of maps converted to TracePageInfo objects.
 */
package kd.hr.heo.business.basedata;

import java.util.HashMap;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.heo.business.service.TracePageInfo;

public class PreOeStateServiceHelper {

  private static final Log logger = LogFactory.getLog(PreOeStateServiceHelper.class);

  /**
   * 得到步骤对应的预入职状态id
   *
   * @param id 步骤id
   * @return 预入职状态id数组
   */
  public static Long[] getPreOeState(String id) {
    // Matches on the step reference's id. No matching rows gives an empty array.
    QFilter idFilter = new QFilter("preoebpstepid.id", "=", id);
    QFilter[] idFilterArray = new QFilter[]{idFilter};
    String selectProperties = "preenrollstatusid";
    HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_preoebpstate");
    DynamicObject[] preOeStates = serviceHelper.queryOriginalArray(selectProperties, idFilterArray);
    Long[] preOeStateids = new Long[preOeStates.length];
    for (int i = 0; i < preOeStates.length; i++) {
      DynamicObject preOeState = preOeStates[i];
      // Each state id is read as a string and parsed; a non-numeric value throws
      // NumberFormatException.
      preOeStateids[i] = Long.valueOf(preOeState.getString("preenrollstatusid"));
    }

    return preOeStateids;
  }

  /**
   * 获取人员预入职状态轨迹对象
   *
   * @param pageInfoList 轨迹信息表
   * @param id 预入职状态
   * @return 匹配的轨迹对象，无匹配时为最后处理的对象
   */
  public static TracePageInfo getPreOeBpStateObject(List<HashMap<String, Object>> pageInfoList, String id) {
    // Each map becomes a new TracePageInfo, and the loop stops at the first whose pre-enroll
    // status id equals id. With no match, the last converted object is returned, and an empty list
    // returns null. A conversion error is logged and the loop moves on to the next map.
    TracePageInfo footPrintPageInfo = null;
    for (HashMap<String, Object> footPrintPageInfoMap : pageInfoList) {
      footPrintPageInfo = new TracePageInfo();
      try {
        HRObjectUtils.transMapBean(footPrintPageInfoMap, footPrintPageInfo);
        logger.info("footPrintPageInfo :" + footPrintPageInfo);
        if (!id.equals(footPrintPageInfo.getPreEnrollStatusId())) {
          continue;
        }
        break;
      } catch (Exception e) {
        logger.error(e);
      }
    }
    return footPrintPageInfo;
  }

}
