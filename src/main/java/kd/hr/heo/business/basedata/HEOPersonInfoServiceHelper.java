/*
 * Builds query conditions for onboarding bills and reads the personal, education, career and job
 * data of the matching people into flat maps. Each result key is a field name followed by the row
 * index. getQueryCondition turns request parameters directly into filters, while
 * getQueryConditionMap turns them into a plain condition map that getConditionByMap later
 * converts. getConditionByCache reads such a condition map from the "heo" app cache.
 * getOnbrdBillBase uses either path to collect bill ids, and the query...ByMap methods use those
 * ids as their "person in" filter. The admin-org scope is always narrowed to the orgs the current
 * user is permitted, and that list is cached per user.
 */
package kd.hr.heo.business.basedata;

import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.filter.PermissionFilterUtil;
import kd.bos.entity.property.BasedataProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * 人员信息ServiceHelper.
 *
 */
public class HEOPersonInfoServiceHelper {

  /**
   * 日志
   **/
  private Log logger = LogFactory.getLog(HEOPersonInfoServiceHelper.class);

  /**
   * Keys read from the request parameter map. The two date keys are also keys of the condition map
   * that getConditionByMap consumes.
   */
  private static final String KEY_DT_START_DATE = "dtstartdate";
  private static final String KEY_DT_END_DATE = "dtenddate";
  private static final String KEY_BD_ORGAN_SCOPE = "bdorganscope";
  /**
   * Enrollment status written into the conditions when isBreakUpReason is empty.
   */
  private static final String KEY_ENROLL_STATUS = "2";
  /** 离职状态查询为-1 **/
  private static final String KEY_ENROLL_STATUS_STOP = "-1";
  private static final String KEY_ENROLLSTATUS = "enrollstatus";
  /**
   * Field name of the HR business unit. It is used as a filter field and as the property that
   * getMainOrgFilter reads.
   */
  private static final String KEY_HR_BU = "org";
  private static final String KEY_ADMIN_ORG = "aadminorg";
  /**
   * Both date bounds are applied to this field.
   */
  private static final String ENROLLDATE = "effectdate";
  /**
   * Suffixes that make the date bounds cover whole days. A range whose start and end are the same
   * day runs from that day's first second to its last.
   */
  private static final String START_DATE_STR = " 00:00:00";
  private static final String END_DATE_STR = " 23:59:59";

  /**
   * Private, so the holder's instance is the only one.
   */
  private HEOPersonInfoServiceHelper() {}

  /**
   * 获取HEOPersonInfoServiceHelper
   *
   * @return HEOPersonInfoServiceHelper
   */
  public static HEOPersonInfoServiceHelper getInstance() {
    // The holder class is initialised on the first call, so the instance is created lazily and
    // only once.
    return GetPersonService.PERSONSERVICE;
  }

  /**
   * 单例模式
   */
  private static class GetPersonService {
    /**
     * Class initialisation by the JVM guarantees a single creation even when first calls happen
     * concurrently.
     */
    private static HEOPersonInfoServiceHelper PERSONSERVICE = new HEOPersonInfoServiceHelper();
  }

