/*
 * Runs the data checks behind pre-entry validation. These are expiry checks on ID and bank-card
 * dates, and duplicate checks for email, mobile and credential numbers against on-boarding bills
 * (heo_onbrdbill) and against employee records reached through the remote hers service. It also
 * does SQL reads and writes of check schemes, check results, ignore flags and attachment
 * collections. The duplicate and expiry checks return a map whose STATUS is SUCCESS or FAIL, with
 * MSG and often isQuit added; callers read those keys. The SQL text comes from
 * PreEntryValidateSql, and each method builds its parameter array in the order of that SQL's
 * placeholders, mostly over the shared heo route. hasCheckScheme and getRequiredItemPageMap write
 * entries into the heo application cache.
 */
package kd.hr.heo.business.validate.dataservice;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.heo.business.validate.impl.PhoneValidator;
import kd.hr.heo.common.checkenum.SegmentEnum;
import kd.hr.heo.common.sql.PreEntryValidateSql;

import org.apache.commons.collections.MapUtils;

/**
 * hr-heo 预入职校验数据服务
 */
public class HEOValidateServiceHelper {

	/**
	 * Keys and values of the result maps: STATUS holds SUCCESS or FAIL and MSG the localized text;
	 * MSG is absent when a check found nothing to report.
	 */
	public static final String MSG = "msg";
	public static final String STATUS = "status";
	public static final String SUCCESS = "Y";
	public static final String FAIL = "N";
	
	/**
	 * Route to the heo database used by the scheme, result and attachment methods;
	 * checkPreIDCardDup builds its own heo route and checkSameIDQuit a hers route.
	 */
	private static final DBRoute DB_ROUTE = new DBRoute("heo");
	
	/**
	 * A null date means there is no expiry to check, so the result passes. Otherwise it fails when
	 * the date is already past or falls within the next 30 days, by the rule in
	 * isLessthanAssignDate.
	 */
	public static Map<String, Object> checkCredentialsExpiration(Date loseDate) {
		Map<String, Object> map = new HashMap<>();
		map.put(STATUS, SUCCESS);
		if (loseDate == null) {
			return map;
		}
		if (isLessthanAssignDate(loseDate)) {
			map.put(STATUS, FAIL);
			map.put(MSG, ResManager.loadKDString("身份证件有效期小于一个月", "HEOValidateServiceHelper_4", "hr-heo-business", new Object[] {}));
		}
		return map;
	}
	
	/**
	 * Same rule as checkCredentialsExpiration: null passes, and a date before now plus 30 days
	 * fails, but with the bank-card message.
	 */
	public static Map<String, Object> checkBankExpiration(Date loseDate) {
		Map<String, Object> map = new HashMap<>();
		map.put(STATUS, SUCCESS);
		if (loseDate == null) {
			return map;
		}
		if (isLessthanAssignDate(loseDate)) {
			map.put(STATUS, FAIL);
			map.put(MSG, ResManager.loadKDString("银行卡有效期小于一个月", "HEOValidateServiceHelper_5", "hr-heo-business", new Object[] {}));
		}
		return map;
	}

	/**
	 * 检查邮箱是否与其他预入职人员或员工重复
	 * @param personId
	 * @param email
	 * @return
	 */
	public static Map<String, Object> checkEmailDup(long personId, String email) {
		Map<String, Object> map = new HashMap<>();
		map.put(STATUS, SUCCESS);
		HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_onbrdbill");
		String selectFields = "id";
		// The local check comes first. Any other bill (id not equal to personId) with the same
		// email counts, unless its enrollstatus is -1 or 2, which the filter leaves out.
		QFilter personFilter = new QFilter("id", "!=", personId);
		QFilter emailFilter = new QFilter("email", "=", email);
		QFilter statusFilter = new QFilter("enrollstatus", "not in", new Object[] {-1, 2});
		QFilter[] filters = {personFilter, emailFilter, statusFilter};
		// Only the size of the collection matters here, so only id is selected.
		DynamicObjectCollection coll = helper.queryOriginalCollection(selectFields, filters, null);
		if (coll.size() > 0) {
			// A clash with another bill always blocks the save, so isQuit is set to N and the
			// remote lookup is skipped.
			map.put("isQuit", FAIL);
			map.put(STATUS, FAIL);
			map.put(MSG, ResManager.loadKDString("邮箱与其他预入职员工重复", "HEOValidateServiceHelper_0", "hr-heo-business", new Object[] {}));
			return map;
		}
		// Reached only without a local clash. The hers service is asked about employees holding
		// this email, and an empty answer is read as no match.
		Map<String, Object> checkMap = (Map<String, Object>) HRMServiceHelper.invokeHRService("hers", "IHERSService", "checkPreDupEmail", 
				new Object[] {email});
		if (checkMap.size() > 0) {
			// name and isQuit are read as strings; MessageFormat prints a missing name as the text
			// null.
			String name = MapUtils.getString(checkMap, "name");
			String msg = "";
			String isQuit = MapUtils.getString(checkMap, "isQuit");
			map.put("isQuit", isQuit);
			// A match with a departed employee (isQuit Y) keeps STATUS SUCCESS and only carries a
			// warning message. A match with anyone else sets FAIL.
			if (SUCCESS.equals(isQuit)) {
				msg = MessageFormat.format(ResManager.loadKDString("邮箱与离职员工{0}重复", "HEOValidateServiceHelper_2", "hr-heo-business", new Object[]{}), name);
				map.put(STATUS, SUCCESS);
				map.put(MSG, msg);
				return map;
			}
			msg = MessageFormat.format(ResManager.loadKDString("邮箱与在职员工{0}重复", "HEOValidateServiceHelper_1", "hr-heo-business", new Object[]{}), name);
			map.put(STATUS, FAIL);
			map.put(MSG, msg);
		}
		return map;
	}
	
