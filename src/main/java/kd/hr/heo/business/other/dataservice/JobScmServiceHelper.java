/*
 * Queries hbss_jobscm records by creating organization or by id, and builds permission-based
 * organization results for the hjms_jobscm entity from HRPermissionServiceHelper. Each query
 * method creates its own HRBaseServiceHelper, so calls share no state and need no particular
 * order.
 */
package kd.hr.heo.business.other.dataservice;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRPermissionServiceHelper;

public class JobScmServiceHelper {
	public static final String PAGE_NUMBER = "hbss_jobscm";

	public static DynamicObject getJobScmByOrg(long orgId){
		HRBaseServiceHelper jobScmHelper = new HRBaseServiceHelper(PAGE_NUMBER);
		// Only records created by orgId with enable equal to "1" qualify; the "createtime asc"
		// order makes the oldest of them the result when several match.
		QFilter filter=new QFilter("createorg.id", QCP.equals, orgId);
		QFilter statusFilter=new QFilter("enable", QCP.equals, "1");
		QFilter[] filters=new QFilter[]{filter,statusFilter};
		return jobScmHelper.queryOriginalOne("id,name", filters, "createtime asc");
	}

	public static DynamicObject getJobScmOrgById(long id){
		HRBaseServiceHelper jobScmHelper = new HRBaseServiceHelper(PAGE_NUMBER);
		DynamicObject jobScmObject=jobScmHelper.queryOne("useorg", id);
		return jobScmObject;
	}
	

	/**
	 * 获取有权限的任职资格体系组织
	 */
	public static QFilter getJobScmOrgFilters() {
		List<Long> orgIds=HRPermissionServiceHelper.getPermHROrgs("YJ77I0+4B7J", "hjms_jobscm");
		// The filter matches records whose id is among the HR organization ids that the permission
		// check returns for the current user.
		return new QFilter("id", QCP.in, orgIds);
	}

	/**
	 * 获取有权限的任职资格体系组织
	 */
	public static HasPermOrgResult getJobScmPermResult() {
		return HRPermissionServiceHelper.getPermOrgs("YJ77I0+4B7J", "hjms_jobscm");
	}

}
