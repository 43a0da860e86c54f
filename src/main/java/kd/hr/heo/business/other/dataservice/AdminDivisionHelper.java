/*
 * Looks up the full name of an administrative division record in bd_admindivision by its id,
 * through one shared HRBaseServiceHelper.
 */
package kd.hr.heo.business.other.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

public class AdminDivisionHelper {

	public static final String PAGE_NUMBER = "bd_admindivision";
	public static final HRBaseServiceHelper helper = new HRBaseServiceHelper(PAGE_NUMBER);
	
	/**
	 *  根据id 查询 行政区划全称
	 * 
	 * @param adminId
	 * @return
	 */
	public static String getFullName(String adminId) {
		if(HRStringUtils.isEmpty(adminId)) return "";
		// An empty id or a missing record both yield an empty string; a non-numeric id makes
		// Long.valueOf throw NumberFormatException.
		DynamicObject object = helper.queryOriginalOne("fullname", Long.valueOf(adminId));		
		return object == null ? "" : object.getString("fullname");
	}
	
}