	/**
	 * 检查手机号码是否与其他预入职人员或员工重复
	 * @param personId
	 * @param phone
	 * @return
	 */
	public static Map<String, Object> checkPhoneDup(long personId, String phone) {
		Map<String, Object> map = new HashMap<>();
		map.put(STATUS, SUCCESS);
		HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_onbrdbill");
		// The name, position, job, admin org and company names are selected to build the clash
		// message, not just the id.
		String selectFields = "name,aposition,aposition.name,aadminorg,aadminorg.name,acompany,acompany.name,ajob,ajob.name";
		QFilter personFilter = new QFilter("id", "!=", personId);
		QFilter phoneFilter = new QFilter("mobile", "=", phone);
		QFilter statusFilter = new QFilter("enrollstatus", "not in", new Object[] {-1, 2});
		QFilter[] filters = {personFilter, phoneFilter, statusFilter};
		DynamicObjectCollection coll = helper.queryOriginalCollection(selectFields, filters, null);
		// Only the first matching bill feeds the message. The position name is shown, and the job
		// name replaces it when the position name is empty.
		if (coll.size() > 0) {
			DynamicObject prePerson = coll.get(0);
			String posOrJob = prePerson.getString("aposition.name");
			if (HRStringUtils.isEmpty(posOrJob)) {
				posOrJob = prePerson.getString("ajob.name");
			}
			String msg = MessageFormat.format(ResManager.loadKDString("手机号码和公司:【{0}】-部门:【{1}】-岗位:【{2}】下的预入职人员【{3}】重复", "HEOValidateServiceHelper_3", "hr-heo-business", new Object[]{}),
					prePerson.getString("acompany.name"), 
					prePerson.getString("aadminorg.name"),
					posOrJob, 
					prePerson.getString("name"));
			map.put("isQuit", FAIL);
			map.put(STATUS, FAIL);
			map.put(MSG, msg);
			return map;
		}
		// With no local clash, the remote isQuit is copied into the result. Apart from the SUCCESS
		// default, STATUS and MSG are not set here; both maps are handed to
		// PhoneValidator.getPhoneFileCheckResult.
		Map<String, Object> checkMap = (Map<String, Object>)HRMServiceHelper.invokeHRService("hers", "IHERSService", "checkPreDupPhone", 
				new Object[] {phone});
		if (checkMap.size() > 0) {
			map.put("isQuit", checkMap.get("isQuit"));
			PhoneValidator.getPhoneFileCheckResult(map, checkMap);
		}
		return map;
		
	}
	