  /**
   * queryBoardingPersonNum这种在流程中调用该接口查询数据时，在条件部分的使用这个
   * 
   *
   * @param paramsMap
   * @param isBreakUpReason
   * @return QFilter[]
   */
  public QFilter[] getQueryCondition(Map<String, Object> paramsMap, String isBreakUpReason) {
    // Any filter not set below stays null. The returned array still keeps all six positions, with
    // null in the unset ones.
    String startDate = null;
    String endDate = null;
    QFilter filterEndDate = null;
    QFilter filterStartDate = null;
    QFilter filterAdminOrg = null;
    QFilter filterHrBu = null;
    QFilter filterEnrollStatus = null;
    // With a null or empty paramsMap, only the enrollment-status and bill-source filters are
    // built.
    if (null != paramsMap && !paramsMap.isEmpty()) {
      startDate = (String) paramsMap.get(KEY_DT_START_DATE);
      endDate = (String) paramsMap.get(KEY_DT_END_DATE);
      // Both dates are required; a single date adds no date bound at all.
      if (!HRStringUtils.isEmpty(startDate) && !HRStringUtils.isEmpty(endDate)) {
        try {
          filterEndDate = new QFilter(ENROLLDATE, "<=",
              HRDateTimeUtils.parseDate(endDate + END_DATE_STR));
          filterStartDate = new QFilter(ENROLLDATE, ">=",
              HRDateTimeUtils.parseDate(startDate + START_DATE_STR));
        } catch (ParseException e) {
          // A date that fails to parse is thrown on, so no count runs without its date bounds.
          logger.error("HEOPersonInfoServiceHelper parse error!", e);
          throw new IllegalArgumentException(e);
        }
      }

      // The org scope may arrive as one id string or as a list of ids. Any other type leaves the
      // scope empty, so all permitted orgs are used.
      Object adminOrgObj = paramsMap.get(KEY_BD_ORGAN_SCOPE);
      List<Long> adminOrgList = new ArrayList<Long>();
      if (null != adminOrgObj) {
        if (adminOrgObj instanceof String) {
          adminOrgList.add(Long.valueOf(adminOrgObj.toString()));
        } else if (adminOrgObj instanceof List) {
          adminOrgList.addAll((List<Long>) adminOrgObj);
        }
      }
      // Admin orgs the current user is permitted, served from the per-user cache when possible.
      List<Object> orgIdList = (List<Object>) getOrgListFromPermFilesByCache();
      if (null != adminOrgList && !adminOrgList.isEmpty()) {
        // Both lists are compared as strings because the element types of the cached list and of
        // the service result are not fixed. For example, permitted [10, 20, 30] and subordinates
        // of the selection [20, 30, 40] give ["20", "30"]. The filter values are therefore
        // strings.
        List<Object> adminOrgIdStrList =
            orgIdList.stream().map(String::valueOf).collect(Collectors.toList());
        List<Object> subAdminOrgList = (List<Object>) HRMServiceHelper.invokeHRMPService(
            "haos", "IHAOSService", "getSubAdminOrgList", new Object[] {adminOrgList, "1"});
        List<Object> subAdminOrgStrList =
            subAdminOrgList.stream().map(String::valueOf).collect(Collectors.toList());
        List<Object> legalOrgList = adminOrgIdStrList.stream()
            .filter(subAdminOrgStrList::contains).collect(Collectors.toList());
        filterAdminOrg = new QFilter(KEY_ADMIN_ORG, "in", legalOrgList);
      } else {
        // No org scope was given, so the filter covers every permitted org.
        filterAdminOrg = new QFilter(KEY_ADMIN_ORG, "in", orgIdList);
      }
      // Without an hrbu list, the business units come from the main-org permission filter of the
      // onboarding bill page.
      List<Long> hrBuList = (List<Long>) paramsMap.get("hrbu");
      if (null != hrBuList && !hrBuList.isEmpty()) {
        filterHrBu = new QFilter(KEY_HR_BU, "in", hrBuList);
      } else {
        filterHrBu =
            new QFilter(KEY_HR_BU, "in", getMainOrgFilter("heo_onbrdbill").getValue());
      }
    }

    // Any non-empty isBreakUpReason switches the query to the departed status, whatever paramsMap
    // holds.
    if (!HRStringUtils.isEmpty(isBreakUpReason)) {
      filterEnrollStatus = new QFilter(KEY_ENROLLSTATUS, "=", KEY_ENROLL_STATUS_STOP);
    } else {
      filterEnrollStatus = new QFilter(KEY_ENROLLSTATUS, "=", KEY_ENROLL_STATUS);
    }
    // The bill-source condition is added unconditionally.
    QFilter billSourceFilter = new QFilter("billresource", "=", "2");
    QFilter[] filters = new QFilter[] {filterEndDate, filterStartDate, filterAdminOrg,
        filterEnrollStatus, filterHrBu, billSourceFilter};

    return filters;
  }


