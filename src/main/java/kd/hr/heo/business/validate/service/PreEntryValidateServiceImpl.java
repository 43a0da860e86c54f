/*
 * Runs pre-entry checks for a person: it loads the configured check items, creates each item's
 * handler class by name and calls its validate(Map) method reflectively with the shared parameter
 * map. triggerPageCheck stores those results in heo_checkresult, updating rows matched by resultId
 * and inserting the rest. getRegisterCheckResult and getHandleCheckResult then read stored results
 * grouped by check type and fold each group into one status. The parameter map is shared state
 * that methods write org, typeId, requiredMap, pageKey, field, segment and dataMap into, so call
 * order changes what later handlers and queries see.
 */
package kd.hr.heo.business.validate.service;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DBRoute;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.common.util.HRTypesContainer;
import kd.hr.heo.business.file.dataservice.PreEntryFileDataServiceHelper;
import kd.hr.heo.business.validate.dataservice.HEOValidateServiceHelper;
import kd.hr.heo.common.checkenum.CheckLevelEnum;
import kd.hr.heo.common.checkenum.CheckStatusEnum;
import kd.hr.heo.common.checkenum.SegmentEnum;
import kd.hr.heo.common.exception.HEOValidateException;

import org.apache.commons.collections.MapUtils;

/**
 * 预入职校验相关的服务类
 */
public class PreEntryValidateServiceImpl implements IPreEntryValidateService {

	public final DBRoute DB_ROUTE = new DBRoute("heo");
	public final Log log = LogFactory.getLog(PreEntryValidateServiceImpl.class);
	/**
	 * Used as both the map key and the typeName of the single combined registration entry that
	 * getHandleCheckResult adds to its result.
	 */
	private static final String ONBOARDING_INFORMATION_CHECK = "OnboardingInformationCheck";

	@Override
	public List<Map<String, Object>> getNewEntryCheckResult(Map<String, Object> param) throws HEOValidateException {

		// Organization and type are forced before items are loaded, so any org already in param is
		// overwritten; addCommonParam then adds the required-item map that handlers read.
		param.put("org", 100000L);
		// 校验类型写死为1010
		param.put("typeId", 1010L);
		addCommonParam(param);

		List<Map<String, Object>> itemList = HEOValidateServiceHelper.getCheckItems(param);

		List<Map<String, Object>> resultList = new ArrayList<>();
		Map<String, Object> validateMap = new HashMap<>();

		// 反射执行对应的类
		Object obj = null;
		String clazzName = "", itemName = "";
		Class clazz = null;
		Method method = null;

		// Each item has its own try, so a failing handler gives a failed result for its item and
		// the remaining items are still checked.
		for (Map<String, Object> itemMap : itemList) {
			try {
				clazzName = (String) itemMap.get("handler");
				itemName = (String) itemMap.get("itemName");
				// pageKey and field are written into the shared param before each handler call, so
				// each handler sees its own item's values, and the map keeps the last item's
				// values afterwards.
				param.put("pageKey", (String) itemMap.get("pageKey"));
				param.put("field", (String) itemMap.get("field"));

				clazz = HRTypesContainer.getOrRegister(clazzName);
				obj = clazz.newInstance();
				method = clazz.getMethod("validate", Map.class);
				// 调用反射执行校验，结果Map含 status(Y/N)、msg、level
				validateMap = (Map<String, Object>) method.invoke(obj, param);
				// A handler that returns no level inherits the level configured on the check item.
				if (!validateMap.containsKey("level")) {
					validateMap.put("level", itemMap.get("level"));
				}

				resultList.add(validateMap);
			} catch (Exception e) {
				String msg = MessageFormat.format(ResManager.loadKDString("解析校验项【{0}】时出错", "PreEntryValidateServiceImpl_0",
						"hr-heo-business", new Object[0]), itemName);
				log.error(msg + e);
				// The failed item still yields an entry with status N and the localized message,
				// so the result list keeps one entry per item in itemList.
				validateMap = new HashMap<>(16);
				validateMap.put("status", "N");
				validateMap.put("msg", msg);
				validateMap.put("level", itemMap.get("level"));
				resultList.add(validateMap);
			}
		}

		return resultList;
	}

