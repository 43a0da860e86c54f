/*
 * Reads, updates and deletes heo_educationexp rows, looked up either by their own id or by the
 * person field. Some methods use the IHRBaseDao from HRBaseDaoFactory and others use
 * HRBaseServiceHelper, both aimed at the same entity. The ishighestdegree flag marks the highest
 * degree row with "1". updateIsHighdegree clears the flag on another flagged row of the same
 * person so that the row being saved can carry it.
 */
package kd.hr.heo.business.dbquery;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.dao.IHRBaseDao;
import kd.hr.hbp.business.dao.factory.HRBaseDaoFactory;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class QueryEducationData {
	
	/**
	 * Shared column list for the id lookup without a property argument and for the two list
	 * queries keyed by person. The other methods pass their own column lists.
	 */
	private static final String properties = "id,person,description,ishighestdegree,isfulltime,admissiondate,gradutiondate,schooltype,schoolsystem,isauthendegree,isautheneducation,education,edunature,degree,authedegree,degreenumber,diplomanumber,diploauthnumber,degreeauthnumber,graduateimage,diplomaimage,graduateschool,major";
	
	/**
	 * 
	 * @Title getDataById
	 * @Description 根据主键id查询唯一数据
	 * @param educationFid
	 * @return     DynamicObject
	 */
	public static DynamicObject getDataById(long educationFid) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_educationexp");
		QFilter selFilter = new QFilter("id", "=", educationFid);
		DynamicObject object =	baseDao.queryOne(properties, selFilter);
		return object;
	}
	
	/**
	 * Combines person = personId AND ishighestdegree = "1" into one filter, comparing the flag as
	 * the string "1". Returns null when the person has no flagged row.
	 */
	public static DynamicObject queryPersonHighestEduInfo(Long personId) {
		String fields = "admissiondate,gradutiondate,graduateschool,major,education,degree,edunature,ishighestdegree,"
				+ "schoolsystem,schooltype,diplomanumber,isautheneducation,diplomanapprove,degreenumber,isauthendegree,"
				+ "degreeapprove,authedegree,description";
		HRBaseServiceHelper eduInfoHelper = new HRBaseServiceHelper("heo_educationexp");
		QFilter eduInfoIdFilter = new QFilter("person", "=", personId);
		QFilter isHighestDegreeFilter = new QFilter("ishighestdegree", "=", "1");
		eduInfoIdFilter.and(isHighestDegreeFilter);
		QFilter[] eduInfoFilters = {eduInfoIdFilter};
		DynamicObject eduInfo = eduInfoHelper.queryOne(fields, eduInfoFilters);
		if (eduInfo != null) {
			return eduInfo;
		}
		return null;
	}
	
	/**
	 * pkId is the row the caller is saving. The id != pkId condition keeps that row out of the
	 * lookup, so it is not unflagged itself. Example: person 7 has row 10 flagged and row 11, and
	 * the call passes pkId 11; row 10 is found and its flag set to "0". With pkId null, any
	 * flagged row of the person can be found. Only the single row returned by queryOne is changed.
	 */
	public static void updateIsHighdegree(Long personId,Long pkId) {
		String fields = "admissiondate,gradutiondate,graduateschool,major,education,degree,edunature,ishighestdegree,"
				+ "schoolsystem,schooltype,diplomanumber,isautheneducation,diplomanapprove,degreenumber,isauthendegree,"
				+ "degreeapprove,authedegree,description";
		HRBaseServiceHelper dyHelper= new HRBaseServiceHelper("heo_educationexp");
		QFilter dyIdFilter  = new QFilter("person", "=", personId);
		QFilter isHighestDegreeFilter = new QFilter("ishighestdegree", "=", "1");
		dyIdFilter.and(isHighestDegreeFilter);
		if(pkId!=null) {
			QFilter idFilter  = new QFilter("id", "!=", pkId);
			dyIdFilter.and(idFilter);
		}
		QFilter[]  dyFilters= { dyIdFilter };
		DynamicObject highEduInfo  =dyHelper.queryOne(fields, dyFilters);
		if( highEduInfo!=null ) {
			// Only the flag is changed before the loaded row is written back with updateOne.
			highEduInfo.set("ishighestdegree", "0");
			dyHelper.updateOne(highEduInfo);
		}
	}
	
	/**
	 * Same id lookup as the overload above, except the caller supplies the comma-separated column
	 * list.
	 */
	public static DynamicObject getDataById(long educationFid, String property) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_educationexp");
		QFilter selFilter = new QFilter("id", "=", educationFid);
		DynamicObject object =	baseDao.queryOne(property, selFilter);
		return object;
	}
	
	/**
	 * 
	 * @Title getAllDataByEnrollId
	 * @Description 根据报名表id查询所有数据
	 * @param enrollId
	 * @return     DynamicObject[]
	 */
	public static DynamicObject[] getAllDataByEnrollId(long enrollId) {
		// enrollId is matched against the person field. Sorting ishighestdegree in descending
		// order puts rows flagged "1" ahead of rows flagged "0".
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_educationexp");
		QFilter selFilter = new QFilter("person", "=", enrollId);
		String orderBy = "ishighestdegree desc";
		DynamicObject[] objects =	baseDao.query(properties, selFilter, orderBy);
		return objects;
	}
	
	/**
	 * 
	 * @Title isExists
	 * @Description 根据报名表id判断是否存在
	 * @param enrollId
	 * @return     boolean
	 */
	public static boolean isExists(long enrollId) {
		// True when at least one row has this id in its person field.
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_educationexp");
		QFilter selFilter = new QFilter("person", "=", enrollId);
		return 	baseDao.isExists(selFilter);
	}
	
	/**
	 * 
	 * @Title getAllDataOrderByStartDate
	 * @Description 根据报名表id查询所有数据，按入学日期倒序
	 * @param enrollId
	 * @return     DynamicObject[]
	 */
	public static DynamicObject[] getAllDataOrderByStartDate(long enrollId) {
		// Rows come back with the latest admission date first.
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_educationexp");
		QFilter selFilter = new QFilter("person", "=", enrollId);
		DynamicObject[] objects =	baseDao.query(properties, selFilter, "admissiondate desc");
		return objects;
	}
	
	/**
	 * Deletes the single row whose primary key equals educationFid, through the DAO.
	 */
	public static void deleteOneData(long educationFid) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_educationexp");
		QFilter selFilter = new QFilter("id", "=", educationFid);
		QFilter[] filters = {selFilter};
		baseDao.delete(filters);
	}
	
	/**
	 * Deletes every education row of one person. The Long[] overload below does the same for
	 * several persons with an "in" filter.
	 */
	public static void deleteData(long personId) {
		HRBaseServiceHelper eduHelper = new HRBaseServiceHelper("heo_educationexp");
		QFilter selFilter = new QFilter("person", "=", personId);
		QFilter[] filters = {selFilter};
		eduHelper.deleteByFilter(filters);
	}
	
	public static void deleteData(Long[] personIds) {
		HRBaseServiceHelper eduHelper = new HRBaseServiceHelper("heo_educationexp");
		QFilter selFilter = new QFilter("person", "in", personIds);
		QFilter[] filters = {selFilter};
		eduHelper.deleteByFilter(filters);
	}
	
	/**
	 * Writes the given object back through the DAO's updateOne.
	 */
	public static void updateOneData(DynamicObject object) {
		IHRBaseDao baseDao = HRBaseDaoFactory.getInstance("heo_educationexp");
		baseDao.updateOne(object);
	}

}