  /**
   * queryBoardingPersonNum这种在流程中调用该接口查询数据时，在条件部分的使用这个
   * 
   *
   * @param paramsMap
   * @param isBreakUpReason
   * @return Map<String,Object>条件查询
   */
  public Map<String, Object> getQueryConditionMap(Map<String, Object> paramsMap,
      String isBreakUpReason) {
    // Mirrors getQueryCondition but keeps raw values so they can be stored, for example in the
    // cache read by getConditionByCache. Every key is preset to null, and getConditionByMap skips
    // null entries.
    String startDate = null;
    String endDate = null;
    Map<String, Object> conditionMap = new HashMap<String, Object>(16);
    conditionMap.put(KEY_DT_START_DATE, null);
    conditionMap.put(KEY_DT_END_DATE, null);
    conditionMap.put(KEY_ADMIN_ORG, null);
    conditionMap.put(KEY_HR_BU, null);
    conditionMap.put(KEY_ENROLLSTATUS, null);
    conditionMap.put("billresource", null);
    if (null != paramsMap && !paramsMap.isEmpty()) {
      startDate = (String) paramsMap.get(KEY_DT_START_DATE);
      endDate = (String) paramsMap.get(KEY_DT_END_DATE);
      if (!HRStringUtils.isEmpty(startDate) && !HRStringUtils.isEmpty(endDate)) {
        // Dates are stored as strings with their time suffix and are parsed only in
        // getConditionByMap.
        conditionMap.put(KEY_DT_START_DATE, startDate + START_DATE_STR);
        conditionMap.put(KEY_DT_END_DATE, endDate + END_DATE_STR);
      }
      Object adminOrgObj = paramsMap.get(KEY_BD_ORGAN_SCOPE);
      List<Long> adminOrgList = new ArrayList<Long>();
      if (null != adminOrgObj) {
        if (adminOrgObj instanceof String) {
          adminOrgList.add(Long.valueOf(adminOrgObj.toString()));
        } else if (adminOrgObj instanceof List) {
          adminOrgList.addAll((List<Long>) adminOrgObj);
        }
      }
      List<Object> orgIdList = (List<Object>) getOrgListFromPermFilesByCache();
      if (null != adminOrgList && !adminOrgList.isEmpty()) {
        List<Object> adminOrgIdStrList =
            orgIdList.stream().map(String::valueOf).collect(Collectors.toList());
        List<Object> subAdminOrgList = (List<Object>) HRMServiceHelper.invokeHRMPService(
            "haos", "IHAOSService", "getSubAdminOrgList", new Object[] {adminOrgList, "1"});
        List<Object> subAdminOrgStrList =
            subAdminOrgList.stream().map(String::valueOf).collect(Collectors.toList());
        List<Object> legalOrgList = adminOrgIdStrList.stream()
            .filter(subAdminOrgStrList::contains).collect(Collectors.toList());
        // Same intersection of permitted orgs and subordinates of the selected scope as in
        // getQueryCondition.
        conditionMap.put(KEY_ADMIN_ORG, legalOrgList);
      } else {
        conditionMap.put(KEY_ADMIN_ORG, orgIdList);
      }
      List<Long> hrBuList = (List<Long>) paramsMap.get("hrbu");
      if (null != hrBuList && !hrBuList.isEmpty()) {
        conditionMap.put(KEY_HR_BU, hrBuList);
      } else {
        // Stores only the value of the main-org filter; getConditionByMap rebuilds it as an "in"
        // filter on the org field.
        conditionMap.put(KEY_HR_BU, getMainOrgFilter("heo_onbrdbill").getValue());
      }
    }
    if (!HRStringUtils.isEmpty(isBreakUpReason)) {
      conditionMap.put(KEY_ENROLLSTATUS, KEY_ENROLL_STATUS_STOP);
    } else {
      conditionMap.put(KEY_ENROLLSTATUS, KEY_ENROLL_STATUS);
    }
    // Fixed bill source, matching getQueryCondition.
    conditionMap.put("billresource", "2");

    return conditionMap;
  }

  /**
   * 业务看板中有些没有在流程中调用，而是从看板页面直接调下面的接口查的，这时使用这个接口，条件是从注册进的缓存中查出来的
   * 
   * @return QFilter[]，缓存中无条件时返回null
   */
  public QFilter[] getConditionByCache() {
    // Condition map stored under "heo_chartstatistics" in the "heo" app cache. It is null when
    // nothing has been registered.
    Map<String, Object> conditionMap = (Map<String, Object>) HRAppCache
        .get("heo").get("heo_chartstatistics", Map.class);
    if (null == conditionMap) {
      return null;
    }
    return getConditionByMap(conditionMap);
  }