	@Override
	public Map<String, Object> getNewEntryCheckResultByPage(Map<String, Object> param) throws HEOValidateException {

		param.put("org", 100000L);
		// 校验类型写死为1010
		param.put("typeId", "1010");
		addCommonParam(param);

		log.info("校验格式包param========" + param);

		List<Map<String, Object>> itemList = HEOValidateServiceHelper.getCheckItems(param);

		log.info("校验方案itemList========" + itemList);

		Map<String, Object> validateMap = new HashMap<>(16);

		// 反射执行对应的类
		Object obj = null;
		String clazzName = "", itemName = "";
		Map<String, DynamicObjectCollection> dataMap = null;
		Class clazz = null;
		Method method = null;

		// One try wraps the whole loop, so the first handler that throws ends it; the method then
		// returns the previous item's result, or the empty initial map if the first item failed.
		try {
			for (Map<String, Object> itemMap : itemList) {
				clazzName = (String) itemMap.get("handler");
				itemName = (String) itemMap.get("itemName");

				dataMap = (Map<String, DynamicObjectCollection>) param.get("dataMap");

				clazz = HRTypesContainer.getOrRegister(clazzName);
				obj = clazz.newInstance();
				method = clazz.getMethod("validate", Map.class);
				// 调用反射执行校验，结果Map含 status(Y/N)、msg、level
				validateMap = (Map<String, Object>) method.invoke(obj, param);
				log.info("校验结果validateMap ========" + validateMap);
			}

		} catch (Exception e) {
			String msg = MessageFormat.format(ResManager.loadKDString("解析校验项【{0}】时出错", "PreEntryValidateServiceImpl_0",
					"hr-heo-business", new Object[0]), itemName);
			log.error(msg + e);
		}

		return validateMap;
	}

	@Override
	public Map<String, Integer> getRegisterCheckCount(Map<String, Object> param) throws HEOValidateException {

		// May switch param's org to 100000 when no scheme exists, so every count below is taken
		// for the resolved org.
		checkHasScheme(param);

		// 校验类型总数
		int checkTypeCount = HEOValidateServiceHelper.getCheckTypeCount(param);
		// 检查项总数
		int checkItemCount = HEOValidateServiceHelper.getCheckItemCount(param);
		// 待补充总数
		int toSupplyCount = HEOValidateServiceHelper.getToSupplyCount(param);
		// 可调整总数
		int verifiableCount = HEOValidateServiceHelper.getVerifiableCount(param);
		// 不通过总数
		int failCount = HEOValidateServiceHelper.getFailCount(param);
		// 通过总数 总数减待补充-不通过-可调整数
		int passCount = checkItemCount - toSupplyCount - failCount - verifiableCount;

		Map<String, Integer> map = new HashMap<>();
		map.put("checkTypeCount", checkTypeCount);
		map.put("checkItemCount", checkItemCount);
		map.put("passCount", passCount);
		map.put("verifiableCount", verifiableCount);
		map.put("toSupplyCount", toSupplyCount);
		map.put("failCount", failCount);
		return map;
	}

	@Override
	public List<Map<String, Object>> getRegisterCheckList(Map<String, Object> param) throws HEOValidateException {

		checkHasScheme(param);

		List<Map<String, Object>> list = new ArrayList<>(16);
		// Reuses the side-bar grouping, which also runs triggerPageCheck when param carries
		// dataMap; rows follow the HashMap iteration order of the type codes, not a fixed order.
		Map<String, Map<String, Object>> registerResult = getRegisterCheckResult(param);
		Map<String, Object> map = new HashMap<>(16);
		CheckStatusEnum statusEnum = null;
		for (Map.Entry<String, Map<String, Object>> entrySet : registerResult.entrySet()) {
			map = new HashMap<>(16);
			statusEnum = (CheckStatusEnum) entrySet.getValue().get("status");
			map.put("itemName", entrySet.getValue().get("typeName"));
			map.put("status", statusEnum.getName());
			map.put("msg", entrySet.getValue().get("typeName") + "：" + statusEnum.getValue());
			list.add(map);
		}
		return list;
	}

