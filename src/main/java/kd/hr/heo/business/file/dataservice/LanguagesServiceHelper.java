/*
 * Reads and deletes language-skill rows in the heo_languages_update entity, either for one
 * onboarding person or by row id.
 */
package kd.hr.heo.business.file.dataservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;

public class LanguagesServiceHelper {
	/**
	 * The language fields returned for each row, including the four skill levels and the
	 * familiarity.
	 */
	private static final String properties = "name,languageid,iswork,listen,speak,read,write,familiarity,description";
	
	// 根据人员分录ID获取信息
	public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
		// A DAO is obtained on each call; it holds no state between calls.
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_languages_update");
		// The enrollment id is matched against the person field, so every language row of that
		// person is returned.
		QFilter selFilter = new QFilter("person", "=", enrollId);
		DynamicObject[] objects = baseDao.query(properties, selFilter);
		return objects;
	}

	// 根据ID删除一条数据
	public static void deleteOneData(long langId) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_languages_update");
		QFilter selFilter = new QFilter("id", "=", langId);
		QFilter[] filters = { selFilter };
		// Deletes the row whose id equals langId; if no row matches, nothing is deleted.
		baseDao.delete(filters);
	}

}
