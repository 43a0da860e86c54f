/*
 * Reads and deletes professional title rows in heo_preprotitle_update, either all rows for one
 * onboarding person or a single row by id, with a new DAO obtained on each call.
 */
package kd.hr.heo.business.file.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;

public class PositionTitleServiceHelper {
	/**
	 * Unlike the language and qualification helpers, this field list also returns the person
	 * reference with each title row.
	 */
	private static final String properties = "issingle,person,professional,prolevel,awardtime,certiicateid,approvnum,ishigh,unit,iscompany,office,firsttime,secondtime,description";

	// 根据人员分录ID获取信息
	public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_preprotitle_update");
		// The enrollment id is compared with the person field, so every title row of that person
		// is returned.
		QFilter selFilter = new QFilter("person", "=", enrollId);
		DynamicObject[] objects = baseDao.query(properties, selFilter);
		return objects;
	}

	// 根据ID删除一条数据
	public static void deleteOneData(long titleId) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_preprotitle_update");
		// titleId is the id of the title row to delete. Only that row matches.
		QFilter selFilter = new QFilter("id", "=", titleId);
		QFilter[] filters = { selFilter };
		// The delete runs on the id filter alone; if no row matches, nothing is deleted.
		baseDao.delete(filters);
	}
	
}
