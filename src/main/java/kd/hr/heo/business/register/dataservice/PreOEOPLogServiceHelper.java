/*
 * Writes and reads onboarding operation log entries in heo_preoeoplog, linked to the onboarding
 * person through peronbrdid. savePerOEOLog builds a fresh entity from metadata and saves it, and
 * selPerOEOLog returns every entry for one person in creation order.
 */
package kd.hr.heo.business.register.dataservice;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.Uuid8;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** 
* 入职日志操作
*/

public class PreOEOPLogServiceHelper {
	
	private static final String  PAGE_HEO_PREOEOPLOG = "heo_preoeoplog";
	public static final HRBaseServiceHelper PRE_OE_OP_LOG_HELPER = new HRBaseServiceHelper(PAGE_HEO_PREOEOPLOG);
	
	/*
	 * 保存入职操作日志
	 * @parameter operation - 操作
	 * @parameter description - 操作描述
	 * @parameter peronbrdid - 入职人员
	 * @parameter userid - 操作人
	 */
	public static void savePerOEOLog(String operation,String description,Long peronbrdid,Long userid) {
		// The new entry gets a short UUID as its number, the operation text in both name and
		// operation, userid as both operator and creator, and the tenant from
		// RequestContext.getOrCreate().
		DynamicObject dynamicObject = new DynamicObject(MetadataServiceHelper.getDataEntityType(PAGE_HEO_PREOEOPLOG));
		dynamicObject.set("number", Uuid8.generateShortUuid());
		dynamicObject.set("name", operation);
		dynamicObject.set("operation", operation);
		dynamicObject.set("description", description);
		dynamicObject.set("peronbrdid",peronbrdid);
		dynamicObject.set("userid", userid);
		dynamicObject.set("tenantid", RequestContext.getOrCreate().getTenantId());
		dynamicObject.set("creator", userid);
		dynamicObject.set("createtime", new Date());
		PRE_OE_OP_LOG_HELPER.saveOne(dynamicObject);
	}
	
	/*
	 * 查询入职操作日志
	 * @parameter peronbrdid - 入职人员
	 */
	public static DynamicObject[] selPerOEOLog(Long peronbrdid) {
		QFilter idFilter = new QFilter("peronbrdid", QCP.equals, peronbrdid);
		QFilter[] idFilterArray = new QFilter[]{idFilter};
		// Ascending createtime puts the oldest entry first; the selection also pulls the person's
		// and the operator's name and picture.
		String orderby = "createtime asc";
		DynamicObject[] infoObject = PRE_OE_OP_LOG_HELPER.query("createtime,id,name,description,userid,operation,tspuserid,peronbrdid.name,peronbrdid.picturefield,userid.id,userid.name,userid.picturefield", idFilterArray,orderby);
		return infoObject;
	}
}
