/*
 * Reads and deletes professional qualification rows in heo_preocpqual_update, either all rows for
 * one onboarding person or a single row by id, with a new DAO obtained on each call.
 */
package kd.hr.heo.business.file.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;

public class PositionQualServiceHelper {
	/**
	 * The qualification fields returned for each row, covering validity, issuing body and
	 * registration data.
	 */
	private static final String properties = "islongtime,enddate,qualification,qualevel,gettime,grantunit,certiicateid,issuednation,registrationunit,registratedate,ismajor,enddate,description";
	
	// 根据人员分录ID获取信息
	public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_preocpqual_update");
		// The enrollment id is compared with the person field, so each qualification row recorded
		// for that person is returned.
		QFilter selFilter = new QFilter("person", "=", enrollId);
		DynamicObject[] objects = baseDao.query(properties, selFilter);
		return objects;
	}

	// 根据ID删除一条数据
	public static void deleteOneData(long qualId) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_preocpqual_update");
		// qualId is the id of the qualification row to delete. Only that row matches.
		QFilter selFilter = new QFilter("id", "=", qualId);
		QFilter[] filters = { selFilter };
		// The delete runs on the id filter alone; if no row matches, nothing is deleted.
		baseDao.delete(filters);
	}

}