	@Override
	public void triggerPageCheck(Map<String, Object> param) throws HEOValidateException {

		// Items are loaded before addCommonParam, so the item query sees param without
		// requiredMap, while the handlers called later do see it.
		List<Map<String, Object>> itemList = HEOValidateServiceHelper.getCheckItems(param);

		String clazzName = "", itemName = "", pageKey = "", remark = "";
		long resultId = 0L;
		Map<String, Object> validateMap = null;

		addCommonParam(param);

		// personId must be present: MapUtils.getLong returns a Long that is unboxed here, so a
		// missing key throws NullPointerException before any check runs.
		long personId = MapUtils.getLong(param, "personId");
		Map dataMap = MapUtils.getMap(param, "dataMap");
		boolean isEntry = HEOValidateServiceHelper.isEntryPersons(personId);

		// 校验结果如果已经存在，则做update
		Map<Long, DynamicObject> updateDataMap = getUpdateDataMap(itemList);
		HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_onbrdprocedures");

		validateMap = new HashMap<>();
		DynamicObjectCollection addColl = new DynamicObjectCollection(), updateColl = new DynamicObjectCollection();

		try {
			for (Map<String, Object> itemMap : itemList) {

				pageKey = MapUtils.getString(itemMap, "pageKey");
				// Only items whose page appears in dataMap are checked; items for other pages keep
				// their stored result untouched.
				if (!dataMap.containsKey(pageKey)) {
					continue;
				}

				clazzName = MapUtils.getString(itemMap, "handler");
				itemName = MapUtils.getString(itemMap, "itemName");
				remark = MapUtils.getString(itemMap, "remark");
				resultId = MapUtils.getLong(itemMap, "resultId");

				// For a person already entered, handlers are skipped; the shared validateMap then
				// carries only status Y, so desc falls back to itemName.
				if (isEntry) {
					// 已入职人员直接通过
					validateMap.put("status", "Y");
				} else {
					param.put("pageKey", pageKey);
					param.put("field", MapUtils.getString(itemMap, "field"));
					param.put("itemName", itemName);
					param.put("remark", remark);

					// A failing handler gives status "N" and the error message as desc.
					validateMap = getReflectResult(clazzName, param, itemName);
					if (!validateMap.containsKey("level")) {
						validateMap.put("level", itemMap.get("level"));
					}
				}

				// An existing row keeps its id, person and scheme item; only status, desc and
				// level are overwritten, and an empty handler message stores the item name as
				// desc.
				if (updateDataMap.containsKey(resultId)) {
					DynamicObject result = updateDataMap.get(resultId);
					result.set("status", validateMap.get("status"));
					result.set("desc",
							HRStringUtils.isEmpty(MapUtils.getString(validateMap, "msg")) ? itemName
									: MapUtils.getString(validateMap, "msg"));
					result.set("level", MapUtils.getString(validateMap, "level"));
					updateColl.add(result);
					continue;
				}

				DynamicObject result = helper.generateEmptyDynamicObject("heo_checkresult");
				result.set("personid", personId);
				result.set("schemeitemid", itemMap.get("schemeItemId"));
				result.set("status", validateMap.get("status"));
				result.set("desc",
						HRStringUtils.isEmpty(MapUtils.getString(validateMap, "msg")) ? itemName
								: MapUtils.getString(validateMap, "msg"));
				result.set("level", MapUtils.getString(validateMap, "level"));
				addColl.add(result);

			}

		} catch (Exception e) {
			String msg = MessageFormat.format(ResManager.loadKDString("解析校验项【{0}】时出错", "PreEntryValidateServiceImpl_0",
					"hr-heo-business", new Object[0]), itemName);
			log.error(msg, e);
			throw (HEOValidateException) new HEOValidateException().initCause(e);
		}

		// 批量插入或更新
		helper = new HRBaseServiceHelper("heo_checkresult");
		// Inserts and updates are saved as two batches after the loop, and the saves are reached
		// only when every item was processed.
		helper.save(addColl);
		helper.save(updateColl);
	}