	/**
	 * 检查手机号码是否与其他预入职人员重复
	 * @param personId
	 * @param phone
	 * @return
	 */
	public static boolean checkPrePhoneDup(long personId, String phone) {
		// Boolean form of the local phone check in checkPhoneDup, using the same three filters but
		// without the remote employee lookup; true when at least one other bill matches.
		HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_onbrdbill");
		String selectFields = "id";
		QFilter personFilter = new QFilter("id", "!=", personId);
		QFilter phoneFilter = new QFilter("mobile", "=", phone);
		QFilter statusFilter = new QFilter("enrollstatus", "not in", new Object[] {-1, 2});
		QFilter[] filters = {personFilter, phoneFilter, statusFilter};
		DynamicObjectCollection coll = helper.queryOriginalCollection(selectFields, filters, null);
		if (coll.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 检查邮箱是否与其他预入职人员重复
	 * @param personId
	 * @param email
	 * @return
	 */
	public static boolean checkPreEmailDup(long personId, String email) {
		// Boolean form of the local email check in checkEmailDup: the same filters, with no remote
		// lookup and no message.
		HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_onbrdbill");
		String selectFields = "id";
		QFilter personFilter = new QFilter("id", "!=", personId);
		QFilter emailFilter = new QFilter("email", "=", email);
		QFilter statusFilter = new QFilter("enrollstatus", "not in", new Object[] {-1, 2});
		QFilter[] filters = {personFilter, emailFilter, statusFilter};
		DynamicObjectCollection coll = helper.queryOriginalCollection(selectFields, filters, null);
		if (coll.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断该预入职单的入职状态是否为2
	 * @param personId
	 * @return
	 */
	public static boolean isEntryPersons(long personId) {
		// True only when the bill with this id exists and its enrollstatus is 2; a missing bill
		// gives false.
		HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_onbrdbill");
		String selectField = "id";
		QFilter statusFilter = new QFilter("enrollstatus", "=", "2");
		QFilter personFilter = new QFilter("id", "=", personId);
		QFilter[] filters = {statusFilter, personFilter};
		DynamicObjectCollection coll = helper.queryOriginalCollection(selectField, filters, null);
		if (coll.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Wraps checkPreIDCardDup. Any row found (a non-empty map) makes the result FAIL and names the
	 * person from the last matched row. A personId of 0 means there is no bill to exclude.
	 */
	public static Map<String, Object> getIDCardDupCheckResult(long personId, long type, String idCard) {
		Map<String, Object> map = new HashMap<>();
		map.put(STATUS, SUCCESS);
		Map<String, Object> checkMap = checkPreIDCardDup(type, idCard, personId);
		if (checkMap.size() > 0) {
			map.put(STATUS, FAIL);
			String personName = MapUtils.getString(checkMap, "personName");
			String msg = MessageFormat.format(ResManager.loadKDString("身份证件信息与【{0}】重复，不能保存", "HEOValidateServiceHelper_10", "hr-heo-business", new Object[]{}), personName);
			map.put(MSG, msg);
			return map;
		}
		return map;
	}
	
	
	/**
	 * 证件号重复性验证
	 * @param type
	 * @param idCard
	 * @return
	 */
	public static Map<String, Object> checkIDCardDup(long type, String idCard) {
		Map<String, Object> map = new HashMap<>();
		map.put(STATUS, SUCCESS);
		// Asks hers about an employee holding this credential type and number. Any non-empty
		// answer yields FAIL, and isQuit Y marks a former employee rather than a current one.
		Map<String, Object> checkMap = (Map<String, Object>)HRMServiceHelper.invokeHRService("hers", "IHERSService", "checkPreDupPrecre", 
				new Object[] {type, idCard});
		if (checkMap.size() > 0) {
			String msg = "";
			String orgName = "";
			String posName = "";
			String companyName = "";
			String personName = "";
			DynamicObject personInfo = (DynamicObject)checkMap.get("personInfo");
			boolean isQuit = SUCCESS.equals(MapUtils.getString(checkMap, "isQuit"));
			// Without personInfo no company, org or post can be named, so only the generic
			// re-entry text (isQuit Y) or the already-employed text is used.
			if (personInfo == null) {
				msg = isQuit ?
					ResManager.loadKDString("该人员属于再入职，是否查看历史任职信息?", "HEOValidateServiceHelper_8", "hr-heo-business", new Object[]{})
					: ResManager.loadKDString("职业信息为空该人员已经在职，不可重复入职！", "HEOValidateServiceHelper_11", "hr-heo-business", new Object[]{});
			} else {
				personName = personInfo.getDynamicObject("person").getString("name");
				if (personInfo.getDynamicObject("adminorg") != null) {
					orgName = personInfo.getDynamicObject("adminorg").getString("name");
				}
				if (personInfo.getDynamicObject("company") != null) {
					companyName = personInfo.getDynamicObject("company").getString("name");
				}
				// The position is preferred; the job stands in when no position is set, and
				// posName stays empty when both are missing.
				DynamicObject posData = personInfo.getDynamicObject("position");
				if (posData == null) {
					posData = personInfo.getDynamicObject("job");
				}
				if (posData != null) {
					posName = posData.getString("name");
				}
				msg = isQuit ?
					MessageFormat.format(ResManager.loadKDString("该人员曾在【{0}】【{1}】【{2}】任职！", "HEOValidateServiceHelper_7", "hr-heo-business", new Object[]{}), companyName, orgName, posName)
					: MessageFormat.format(ResManager.loadKDString("该人员已在【{0}】【{1}】【{2}】任职，不可重复入职", "HEOValidateServiceHelper_6", "hr-heo-business", new Object[]{}), companyName, orgName, posName);
			}
			// Removes empty bracket pairs left by blank names. For example, company A, no org and
			// post P turns 【A】【】【P】 into 【A】【P】. The brackets carry no regex meaning, so
			// replaceAll matches them literally.
			msg = msg.replaceAll("【】", "");
			map.put(STATUS, FAIL);
			map.put(MSG, msg);
			// isQuit is passed through from hers. name stays empty when personInfo was null.
			map.put("isQuit", MapUtils.getString(checkMap, "isQuit"));
			map.put("name", personName);
		}
		return map;
	}
	
	/**
	 * 功能描述:证件号重复性验证（取收集数据）
	 * @param type
	 * @param idCard
	 * @param personId
	 * @return
	 */
	public static Map<String, Object> checkPreIDCardDup(long type, String idCard, Long personId) {
		String sql = PreEntryValidateSql.getPreIDCardDupSql();
		Map<String,Object> map = new HashMap<>();
		// The request locale fills the first four placeholders of the SQL, followed by type and
		// idCard.
		String locale = String.valueOf(RequestContext.get().getLang().getLocale());
		Object[] params = new Object[] {locale,locale,locale,locale, type, idCard};
		// A non-zero personId adds a condition that skips that bill, and its value is appended
		// last to match the new placeholder. 0 stands for a bill with nothing to exclude.
		if(personId != 0){
			sql += " and files.fid!=?";
			params = new Object[] {locale,locale,locale,locale, type, idCard, personId};
		}
		map = HRDBUtil.query(new DBRoute("heo"), sql, params, new ResultSetHandler<Map<String, Object>>() {
            @Override
            public Map<String, Object> handle(ResultSet rs) throws Exception {
                Map<String, Object> tempMap = new HashMap<>(16);
                // Each row overwrites the same five keys, so with several matches the map
                // describes the last row. No rows gives an empty map, which
                // getIDCardDupCheckResult reads as no duplicate.
                while (rs.next())
                {
                	tempMap.put("dept", rs.getString("deptname"));
                	tempMap.put("pos", rs.getString("posname"));
                	tempMap.put("job", rs.getString("jobname"));
                	tempMap.put("personName", rs.getString("personName"));
                	tempMap.put("companyName", rs.getString("companyName"));
                }
                return tempMap;
            }
        });
		return map;
	}
	
	
	/**
	 * 身份证件的信息检索员工离职信息
	 * @param type
	 * @param idCard
	 * @return
	 */
	public static Map<String, Object> getCheckSameIDQuitResult(long type, String idCard) {
		Map<String, Object> map = new HashMap<>();
		map.put(STATUS, SUCCESS);
		// A non-empty result from checkSameIDQuit always means FAIL. The message then describes
		// the employee's post record with the latest startdate, since queryOne takes the first row
		// of the descending order.
		Map<String, Object> checkMap = checkSameIDQuit(type, idCard);
		if (checkMap.size() > 0) {
			map.put(STATUS, FAIL);
			String employeeId = MapUtils.getString(checkMap, "preemployee");
			HRBaseServiceHelper empPosHelper = new HRBaseServiceHelper("hers_empposorgrelhis");
			QFilter empFilter = new QFilter("employee", "=", employeeId);
			DynamicObject empPosObject = empPosHelper.queryOne("company.name,adminorg.name,position.name,job.name", new QFilter[] {empFilter}, "startdate desc");
			// As in checkIDCardDup: with no post record only the re-entry prompt is given, the job
			// name stands in for a missing position, and an empty bracket pair is removed.
			if (empPosObject == null) {
				map.put(MSG, ResManager.loadKDString("该人员属于再入职，是否查看历史任职信息?", "HEOValidateServiceHelper_8", "hr-heo-business", new Object[]{}));
				return map;
			}
			DynamicObject posData = empPosObject.getDynamicObject("position");
			if (posData == null) {
				posData = empPosObject.getDynamicObject("job");
			}
			String msg = MessageFormat.format(ResManager.loadKDString("该人员曾在【{0}】【{1}】【{2}】任职！", "HEOValidateServiceHelper_7", "hr-heo-business", new Object[]{}),
					empPosObject.getDynamicObject("company").getString("name"), 
					empPosObject.getDynamicObject("adminorg").getString("name"),
					posData == null ? "" : posData.getString("name")
					).replaceAll("【】", "");
			map.put(MSG, msg);
			return map;
		}	
		return map;
	}
	
	/**
	 * 按身份证件的类型查询离职员工信息
	 * @param type
	 * @param idCard
	 * @return
	 */
	public static Map<String, Object> checkSameIDQuit(long type, String idCard) {

		String sql = PreEntryValidateSql.getSameIDQuitSql();
		Map<String,Object> map = new HashMap<>();
		Object[] params = new Object[] {type, idCard};
		// Runs on the hers route rather than heo. Only preemployeeid is read, the last row wins,
		// and an empty map means no former employee matched.
		map = HRDBUtil.query(new DBRoute("hers"), sql, params, new ResultSetHandler<Map<String, Object>>() {
            @Override
            public Map<String, Object> handle(ResultSet rs) throws Exception {
                Map<String, Object> tempMap = new HashMap<>(16);
                while (rs.next())
                {
                	tempMap.put("preemployee", rs.getString("preemployeeid"));
                }
                return tempMap;
            }
        });
		return map;
	}
	
	/**
	 * 获得婚姻状态ID
	 * @param param
	 * @return
	 */
	public static long getMarryStatusId(Map<String, Object> param) {
		// MapUtils.getLong returns null for a missing key, so personId must be present in param or
		// unboxing throws NullPointerException.
		long personId = MapUtils.getLong(param, "personId");
		String sql = PreEntryValidateSql.getMarryStatusSql();
		Object[] params = new Object[] {personId};
		// Gives 0 when the person has no row; with several rows the last one read wins.
		long marryStatusId = (long)HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Long>() {
			@Override
			public Long handle(ResultSet rs) throws Exception {
				long num = 0;
				while (rs.next()) {
					num = rs.getLong("fmarriagestatusid");
				}
				return num;
			}
		});
		return marryStatusId;
	}
	
	/**
	 * 判断是否有方案
	 * @param param
	 * @return
	 */
	public static boolean hasCheckScheme(Map<String, Object> param) {
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		// The cache key joins org and typeId with an underscore; for example, org 100 and type 7
		// give 100_7.
		String key = buId + "_" + typeId;
		IHRAppCache appCache = HRAppCache.get("heo");
		Integer cacheCount = appCache.get(key, Integer.class);
		// A cached count, including 0, answers without touching the database. A scheme added later
		// is therefore seen only once this entry is no longer in the cache.
		if (cacheCount != null) {
			return cacheCount > 0;
		}
		String sql = PreEntryValidateSql.getCheckSchemeCountSql();
		Object[] params = new Object[] {buId, typeId};
		int count = (int)HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Integer>() {
			
			@Override
			public Integer handle(ResultSet rs) throws Exception {
				int num = 0;
				while (rs.next()) {
					num = rs.getInt("num");
				}
				return num;
			}
		});
		// The count is stored even when it is 0, so the absence of a scheme is remembered as well.
		appCache.put(key, count);
		return count > 0;
	}

	/**
	 * 查询预入职数据中，是否存在相同工号
	 * @return
	 */
	public static int getPrePayRollJobNumberCount(Map<String, Object> param) {
		int count = 0;
		String sql = PreEntryValidateSql.getPreJobNumberCountSql();
		String jobNumber = MapUtils.getString(param, "jobNumber");
		// jobNumber and id are bound in that order to match getPreJobNumberCountSql. id must be
		// present in param, since getLong's null would fail on unboxing.
		long id = MapUtils.getLong(param, "id");
		Object[] params = new Object[] {jobNumber, id};
		// The handler keeps the last num read, so the result is 0 when the query returns no row.
		count = (int)HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Integer>() {

			@Override
			public Integer handle(ResultSet rs) throws Exception {
				int num = 0;
				while (rs.next()) {
					num = rs.getInt("num");
				}
				return num;
			}
			
			
		});
		return count;
	}

	/**
	 * 修改是否忽略
	 * @param param
	 * @return
	 */
	public static int updateIgnore(Map<String, Object> param) {
		String sql = PreEntryValidateSql.getUpdateIgnoreSql();
		// resultId must be present, while getIntValue turns a missing isIgnore into 0. The value
		// returned is the int HRDBUtil.update reports for this statement.
		long resultId = MapUtils.getLong(param, "resultId");
		int isIgnore = MapUtils.getIntValue(param, "isIgnore");
		Object[] params = new Object[] {isIgnore, resultId};
		return HRDBUtil.update(DB_ROUTE, sql, params);
	}
	
	/** 
	 * 获得其他模块提交的不通过数量
	 * @param param
	 * @return
	 */
	public static int getFailCount(Map<String, Object> param) {
		int count = 0;
		String sql = PreEntryValidateSql.getFailCountSql();
		// getFailCount, getToSupplyCount and getVerifiableCount bind the same four values in the
		// same order (org, typeId, segment, personId) and differ only in their SQL. org, typeId
		// and personId must all be present in param.
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		long personId = MapUtils.getLong(param, "personId");
		String segment = MapUtils.getString(param, "segment");
		Object[] params = new Object[] {buId, typeId, segment, personId};
		// Keeps the last num read; 0 when the query yields no row.
		count = (int)HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Integer>() {

			@Override
			public Integer handle(ResultSet rs) throws Exception {

				int num = 0;
				while (rs.next()) {
					num = rs.getInt("num");
				}
				return num;
			}
		});
		return count;
	}
	
	/**
	 * 获得其他模块提交的通过但有标识是补录的数量
	 * @param param
	 * @return
	 */
	public static int getToSupplyCount(Map<String, Object> param) {
		int count = 0;
		// Same binding and the same zero default as getFailCount, but against the to-supply count
		// SQL.
		String sql = PreEntryValidateSql.getToSupplyCountSql();
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		long personId = MapUtils.getLong(param, "personId");
		String segment = MapUtils.getString(param, "segment");
		Object[] params = new Object[] {buId, typeId, segment, personId};
		count = (int)HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Integer>() {

			@Override
			public Integer handle(ResultSet rs) throws Exception {

				int num = 0;
				while (rs.next()) {
					num = rs.getInt("num");
				}
				return num;
			}
		});
		return count;
	}
	
	/**
	 * 获得其他模块提交的通过的数量
	 * @param param
	 * @return
	 */
	public static int getVerifiableCount(Map<String, Object> param) {
		int count = 0;
		// Same binding and the same zero default as getFailCount, but against the verifiable count
		// SQL.
		String sql = PreEntryValidateSql.getVerifiableCountSql();
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		long personId = MapUtils.getLong(param, "personId");
		String segment = MapUtils.getString(param, "segment");
		Object[] params = new Object[] {buId, typeId, segment, personId};
		count = (int)HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Integer>() {

			@Override
			public Integer handle(ResultSet rs) throws Exception {

				int num = 0;
				while (rs.next()) {
					num = rs.getInt("num");
				}
				return num;
			}
		});
		return count;
	}
	