  /**
   * 根据条件map构造查询条件，值为空的条件忽略
   * 
   * @param conditionMap
   * @return QFilter[]
   */
  public QFilter[] getConditionByMap(Map<String, Object> conditionMap) {
    List<QFilter> qfList = new ArrayList<QFilter>();
    try {
      // Filters follow the map's iteration order, and entries with null values add nothing.
      for (Map.Entry<String, Object> condition : conditionMap.entrySet()) {
        String fieldKey = condition.getKey();
        Object conditionValue = condition.getValue();
        if (null != conditionValue) {
          // The two date keys become bounds on effectdate; their values must be date-time strings.
          if (HRStringUtils.equals(KEY_DT_START_DATE, fieldKey)) {
            qfList.add(new QFilter(ENROLLDATE, ">=",
                HRDateTimeUtils.parseDate((String) conditionValue)));
          } else if (HRStringUtils.equals(KEY_DT_END_DATE, fieldKey)) {
            qfList.add(new QFilter(ENROLLDATE, "<=",
                HRDateTimeUtils.parseDate((String) conditionValue)));
          } else {
            // Every other key is used directly as a field name with an "in" condition. For that
            // reason, the keys of a condition map must be queryable field names, such as
            // aadminorg, org, enrollstatus and billresource.
            qfList.add(new QFilter(fieldKey, "in", conditionValue));
          }
        }
      }
    } catch (Exception e) {
      // Any failure, such as a date that cannot be parsed or a bad value, is thrown on, so no
      // partial filter set is returned.
      logger.error(e.getMessage());
      throw new IllegalArgumentException(e);
    }
    // An empty map gives an empty array, which applies no condition.
    return qfList.stream().toArray(QFilter[]::new);
  }

  /**
   * @param pageKey
   * @return 主业务组织过滤条件
   */
  public QFilter getMainOrgFilter(String pageKey) {
    // An empty object of the page's entity exposes the "org" property metadata, which is cast to a
    // basedata property to build the permission filter.
    HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(pageKey);
    DataEntityPropertyCollection props =
        serviceHelper.generateEmptyDynamicObject().getDataEntityType().getProperties();
    BasedataProp bdProp = (BasedataProp) props.get(KEY_HR_BU);
    return PermissionFilterUtil.getMainOrgFilter(bdProp, pageKey);
  }

  /**
   * 根据查询条件获取查员工基本数据中信息，并以map形式返回前端。 gender:性别, age:年龄, marriagestatus:婚姻状态 , procreatstatus:是否生育,
   * 
   * @param paramsMap
   */
  public Map<String, Object> queryPersonalInfoByMap(Map<String, Object> paramsMap) {
    // Personal-info rows whose person is one of the bill ids from getOnbrdBillBase.
    HRBaseServiceHelper personInfoHelper = new HRBaseServiceHelper("heo_personalinfo");
    DynamicObject[] dynamicObjects = personInfoHelper.loadDynamicObjectArray(
        new QFilter[] {new QFilter("person", "in", getOnbrdBillBase(paramsMap))});
    int dynamicObjectsLenght = dynamicObjects.length;
    Map<String, Object> resultMap = new HashMap<String, Object>(dynamicObjectsLenght * 8);
    for (int i = 0; i < dynamicObjectsLenght; i++) {
      DynamicObject dynamicObject = dynamicObjects[i];
      // Each row i adds keys suffixed with i, so the second row writes gender1 and age_count1.
      resultMap.put("gender" + i, dynamicObject.getString("gender"));
      resultMap.put("age_count" + i,
          dynamicObject.getString("age"));
      DynamicObject marriagestatusDyn =
          dynamicObject.getDynamicObject("marriagestatus");
      // When the status is not set, its key is left out for that row instead of being stored as
      // null.
      if (null != marriagestatusDyn) {
        resultMap.put("marriagestatus" + i,
            getIdAndNameMap(marriagestatusDyn));
      }
      DynamicObject procreatstatusDyn =
          dynamicObject.getDynamicObject("procreatstatus");
      if (null != procreatstatusDyn) {
        resultMap.put("procreatstatus" + i,
            getIdAndNameMap(procreatstatusDyn));
      }
    }
    return resultMap;
  }