	/**
	 * Maps each stored heo_checkresult id to its row for the given items' resultIds; an id with no
	 * stored row is absent, which makes the caller insert a new row for that item.
	 */
	private Map<Long, DynamicObject> getUpdateDataMap(List<Map<String, Object>> itemList) {

		List<Long> idList = new ArrayList(itemList.size());

		for (Map<String, Object> map : itemList) {
			idList.add(MapUtils.getLong(map, "resultId"));
		}

		QFilter idFilter = new QFilter("id", "in", (Object) idList);
		QFilter[] filters = {idFilter};
		HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_checkresult");
		DynamicObject[] coll = serviceHelper.query("id,status,desc,level", filters);
		Map<Long, DynamicObject> resultMap = new HashMap<>(coll.length);
		long dataId = 0L;
		for (DynamicObject data : coll) {
			dataId = data.getLong("id");
			resultMap.put(dataId, data);
		}

		return resultMap;
	}

	/**
	 * Puts the helper's required-item map under requiredMap so handlers invoked later can read it
	 * from param.
	 */
	private void addCommonParam(Map<String, Object> param) {
		Map<String, List<Map<String, Object>>> requiredMap = HEOValidateServiceHelper.getRequiredItemPageMap(param);
		param.put("requiredMap", requiredMap);
	}

	@Override
	public Map<String, Map<String, Object>> getRegisterCheckResult(Map<String, Object> param)
			throws HEOValidateException {

		// 校验类型写死为1010
		param.put("typeId", 1010L);

		checkHasScheme(param);

		String dataKey = "dataMap";
		// 触发页面检查
		if (param.containsKey(dataKey)) {
			triggerPageCheck(param);
		}

		Map<String, List<Map<String, Object>>> checkItems = HEOValidateServiceHelper
				.getCheckResultListGroupByType(param);
		Map<String, Map<String, Object>> sideBarResult = buildSideBarResult(checkItems);

		return sideBarResult;
	}

	/**
	 * 按大类汇总检查结果，key为大类编号，value含 status、itemList、typeName
	 */
	private Map<String, Map<String, Object>> buildSideBarResult(Map<String, List<Map<String, Object>>> checkResults) {

		Map<String, Map<String, Object>> map = new HashMap<>(checkResults.size(), 1.0F);

		String itemType = "", level = "", status = "";
		int isIgnore = 0;
		List<Map<String, Object>> list = null;

		for (Map.Entry<String, List<Map<String, Object>>> entrySet : checkResults.entrySet()) {
			itemType = entrySet.getKey();
			list = entrySet.getValue();
			Map<String, Object> validMap = new HashMap<>(16);
			// Each type starts as PASS and is raised only by failing items; an empty list stays
			// PASS with a null typeName.
			validMap.put("status", CheckStatusEnum.PASS);

			String typeName = null;

			for (Map<String, Object> tempMap : list) {
				level = MapUtils.getString(tempMap, "level");
				status = MapUtils.getString(tempMap, "status");
				isIgnore = MapUtils.getIntValue(tempMap, "isIgnore");
				if (typeName == null) {
					typeName = MapUtils.getString(tempMap, "typeName");
				}

				// A failing strong item fixes the type at FAIL and stops the scan, whatever its
				// isIgnore; for example, items [weak N, strong N] give TOSUPPLY, then FAIL.
				if (CheckLevelEnum.STRONG.getName().equals(level) && "N".equals(status)) {
					validMap.put("status", CheckStatusEnum.FAIL);
					break;
				}

				// Failing medium or weak items count only when they are not ignored (isIgnore !=
				// 1).
				if ((CheckLevelEnum.MEDIUM.getName().equals(level) || CheckLevelEnum.WEAK.getName().equals(level))
						&& "N".equals(status) && isIgnore != 1) {
					validMap.put("status", CheckStatusEnum.TOSUPPLY);
				}

				// 1090类型下未通过且未忽略的项，状态为可调整
				if ("1090".equals(entrySet.getKey()) && "N".equals(status) && isIgnore != 1) {
					// Runs after the level rule, so in type 1090 a failing, non-ignored medium or
					// weak item ends as VERIFIABLE rather than TOSUPPLY.
					validMap.put("status", CheckStatusEnum.VERIFIABLE);
				}
			}

			// The full item list is kept even when the scan stopped early at FAIL.
			validMap.put("itemList", list);
			validMap.put("typeName", typeName);
			map.put(itemType, validMap);
		}

		return map;
	}