	/**
	 * 获得校验项的类别数量
	 * @param param
	 * @return
	 */
	public static int getCheckTypeCount(Map<String, Object> param) {
		int count = 0;
		String sql = PreEntryValidateSql.getCheckTypeCountSql(); 
		// Only segment is bound; a missing segment is bound as null.
		String segment = MapUtils.getString(param, "segment");
		Object[] params = new Object[] {segment};
		count = (int)HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Integer>() {

			@Override
			public Integer handle(ResultSet rs) throws Exception {
				int num = 0;
				while (rs.next()) {
					num = rs.getInt("num");
				}
				return num;
			}
		});
		return count;
	}
	
	/**
	 * 获得校验项的数量
	 * @param param
	 * @return
	 */
	public static int getCheckItemCount(Map<String, Object> param) {
		int count = 0;
		String sql = PreEntryValidateSql.getCheckItemCountSql(); 
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		String segment = MapUtils.getString(param, "segment");
		// Unlike the per-person counts, no personId is bound, only org, typeId and segment.
		Object[] params = new Object[] {buId, typeId, segment};
		count = (int)HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Integer>() {

			@Override
			public Integer handle(ResultSet rs) throws Exception {
				int num = 0;
				while (rs.next()) {
					num = rs.getInt("num");
				}
				return num;
			}
		});
		return count;
	} 
	
	/**
	 * 返回执行结果
	 * @param param
	 * @return
	 */
	public static Map<String, List<Map<String, Object>>> getCheckResultListGroupByType(Map<String, Object> param) {
		Map<String, List<Map<String, Object>>> map = new HashMap<>();
		String sql = PreEntryValidateSql.getCheckResultSql();
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		long personId = MapUtils.getLong(param, "personId");
		String segment = MapUtils.getString(param, "segment");

		String locale = String.valueOf(RequestContext.get().getLang().getLocale());
		// Three locales come first, then org, typeId, segment and personId; getCheckResultList
		// binds the same array for the same SQL.
		Object[] params = new Object[] {locale, locale, locale, buId, typeId, segment, personId};
		
		map = HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Map<String, List<Map<String, Object>>>>() {

			@Override
			public Map<String, List<Map<String, Object>>> handle(ResultSet rs) throws Exception {
				Map<String, List<Map<String, Object>>> rMap = new HashMap<>(16);
				List<Map<String, Object>> tempList = new ArrayList<>(16);
				while (rs.next()) {
					// Rows are grouped by their typeId column: an existing list is fetched and
					// appended to, otherwise a new list starts. Within a list, rows keep query
					// order. For example, rows of types 1, 2, 1 give {1: [first, third], 2:
					// [second]}.
					String typeId = rs.getString("typeId");
					
					if (rMap.containsKey(typeId)) {
						tempList = rMap.get(typeId);
					} else {
						tempList = new ArrayList<>(16);
					}
					
					Map<String, Object> tempMap = new HashMap<>();
					tempMap.put("id", rs.getLong("id"));
					tempMap.put("itemName", rs.getString("itemName"));
					tempMap.put("level", rs.getString("flevel"));
					tempMap.put("isIgnore", rs.getInt("fisIgnore"));
					tempMap.put("status", rs.getString("fstatus"));
					tempMap.put("desc", rs.getString("fdesc"));
					tempMap.put("typeName", rs.getString("typeName"));
					tempList.add(tempMap);
					rMap.put(typeId, tempList);
				}
				return rMap;
			}
			
		});
		return map;
	}
	
	/**
	 * 返回执行结果
	 * @param param
	 * @return
	 */
	public static List<Map<String, Object>> getCheckResultList(Map<String, Object> param) {
		// Flat form of getCheckResultListGroupByType with the same SQL and parameters: one map per
		// row in query order, with typeName kept inside each map instead of serving as a group
		// key.
		List<Map<String, Object>> list = new ArrayList<>();
		String sql = PreEntryValidateSql.getCheckResultSql();
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		long personId = MapUtils.getLong(param, "personId");
		String segment = MapUtils.getString(param, "segment");
		String locale = String.valueOf(RequestContext.get().getLang().getLocale());
		Object[] params = new Object[] {locale, locale, locale, buId, typeId, segment, personId};
		list = HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<List<Map<String, Object>>>() {

			@Override
			public List<Map<String, Object>> handle(ResultSet rs) throws Exception {
				List<Map<String, Object>> tempList = new ArrayList<>(16);
				while (rs.next()) {
					Map<String, Object> map = new HashMap<>(16);
					map.put("id", rs.getLong("id"));
					map.put("typeName", rs.getString("typeName"));
					map.put("itemName", rs.getString("itemName"));
					map.put("level", rs.getString("flevel"));
					map.put("isIgnore", rs.getInt("fisIgnore"));
					map.put("status", rs.getString("fstatus"));
					map.put("desc", rs.getString("fdesc"));
					tempList.add(map);
				}
				return tempList;
			}
			
		});
		return list;
	}
	
	/**
	 * 更新收集附件主表状态
	 * @param param
	 */
	public static void updateAttachCollStatus(Map<String, Object> param) {
		String sql = PreEntryValidateSql.getUpdateAttachCollStatusSql();
		// A missing status becomes 0 and a missing id becomes 0L, so neither key is required; the
		// update count is not returned to the caller.
		int status = MapUtils.getIntValue(param, "status");
		long id = MapUtils.getLong(param, "id", 0L);
		Object[] params = {status, id};
		HRDBUtil.update(DB_ROUTE, sql, params);
	}
	
	/**
	 * 获得附件收集单分录状态
	 * @param param
	 * @return
	 */
	public static List<Map<String, Object>> getAttachCollDetail(Map<String, Object> param) {
		List<Map<String, Object>> list = new ArrayList<>();
		String sql = PreEntryValidateSql.getAttachCollItemSql();
		long buId = MapUtils.getLong(param, "org"); 
		long typeId = MapUtils.getLong(param, "typeId");
		long personId = MapUtils.getLong(param, "personId"); 
		String locale = String.valueOf(RequestContext.get().getLang().getLocale());
		// The binding order here is locale, personId, org, typeId, unlike the org-first order used
		// by the count methods.
		Object[] params = new Object[] {locale, personId, buId, typeId};
		list = HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<List<Map<String, Object>>>() {

			@Override
			public List<Map<String, Object>> handle(ResultSet rs) throws Exception {
				List<Map<String, Object>> tempList = new ArrayList<>(16);
				Map<String, Object> rowData = null; 
				while (rs.next()) {
					rowData = new HashMap<>(16);
					rowData.put("id", rs.getLong("id"));
					rowData.put("icon", rs.getString("ficon"));
					rowData.put("attTypeId", rs.getLong("typeid"));
					rowData.put("attTypeName", rs.getString("fname"));
					rowData.put("actualNum", rs.getInt("anum"));
					rowData.put("copyNum", rs.getInt("cnum"));
					rowData.put("remark", rs.getString("remark"));
					// status becomes true only when fstatus is 1; any other value, including 0 for
					// SQL null, gives false.
					rowData.put("status", rs.getInt("fstatus")==1);
					tempList.add(rowData);
				}
				return tempList;
			}
			
		});
		return list;
	}
	
	/**
	 * 获得所需检验的字段所在的页面
	 * @param param
	 * @return
	 */
	public static Map<String, List<Map<String, Object>>> getRequiredItemPageMap(Map<String, Object> param) {
		Map<String, List<Map<String, Object>>> map = new HashMap<>();
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		String segment = (String)param.get("segment");
		// The cache key joins org, typeId and segment, for example 100_7_NEW. segment is cast
		// directly, so a non-String value in param throws ClassCastException.
		String key = buId +"_" + typeId + "_"+segment;
		IHRAppCache appCache = HRAppCache.get("heo");
		Map cacheMap = appCache.get(key, map.getClass());
		String sql =  PreEntryValidateSql.getRequiredItemByPageSql();
	    String locale = String.valueOf(RequestContext.get().getLang().getLocale());
		Object[] params = new Object[] {locale, buId, typeId, segment};
		// The result always comes from this query, bound as locale, org, typeId, segment.
		map = HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<Map<String, List<Map<String, Object>>>>() {

			@Override
			public Map<String, List<Map<String, Object>>> handle(ResultSet rs) throws Exception {
				Map<String, List<Map<String, Object>>> tempMap = new HashMap<>(16);
				Map<String, Object> map = new HashMap<>(16);
				List<Map<String, Object>> tempList = new ArrayList<>(16);
				String pageKey = "";
				// Rows are grouped by pageKey; each entry holds the field, weight and label of one
				// required item, in query order within its page.
				while(rs.next()) {
					pageKey = rs.getString("pageKey");
					map = new HashMap<>();
					map.put("field", rs.getString("ffield"));
					map.put("weight", rs.getString("weight"));
					map.put("label", rs.getString("itemLabel"));
					if (!tempMap.containsKey(pageKey)) {
						tempList = new ArrayList<>(16);
					} else {
						tempList = tempMap.get(pageKey);
					}
					tempList.add(map);
					tempMap.put(pageKey, tempList);
				}
				return tempMap;
			}
			
		});
		// The freshly queried map is written under the key on every call, replacing any earlier
		// entry.
		appCache.put(key,map);
		return map;
	}
	
	/**
	 * 返回检验项
	 * @param param
	 * @return
	 */
	public static List<Map<String, Object>> getCheckItems(Map<String, Object> param) {
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		// personId defaults to 0 when absent, unlike the other readers. The binding order is two
		// locales, then personId, org, typeId and segment.
		long personId = MapUtils.getLong(param, "personId", 0L);
		String segment = MapUtils.getString(param, "segment");
		List<Map<String, Object>> list = new ArrayList<>();
		String sql = PreEntryValidateSql.getCheckItemsSql();
		String locale = String.valueOf(RequestContext.get().getLang().getLocale());
		Object[] params = new Object[] {locale, locale, personId, buId, typeId, segment};
		list = HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<List<Map<String, Object>>>() {

			@Override
			public List<Map<String, Object>> handle(ResultSet rs) throws Exception {
				List<Map<String, Object>> tempList = new ArrayList<>(16);
				while (rs.next()) {
					Map<String, Object> map = new HashMap<>(16);
					map.put("itemName", rs.getString("itemName"));
					map.put("handler", rs.getString("fhandler"));
					map.put("typeName", rs.getString("typeName"));
					map.put("pageKey", rs.getString("fpagekey"));
					map.put("field", rs.getString("field"));
					map.put("schemeItemId", rs.getLong("schemeItemId"));
					map.put("resultId", rs.getLong("resultId"));
					map.put("level", rs.getString("flevel"));
					map.put("remark", rs.getString("remark"));
					tempList.add(map);
				}
				return tempList;
			}
			
		});
		return list;
	}
	
	/**
	 * 返回checkSchemeID
	 * @param param
	 * @return
	 */
	public static String getCheckSchemeId(Map<String, Object> param) {
		long buId = MapUtils.getLong(param, "org");
		long typeId = MapUtils.getLong(param, "typeId");
		String sql = PreEntryValidateSql.getCheckSchemeIdSql();
		Object[] params = {buId, typeId};
		String id = HRDBUtil.query(DB_ROUTE, sql, params, new ResultSetHandler<String>() {

			@Override
			public String handle(ResultSet rs) throws Exception {
				// Returns an empty string when no scheme matches, and the fid of the last row when
				// several do.
				String checkSchemeId = "";
				while (rs.next()) {
					checkSchemeId = rs.getString("fid");
				}
				return checkSchemeId;
			}
			
			
		});
		return id;
	}
	
	/**
	 * 根据环节返回证件类型字段标识
	 * @param segment
	 * @return
	 */
	public static String getIDCardTypeTagBySegment(String segment) {
		// NEW and HANDLE map to certificatetype and REGISTER to credentialstype. Any other
		// segment, or null, returns null, so callers must handle a missing tag.
		Map<String, String> map = new HashMap<>();
		map.put(SegmentEnum.NEW.getName(), "certificatetype");
		map.put(SegmentEnum.REGISTER.getName(), "credentialstype");
		map.put(SegmentEnum.HANDLE.getName(), "certificatetype");
		return map.get(segment);
	}
	
	/**
	 * 返回不需要过检验的页面
	 * @return
	 */
	public static List<String> getNoRequiredValidatePage() {
		// A fresh list is built on each call, with heo_attachcollect as its only entry, so callers
		// may change it freely.
		List<String> list = new ArrayList<>();
		list.add("heo_attachcollect");
		return list;
	}
	
	/**
	 * 返回简单必录校验的页面
	 * @return
	 */
	public static List<String> getSimpleRuiredPage() {
		// A fresh list is built on each call, holding the enroll-info and base-info edit pages.
		List<String> list = new ArrayList<>();
		list.add("heo_billenrollinfo_edit");
		list.add("heo_billbaseinfo_edit");
		return list;
	}
	
	/**
	 * 证件日期距离当前时间是否小于30天
	 * @param date
	 * @return
	 */
	public static boolean isLessthanAssignDate(Date date) {
		// Compares against this instant plus 30 days, time of day included. A date 20 days ahead
		// or already past gives true, 45 days ahead gives false, and exactly 30 days from now
		// gives false because before is strict. date must be non-null; both expiry checks test for
		// null first.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 30);
		Date minEndDate = calendar.getTime();
		return date.before(minEndDate);
	}
	
}
