/*
 * Reads and updates onboarding bills in heo_onbrdbill through one static HRBaseServiceHelper
 * shared by every method. Each status or collaboration update loads the bills by id with
 * getPreEenrollInfo, sets fields in memory, then writes them back with update or updateOne;
 * single-id variants go through getPreEenrollInfo(long) and array variants through
 * getPreEenrollInfo(Object[]). The isoverdue and updateAll methods skip the load step and write
 * whatever objects the caller passes.
 */
package kd.hr.heo.business.register.dataservice;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class PreEnrollServiceHelper {
	public static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("heo_onbrdbill");
	
	/*
	 * 查询入职信息
	 */
	public static DynamicObject getPreEenrollInfo(long id) {
		QFilter idFilter = new QFilter("id", QCP.equals, id);
		QFilter[] idFilterArray = new QFilter[]{idFilter};
		// Returns the single bill matching id with a wide property list covering the related
		// superior, organization, enterprise, job and position names and ids; templateid and
		// billno are loaded here but not in the phone lookup.
		DynamicObject infoObject = serviceHelper.queryOne("templateid,billno,submitdate,operation,barcode,trackingperson,workplace,aperson,acompany,preenrollstatus.statusname,reminddate,operatestate,mobile,gender,picturefield,asuperior,asuperior.name,asuperior.id,asuperior.picturefield,aadminorg.name,aadminorg.id,aenterprise.name,aenterprise.id,alaborreltype.name,alaborreltype.id,onbrdtype.id,onbrdtype.name,ajob.id,ajob.name,aposition,aposition.id,aposition.name,org,id,name,gender,effectdate,enrollstatus,preenrollstatus.preenrollstatusid,preenrollstatus.preenrollstatusname,collabstatus,empnumber,breakuptype,breakupreason,breakupexplain,alaborrelstatus,onboardsource,regulardata,recruitsource,hasprobationperiod,probationtime,perprobationtime,ajoblevel,ajobscmorg,ajobgrade,ajobscm,ajobscmorg", idFilterArray);
		return infoObject;
	}

	// 根据手机号码查询入职记录
	public static DynamicObject getPreonbrdInfoByPhone(String mobile) {
		QFilter idFilter = new QFilter("mobile", QCP.equals, mobile);
		// Only bills with enrollstatus 1 are candidates, so a mobile number found only on bills in
		// another enroll status yields no record.
		QFilter enFilter = new QFilter("enrollstatus", QCP.equals, 1);
		QFilter[] idFilterArray = new QFilter[]{idFilter,enFilter};
		DynamicObject infoObject = serviceHelper.queryOne("operation,barcode,trackingperson,workplace,aperson,acompany,preenrollstatus.statusname,reminddate,operatestate,mobile,gender,picturefield,asuperior,asuperior.name,asuperior.id,asuperior.picturefield,aadminorg.name,aadminorg.id,aenterprise.name,aenterprise.id,alaborreltype.name,alaborreltype.id,onbrdtype.id,onbrdtype.name,ajob.id,ajob.name,aposition,aposition.id,aposition.name,org,id,name,gender,effectdate,enrollstatus,preenrollstatus.preenrollstatusid,preenrollstatus.preenrollstatusname,collabstatus,empnumber,breakuptype,breakupreason,breakupexplain,alaborrelstatus,onboardsource,regulardata,recruitsource,hasprobationperiod,probationtime,perprobationtime,ajoblevel,ajobgrade,ajobscm,ajobscmorg", idFilterArray);
		return infoObject;
	}
	
	public static DynamicObject[] getPreEenrollInfo(Object[] ids) {
		// Feeds every array-based update here; the fields those updates set by name
		// (preenrollstatus, operatestate, operation, remindDate and collabstatus) all appear in
		// this select list.
		QFilter idFilter = new QFilter("id", QCP.in, ids);
		QFilter[] idFilterArray = new QFilter[]{idFilter};
		DynamicObject[] infoObject = serviceHelper.query("templateid,picturefield,submitdate,id,collabstatus,preenrollstatus,onbrdtype,operation,remindDate,isoverdue,picturefield,id,name,email,mobile,finishdate,certificatenumber,aenterprise,acompany,ajob,aposition,aadminorg,operatestate,gender,modifier,breakuptype,breakupreason,breakupexplain,effectdate,enrollstatus,auditstatus,ajobscm,aperson,alaborreltype,empnumber,probationtime,perprobationtime", idFilterArray);
		return infoObject;
	}
	
	public static void updatePreEnrollStatus(Object[] ids, String preenrollstatus, HashMap<String, Object> params){
		DynamicObject[] infoObjects = getPreEenrollInfo(ids);
		for(DynamicObject infoObject :infoObjects) {
			infoObject.set("preenrollstatus", preenrollstatus);
			// Entries in params are applied after preenrollstatus, so a params key
			// "preenrollstatus" overrides the status argument, while an empty map changes only the
			// status.
			for(Map.Entry<String, Object> entry : params.entrySet()){
				infoObject.set(entry.getKey(), entry.getValue());
			}
			
		}
		serviceHelper.update(infoObjects);
	}
	
	public static void updateOperation(DynamicObject infoObject, String mobile, String operation) {
		
		if(infoObject==null) {
			return;
		}else {
			// A bill whose current operation is "3" keeps its value; any other bill gets the new
			// operation and is saved at once with updateOne.
			if(infoObject.getString("operation").equals("3")) {
				return;
			}else {
				infoObject.set("operation", operation);
				serviceHelper.updateOne(infoObject);
			}
		}
		
	}
	
	
	public static void updatePreEnrollStatus(Object[] ids, String preenrollstatus) {
		DynamicObject[] infoObjects = getPreEenrollInfo(ids);
		for(DynamicObject infoObject :infoObjects) {
			infoObject.set("preenrollstatus", preenrollstatus);
		}
		serviceHelper.update(infoObjects);
	}
	
	public static void updatePreEnrollStatus(Object[] ids, String preenrollstatus, String operatestate, String operation){
		DynamicObject[] infoObjects = getPreEenrollInfo(ids);
		for(DynamicObject infoObject :infoObjects) {
			infoObject.set("preenrollstatus", preenrollstatus);
			infoObject.set("operatestate", operatestate);
			infoObject.set("operation", operation);
			// Besides the status fields, the reminder date is cleared on every bill in the batch.
			infoObject.set("remindDate", null);
			
		}
		serviceHelper.update(infoObjects);
	}
	
	public static void updatePreEnrollStatus(Object id, String preenrollstatus) {
		// String.valueOf then Long.parseLong accepts a Long, Integer or numeric String id, so
		// "1024" becomes 1024L; non-numeric text throws NumberFormatException.
		DynamicObject infoObject = getPreEenrollInfo(Long.parseLong(String.valueOf(id)));
		infoObject.set("preenrollstatus", preenrollstatus);
		serviceHelper.updateOne(infoObject);
		
	}
	
	// 更新 TSP 操作状态
	public static void updateTSPStatus(Object id, String operatestate) {
		DynamicObject infoObject = getPreEenrollInfo(Long.parseLong(String.valueOf(id)));
		infoObject.set("operatestate", operatestate);
		serviceHelper.updateOne(infoObject);
		
	}
	
	public static void updateCollabStatus(Long id, String collabstatus) {
		DynamicObject infoObject = getPreEenrollInfo(id.longValue());
		infoObject.set("collabstatus", collabstatus);
		infoObject.set("id", id);
		serviceHelper.updateOne(infoObject);
		
	}
	
	public static void updateCollabStatus(Object[] ids, String collabstatus) {
		DynamicObject[] infoObjects = getPreEenrollInfo(ids);
		for(DynamicObject infoObject :infoObjects) {
			infoObject.set("collabstatus", collabstatus);
		}
		serviceHelper.update(infoObjects);
	}
	
	public static void updateAll(DynamicObject[] dynamicObjects) {
		serviceHelper.update(dynamicObjects);
	}
	
	/**
	 * 更新是否逾期标识
	 * isoverdue
	 * @param dynamicObject
	 */
	public static void updateIsoverdue(DynamicObject dynamicObject) {
		// Writes the object as given with updateOne; the caller sets isoverdue beforehand, as
		// EnrollCountOverdueTask does for the batch variant.
		serviceHelper.updateOne(dynamicObject);
	}
	
	public static void batchUpdateIsoverdue(DynamicObject[] dynamicObjects) {
		serviceHelper.update(dynamicObjects);
	}
	
	// 根据ids 删除 入职数据
	public static void deletePreOnbrdAll(Object[] ids) {
		// Deletes bills directly by id without loading them first.
		serviceHelper.delete(ids);
	}
	
	
}
