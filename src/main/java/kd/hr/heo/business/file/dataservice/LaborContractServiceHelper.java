/*
 * Creates, activates and discards labor-contract sign bills for onboarding records through the
 * remote HR service "hlcs", and writes the outcome back onto those records. newContractBill and
 * effectContract load the onboarding rows, build one parameter map per row, and call
 * saveContractSignBill. They then mark every row as synced, store the bill id returned for that
 * row's id, and save all rows in one update. discardContractBill sends only the ids to
 * discardContractSignBill and clears the sync flag. Each single-id overload wraps its id in a
 * one-element list and delegates to the list form.
 */
package kd.hr.heo.business.file.dataservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.heo.business.other.dataservice.AdminDivisionHelper;
import kd.hr.heo.business.stdonbrd.StdOnbrdServiceHelper;

public class LaborContractServiceHelper {

	private static final Log logger = LogFactory.getLog(LaborContractServiceHelper.class);
	/**
	 * Fields loaded for each onboarding row; the parameter builder reads from them, and
	 * issynccontratc and signbill are written back after the service call.
	 */
	private static final String ONBRDBILL_SELECT_PROPERTIES = "id,name,empnumber,ajob,aposition,aadminorg,effectdate,hasprobationperiod,probationtime,perprobationtime,mobile,email,workplace,certificatetype,"
			+ "certificatenumber,regulardata,org,aenterprise,acompany,alaborreltype,alaborrelstatus,aperson,issynccontratc,signbill,picturefield,ajoblevel.id,ajobgrade.id,workplace.id,hrbu.id,affiliateadminorg.id,empgroup.id,ermanfileid,ermanfilevid,dependency.id,dependencytype.id";
	private static final String CONTACT_SELECT_PROPERTIES = "live,liveaddress,postcode";

	/**
	 * 生成劳动合同申请单
	 * 
	 * @param onbrdPersonIds
	 */
	public static void newContractBill(List<Long> onbrdPersonIds) {
		// Matches every onboarding row whose id is in the given list, so the service sees exactly
		// the rows that were found.
		QFilter idFilter = new QFilter("id", "in", onbrdPersonIds);
		DynamicObject[] onbrdObjects = StdOnbrdServiceHelper.stdOnbrdHelper.query(ONBRDBILL_SELECT_PROPERTIES, new QFilter[] { idFilter });
		// Built outside the try, so a failure in the query or in building parameters reaches the
		// caller directly. A failure of the service call or the write-back is logged, then thrown on.
		List<Map<String, Object>> paras = getNewContractParas(onbrdObjects);
		logger.info("合同生成参数：" + paras);
		try {
			@SuppressWarnings("unchecked")
			Map<Long, Long> result = (Map<Long, Long>) HRMServiceHelper.invokeHRService("hlcs", "IHLCSService", "saveContractSignBill", new Object[] { paras });
			for (DynamicObject onbrdObject : onbrdObjects) {
				onbrdObject.set("issynccontratc", true);
				// An id missing from the returned map gives null, so that row's signbill is set to
				// null while its sync flag is still set to true.
				onbrdObject.set("signbill", result.get(onbrdObject.getLong("id")));
			}
			// All rows are saved in one update, and only after every one has been marked.
			StdOnbrdServiceHelper.stdOnbrdHelper.update(onbrdObjects);
		} catch (Exception e) {
			// The exception is logged and thrown on, so the caller sees the failure.
			logger.error("生成劳动合同申请单报错，报错信息：" + e);
			logger.error(e);
			throw e;
		}
	}

	/**
	 * 生成劳动合同申请单
	 * 
	 * @param onbrdPersonId
	 */
	public static void newContractBill(Long onbrdPersonId) {
		List<Long> onbrdPersonIds = new ArrayList<>();
		onbrdPersonIds.add(onbrdPersonId);
		newContractBill(onbrdPersonIds);
	}

	/**
	 * 入职完成后更新劳动合同申请单状态
	 * 
	 * @param onbrdPersonId
	 */
	public static void effectContract(Long onbrdPersonId) {
		List<Long> onbrdPersonIds = new ArrayList<>();
		onbrdPersonIds.add(onbrdPersonId);
		effectContract(onbrdPersonIds);
	}