	@Override
	public Map<String, Map<String, Object>> getHandleCheckResult(Map<String, Object> param)
			throws HEOValidateException {

		param.put("typeId", 1010L);
		checkHasScheme(param);
		addAttachDataMap(param);
		// 信息办理同样触发页面检查
		triggerPageCheck(param);
		Map<String, List<Map<String, Object>>> checkItems = HEOValidateServiceHelper
				.getCheckResultListGroupByType(param);
		Map<String, Map<String, Object>> handleCheckResult = buildSideBarResult(checkItems);

		// 追加信息登记的汇总结果
		param.put("segment", SegmentEnum.REGISTER.getName());
		// segment and dataMap in param are replaced, so the registration pass below runs
		// triggerPageCheck again against the person's heo_reoebpFile page data instead of the
		// caller's dataMap, and the caller's param stays changed.
		Long personId = MapUtils.getLong(param, "personId");
		Map<String, Object> dataMap = PreEntryFileDataServiceHelper.pageDataMap("heo_reoebpFile", personId);
		param.put("dataMap", dataMap);
		Map<String, Map<String, Object>> registerCheckResult = getRegisterCheckResult(param);
		Map<String, Map<String, Object>> newRecheckResult = addRegisterCheckStatus(registerCheckResult);
		// The registration groups are collapsed into one entry under ONBOARDING_INFORMATION_CHECK;
		// putAll overwrites any handling group that has the same key.
		handleCheckResult.putAll(newRecheckResult);

		return handleCheckResult;
	}

	/**
	 * Adds the person's attachment collection details to the caller's dataMap under
	 * heo_attachcollect so the page check treats them as a page; param must already hold a
	 * dataMap.
	 */
	private void addAttachDataMap(Map<String, Object> param) {
		Map dataMap = MapUtils.getMap(param, "dataMap");
		List<Map<String, Object>> attachColl = HEOValidateServiceHelper.getAttachCollDetail(param);
		dataMap.put("heo_attachcollect", attachColl);
		param.put("dataMap", dataMap);
	}

	/**
	 * Folds the registration groups into one row per type plus an overall status: the group status
	 * with the greatest getIndex() wins, the first one on ties, and an empty input yields PASS
	 * with an empty itemList.
	 */
	private Map<String, Map<String, Object>> addRegisterCheckStatus(
			Map<String, Map<String, Object>> registerCheckResult) {
		Map<String, Map<String, Object>> result = new HashMap<>();
		List<Map<String, Object>> list = new ArrayList<>(registerCheckResult.size());

		String itemName = "";
		CheckStatusEnum status = null, highestStatus = CheckStatusEnum.PASS;

		Map<String, Object> itemMap = new HashMap<>();
		int tempIndex = 0, maxIndex = -1;

		// 取各类中index最大的状态作为汇总状态
		for (Map.Entry<String, Map<String, Object>> re : registerCheckResult.entrySet()) {
			itemMap = re.getValue();
			status = (CheckStatusEnum) itemMap.get("status");
			itemName = (String) itemMap.get("typeName");
			tempIndex = status.getIndex();
			if (tempIndex > maxIndex) {
				maxIndex = tempIndex;
				highestStatus = status;
			}

			Map<String, Object> newMap = new HashMap<>(16);
			newMap.put("itemName", itemName);
			// A row's status is Y only for PASS; any other status shows as N.
			newMap.put("status", status.equals(CheckStatusEnum.PASS) ? "Y" : "N");
			newMap.put("desc", itemName + "：" + status.getValue());
			list.add(newMap);
		}

		Map<String, Object> regisMap = new HashMap<>(16);
		regisMap.put("status", highestStatus);
		regisMap.put("itemList", list);
		regisMap.put("typeName", ONBOARDING_INFORMATION_CHECK);

		result.put(ONBOARDING_INFORMATION_CHECK, regisMap);
		return result;
	}