  /**
   * 获取枚举或者基础资料id和名称构成的map
   * 
   * @param dynamicObject
   */
  public Map<String, Object> getIdAndNameMap(DynamicObject dynamicObject) {
    // A single-entry map from the object's id to its name.
    Map<String, Object> map = new HashMap<String, Object>(16);
    map.put(dynamicObject.getString("id"), dynamicObject.getString("name"));
    return map;
  }

  /**
   * 获取入职登记单的id
   * 
   * @param paramsMap
   */
  public Set<Long> getOnbrdBillBase(Map<String, Object> paramsMap) {
    HRBaseServiceHelper baseServiceHelper =
        new HRBaseServiceHelper("heo_onbrdbillbase");
    QFilter[] filters = null;
    // The request conditions are used only when "mainKey" is present. Otherwise the cached board
    // conditions are used; when nothing is cached, no bill is returned.
    if (null != paramsMap && !paramsMap.isEmpty() && paramsMap.containsKey("mainKey")) {
      DynamicObject[] personInfoObjs =
          baseServiceHelper.query("id", getQueryCondition(paramsMap, null));
      // The capacity is twice the row count, which keeps the set under its default load factor.
      Set<Long> personIdSet = new HashSet<Long>(personInfoObjs.length * 2);
      for (int i = 0; i < personInfoObjs.length; i++) {
        personIdSet.add(personInfoObjs[i].getLong("id"));
      }
      return personIdSet;
    } else {
      // Goes through getInstance, which returns the same singleton as this object.
      filters = HEOPersonInfoServiceHelper.getInstance().getConditionByCache();
      if (null == filters) {
        return new HashSet<Long>();
      }
      // Same id collection as the request branch, only with the cached filters.
      DynamicObject[] personInfoObjs = baseServiceHelper.query("id", filters);
      Set<Long> personIdSet = new HashSet<Long>(personInfoObjs.length * 2);
      for (int i = 0; i < personInfoObjs.length; i++) {
        personIdSet.add(personInfoObjs[i].getLong("id"));
      }
      return personIdSet;
    }

  }

  /**
   * 根据查询条件获取查员工教育经历中信息，并以map形式返回前端。 educationname:学历
   * 
   * @param paramsMap
   */
  public Map<String, Object> queryEducationeXpByMap(Map<String, Object> paramsMap) {
    // Education rows of the people found by getOnbrdBillBase; only the id and education fields are
    // loaded.
    HRBaseServiceHelper baseServiceHelper = new HRBaseServiceHelper(
        "heo_educationexp");
    DynamicObject[] dynamicObjects = baseServiceHelper.query("id,education", new QFilter[] {
        new QFilter("person", "in", getOnbrdBillBase(paramsMap))});
    int dynamicObjectsLenght = dynamicObjects.length;
    Map<String, Object> resultMap = new HashMap<String, Object>(dynamicObjectsLenght);
    for (int i = 0; i < dynamicObjectsLenght; i++) {
      DynamicObject dynamicObject = dynamicObjects[i];
      DynamicObject educationDyn =
          dynamicObject.getDynamicObject("education");
      if (null != educationDyn) {
        resultMap.put("educationname" + i,
            getIdAndNameMap(educationDyn));
      }
    }
    return resultMap;
  }

  /**
   * 根据查询条件获取查员工工作经历中信息，并以map形式返回前端。 workxp:工作月数
   * 
   * @param paramsMap
   */
  public Map<String, Object> queryWorkeXpByMap(Map<String, Object> paramsMap) {
    HRBaseServiceHelper baseServiceHelper = new HRBaseServiceHelper("heo_careerexp_update");
    // Career rows of the same people, with only their start and end dates loaded.
    DynamicObject[] dynamicObjects = baseServiceHelper.query("id,startdate,enddate",
        new QFilter[] {new QFilter("person", "in",
            getOnbrdBillBase(paramsMap))});
    int dynamicObjectsLenght = dynamicObjects.length;
    Map<String, Object> resultMap = new HashMap<String, Object>(dynamicObjectsLenght * 2);
    for (int i = 0; i < dynamicObjectsLenght; i++) {
      DynamicObject dynamicObject = dynamicObjects[i];
      Date endDate = dynamicObject.getDate("enddate");
      Date startDate = dynamicObject.getDate("startdate");
      // Stays zero when either date is missing, so such rows still report "0".
      long momnthDiff = 0;
      if (null != endDate && null != startDate) {
        LocalDate startLocalDate = getLocalDate(startDate);
        LocalDate endLocalDate = getLocalDate(endDate);
        // Counts months inclusively, starting from whole months between the dates. For a start on
        // the 15th and an end on the 10th two months later, between gives 1 and the result is 2.
        // The same day gives 0 + 1 = 1.
        momnthDiff = ChronoUnit.MONTHS.between(startLocalDate, endLocalDate) + 1l;
      }
      resultMap.put("workxp" + i, String.valueOf(momnthDiff));
    }
    return resultMap;
  }