	/**
	 * 入职完成后更新劳动合同申请单状态
	 * 
	 * @param onbrdPersonIds
	 */
	public static void effectContract(List<Long> onbrdPersonIds) {
		QFilter idFilter = new QFilter("id", "in", onbrdPersonIds);
		DynamicObject[] onbrdObjects = StdOnbrdServiceHelper.stdOnbrdHelper.query(ONBRDBILL_SELECT_PROPERTIES, new QFilter[] { idFilter });
		// These are the creation parameters with isentry switched to true and the person id added.
		List<Map<String, Object>> paras = getEffectContractParas(onbrdObjects);
		logger.info("合同生效参数：" + paras);
		try {
			@SuppressWarnings("unchecked")
			Map<Long, Long> result = (Map<Long, Long>) HRMServiceHelper.invokeHRService("hlcs", "IHLCSService", "saveContractSignBill", new Object[] { paras });
			for (DynamicObject onbrdObject : onbrdObjects) {
				onbrdObject.set("issynccontratc", true);
				onbrdObject.set("signbill", result.get(onbrdObject.getLong("id")));
			}
			StdOnbrdServiceHelper.stdOnbrdHelper.update(onbrdObjects);
		} catch (Exception e) {
			// Only the exception's string form is logged here, and the failure is thrown on as in
			// newContractBill.
			logger.error("入职完成后更新劳动合同申请单状态，报错信息：" + e);
			throw e;
		}
	}

	/**
	 * 废弃劳动合同申请单
	 * 
	 * @param onbrdPersonIds
	 */
	public static void discardContractBill(List<Long> onbrdPersonIds) {
		QFilter idFilter = new QFilter("id", "in", onbrdPersonIds);
		// Only the sync flag is loaded, because it is the only field this method changes.
		DynamicObject[] onbrdObjects = StdOnbrdServiceHelper.stdOnbrdHelper.query("issynccontratc", new QFilter[] { idFilter });
		try {
			logger.info("合同废弃参数：" + onbrdPersonIds);
			// The service gets the raw onboarding ids, not row data, and the flag is cleared only
			// after this call returns without an exception.
			HRMServiceHelper.invokeHRService("hlcs", "IHLCSService", "discardContractSignBill", new Object[] { onbrdPersonIds });
			for (DynamicObject onbrdObject : onbrdObjects) {
				onbrdObject.set("issynccontratc", false);
			}
			StdOnbrdServiceHelper.stdOnbrdHelper.update(onbrdObjects);
		} catch (Exception e) {
			logger.error("废弃劳动合同申请单报错，报错信息：" + e);
			throw e;
		}
	}

	/**
	 * 废弃劳动合同申请单
	 * 
	 * @param onbrdPersonId
	 */
	public static void discardContractBill(Long onbrdPersonId) {
		List<Long> para = new ArrayList<>();
		para.add(onbrdPersonId);
		discardContractBill(para);
	}

	/**
	 * Builds each map with the creation builder, then overrides isentry and adds person from the
	 * aperson field.
	 */
	private static List<Map<String, Object>> getEffectContractParas(DynamicObject[] onbrdObjects) {
		List<Map<String, Object>> result = new ArrayList<>(onbrdObjects.length);
		for (DynamicObject onbrdObject : onbrdObjects) {
			Map<String, Object> effectPara = getNewContractParas(onbrdObject);
			effectPara.put("isentry", true);
			effectPara.put("person", onbrdObject.getLong("aperson"));
			result.add(effectPara);
		}
		return result;
	}

	private static List<Map<String, Object>> getNewContractParas(DynamicObject[] onbrdObjects) {
		// The capacity only presizes the list; the list holds exactly one map per row.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>(2 * onbrdObjects.length);
		for (DynamicObject onbrdObject : onbrdObjects) {
			result.add(getNewContractParas(onbrdObject));
		}
		return result;
	}