	@Override
	public List<Map<String, Object>> getAttachCheckItem(Map<String, Object> param) {
		// Always queries with org 100000, replacing any org in param.
		param.put("org", 100000L);
		List<Map<String, Object>> list = HEOValidateServiceHelper.getAttachCollDetail(param);
		return list;
	}

	@Override
	public long updateAttachCollStatus(Map<String, Object> param) {

		// An id of 0, or no id at all, means no collection record exists yet, so one is inserted
		// and its new id returned; otherwise the record is updated and the given id is returned.
		long id = MapUtils.getLong(param, "id", 0L);

		if (0L == id) {
			return saveAttachCollStatus(param);
		}

		HEOValidateServiceHelper.updateAttachCollStatus(param);

		return id;
	}

	private long saveAttachCollStatus(Map<String, Object> param) {
		// status 1 stores true and any other value stores false; personId and attTypeId must be
		// present, since both are unboxed to long.
		int status = MapUtils.getIntValue(param, "status");
		long personId = MapUtils.getLong(param, "personId");
		long attachTypeId = MapUtils.getLong(param, "attTypeId");

		HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_attachcollect");
		DynamicObject attachData = helper.generateEmptyDynamicObject();
		attachData.set("personid", personId);
		attachData.set("attachtypeid", attachTypeId);
		attachData.set("status", status == 1);

		helper = new HRBaseServiceHelper("heo_attachcollect");
		DynamicObject data = helper.saveOne(attachData);

		return data.getLong("id");
	}

	@Override
	public void ignoreItemValidate(Map<String, Object> param) {
		HEOValidateServiceHelper.updateIgnore(param);
	}

	/**
	 * Changes param rather than failing: when no scheme matches, org is reset to 100000 so later
	 * queries use that org's scheme.
	 */
	private void checkHasScheme(Map<String, Object> param) throws HEOValidateException {
		// 检查数据库中有无校验方案
		boolean hasScheme = HEOValidateServiceHelper.hasCheckScheme(param);
		if (!hasScheme) {
			// 无方案时改用组织100000
			param.put("org", 100000L);
		}
	}

	/**
	 * 清除校验结果
	 */
	private void clearCheckResult(Map<String, Object> param) {

		// Deletes the person's stored results whose scheme item belongs to a scheme of the given
		// type and to the given segment; all three filters apply together.
		HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_checkresult");
		Long personId = MapUtils.getLong(param, "personId");
		Long typeId = MapUtils.getLong(param, "typeId");
		String segment = MapUtils.getString(param, "segment");

		QFilter personFilter = new QFilter("personid.id", "=", personId);
		QFilter typeFilter = new QFilter("schemeitemid.schemeid.type", "=", typeId);
		QFilter segmentFilter = new QFilter("schemeitemid.segment", "=", segment);
		QFilter[] filters = {personFilter, typeFilter, segmentFilter};

		serviceHelper.deleteByFilter(filters);
	}

	/**
	 * The handler class needs a public no-argument constructor and a public validate(Map) method.
	 * Any failure is logged and a map with status "N" and the error message is returned; this
	 * method never throws.
	 */
	private Map<String, Object> getReflectResult(String clazzName, Map param, String itemName) {
		// 反射执行对应的校验类
		String msg = "";
		Object obj = null;
		Class clazz = null;
		Method method = null;
		// Starts empty so a failure can still return a map; it carries no level, which leaves the
		// caller to fill in the item's level.
		Map<String, Object> validateMap = new HashMap<>();

		try {

			clazz = HRTypesContainer.getOrRegister(clazzName);
			obj = clazz.newInstance();
			method = clazz.getMethod("validate", Map.class);
			// 调用反射执行校验，结果Map含 status(Y/N)、msg、level
			validateMap = (Map<String, Object>) method.invoke(obj, param);

		} catch (Exception e) {
			msg = MessageFormat.format(ResManager.loadKDString("解析校验项【{0}】时出错", "PreEntryValidateServiceImpl_0",
					"hr-heo-business", new Object[0]), itemName);
			log.error("param Map:" + param);
			log.error(msg, e);
			validateMap.put("status", "N");
			validateMap.put("msg", msg);
		}

		return validateMap;
	}

}