  /**
   * Uses the JVM's default zone, so which calendar day a stored instant falls on depends on the
   * server's zone setting.
   */
  private LocalDate getLocalDate(Date date) {
    Instant instant = date.toInstant();
    ZoneId zoneId = ZoneId.systemDefault();
    LocalDate localDate = instant.atZone(zoneId).toLocalDate();
    return localDate;
  }

  /**
   * 根据查询条件获取查员入职登记单中岗位信息，并以map形式返回前端。
   * 
   * @param filters
   */
  public Map<String, Object> queryJobByMap(QFilter[] filters) {
    HRBaseServiceHelper baseServiceHelper =
        new HRBaseServiceHelper("heo_onbrdbill");
    // The job-family path is selected explicitly so that the nested object can be read from each
    // row below.
    DynamicObject[] dynamicObjects = baseServiceHelper.query(
        "id,ajob,ajoblevel,ajobgrade,breakupreason,ajob.jobfamily,ajob.jobfamily.name,ajob.jobscm",
        filters);
    int dynamicObjectsLenght = dynamicObjects.length;
    Map<String, Object> resultMap = new HashMap<String, Object>(dynamicObjectsLenght);
    for (int i = 0; i < dynamicObjectsLenght; i++) {
      DynamicObject dynamicObject = dynamicObjects[i];
      // Job family, job, level and grade are each stored as an id-to-name map, and only when the
      // value is present.
      DynamicObject jobFamilyObj =
          dynamicObject.getDynamicObject("ajob.jobfamily");
      if (null != jobFamilyObj) {
        resultMap.put("jobfamilyname" + i,
            getIdAndNameMap(jobFamilyObj));
      }
      DynamicObject jobObj = dynamicObject.getDynamicObject("ajob");
      if (null != jobObj) {
        resultMap.put("jobname" + i, getIdAndNameMap(jobObj));
      }
      DynamicObject jobLevelObj = dynamicObject.getDynamicObject("ajoblevel");
      if (null != jobLevelObj) {
        resultMap.put("joblevelname" + i, getIdAndNameMap(jobLevelObj));
      }
      DynamicObject jobGradeObj =
          dynamicObject.getDynamicObject("ajobgrade");
      if (null != jobGradeObj) {
        resultMap.put("jobgradename" + i, getIdAndNameMap(jobGradeObj));
      }
      DynamicObject breakupReasonObject =
          dynamicObject.getDynamicObject("breakupreason");
      if (null != breakupReasonObject) {
        // The breakup reason is stored as its name alone, not as an id-to-name map.
        resultMap.put("breakupreason" + i,
            breakupReasonObject.getString("name"));
      }
    }
    return resultMap;
  }

  /**
   * 获取权限内的行政组织
   * 
   * @return List的值为org存的值，而不是主数据组织
   */
  public List<?> getOrgListFromPermFilesByCache() {
    // The cache key holds the user id, so each user has a separate permitted-org list.
    Long userId = Long.valueOf(RequestContext.get().getUserId());
    String cacheKey = "getOrgListFromPermFiles_" + userId;
    IHRAppCache appCache = HRAppCache.get("heo");
    List<?> orgIdList = appCache.get(cacheKey, List.class);
    // An empty cached list counts as a miss. The service is called again, and its result replaces
    // the cached entry.
    if (null != orgIdList && !orgIdList.isEmpty()) {
      return orgIdList;
    } else {
      List<?> orgPerList = (List<?>) HRMServiceHelper.invokeHRMPService("hbss",
          "IHBSSService", "getOrgListFromPermFiles", new Object[] {userId});
      appCache.put(cacheKey, orgPerList);
      return orgPerList;
    }
  }

}