	/**
	 * There are 35 keys in the map, and a capacity of 48 gives a resize threshold of 36 at the
	 * default 0.75 load factor, so the map never grows.
	 */
	private static Map<String, Object> getNewContractParas(DynamicObject onbrdObject) {
		Map<String, Object> result = new HashMap<String, Object>(48);
		// Runs one contact query per onboarding row, so a batch of n rows issues n extra queries.
		DynamicObject contactObject = getContactObject(onbrdObject.getLong("id"));
		result.put("adminorg", onbrdObject.getLong("aadminorg.id"));
		result.put("cardnumber", onbrdObject.getString("certificatenumber"));
		result.put("credentialstype", onbrdObject.getLong("certificatetype.id"));
		result.put("email", onbrdObject.getString("email"));
		result.put("entrybill", onbrdObject.getLong("id"));
		// With no contact row, the home address and the postcode are both empty strings.
		result.put("homeaddress", getHomeAddress(contactObject));
		result.put("homepostcode", (contactObject == null) ? "" : contactObject.getString("postcode"));

		// The probation flag is passed as a string, not as a boolean.
		result.put("isprobation", onbrdObject.getString("hasprobationperiod"));
		result.put("job", onbrdObject.getLong("ajob.id"));
		result.put("personname", onbrdObject.getString("name"));
		result.put("personnumber", onbrdObject.getString("empnumber"));
		result.put("phonenumber", onbrdObject.getString("mobile"));
		result.put("position", onbrdObject.getLong("aposition.id"));
		// The planned entry date and the probation start date both come from effectdate; the
		// probation end date comes from regulardata.
		result.put("preentrydate", onbrdObject.getDate("effectdate"));
		result.put("probationenddate", onbrdObject.getDate("regulardata"));
		result.put("probationstartdate", onbrdObject.getDate("effectdate"));
		// The org field is passed as the raw value returned by get, not as an id like the other
		// references.
		result.put("org", onbrdObject.get("org"));
		result.put("enterprise", onbrdObject.getLong("aenterprise.id"));
		result.put("company", onbrdObject.getLong("acompany.id"));
		result.put("laborreltype", onbrdObject.getLong("alaborreltype.id"));
		result.put("laborrelstatus", onbrdObject.getLong("alaborrelstatus.id"));

		result.put("headsculpture", onbrdObject.getString("picturefield"));
		result.put("joblevel", onbrdObject.getLong("ajoblevel.id"));
		result.put("jobgrade", onbrdObject.getLong("ajobgrade.id"));
		result.put("workplace", onbrdObject.getLong("workplace.id"));
		result.put("hrbu", onbrdObject.getLong("hrbu.id"));
		result.put("affiliateadminorg", onbrdObject.getLong("affiliateadminorg.id"));
		result.put("empgroup", onbrdObject.getLong("empgroup.id"));
		result.put("ermanfileid", onbrdObject.getLong("ermanfileid"));
		result.put("ermanfilevid", onbrdObject.getLong("ermanfilevid"));

		result.put("probationperiod", onbrdObject.getInt("probationtime"));
		result.put("perprobationtime", onbrdObject.getLong("perprobationtime"));
		result.put("dependency", onbrdObject.getLong("dependency.id"));
		result.put("dependencytype", onbrdObject.getLong("dependencytype.id"));
		// Defaults to false; getEffectContractParas overwrites it with true.
		result.put("isentry", false);
		return result;
	}

	/**
	 * The contact row is matched on its person field, using the onboarding row's id, and queryOne
	 * returns a single row.
	 */
	private static DynamicObject getContactObject(Long onbrdPersonId) {
		HRBaseServiceHelper percontactHelper = new HRBaseServiceHelper("heo_contact");
		QFilter percontactIdFilter = new QFilter("person", "=", onbrdPersonId);
		QFilter[] percontactIdFilters = new QFilter[] { percontactIdFilter };
		return percontactHelper.queryOne(CONTACT_SELECT_PROPERTIES, percontactIdFilters);
	}

	private static String getHomeAddress(DynamicObject contactObject) {
		String homeAddress = "";
		if (contactObject != null) {
			String live = contactObject.getString("live");
			String liveAddress = contactObject.getString("liveaddress");
			// The address is the full name of the live admin division, then "_", then the
			// free-text address, e.g. "DivisionName_Street 5".
			homeAddress = AdminDivisionHelper.getFullName(live) + "_" + liveAddress;
		}
		return homeAddress;
	}

}
