/*
 * Manages the credential rows of heo_percre for a person, where ismajor = "1" marks the main
 * credential. Reads use the shared cloums column list. updatePercreData fills the main credential
 * from a source object and then calls RepareenrollToFileServiceHelper.reSavePercre.
 * updateStdPercreData saves a given credential and demotes any other main one. The delete methods
 * remove all credentials of one or more persons.
 */
package kd.hr.heo.business.dbquery;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.heo.business.register.dataservice.RepareenrollToFileServiceHelper;

public class QueryPercreData {
	/**
	 * Columns read by queryPercreInfo, updatePercreData and queryPercre. The row that
	 * updatePercreData loads carries only these columns.
	 */
	private static String cloums="person,credentialstype,number,expirationdate,code,ismajor,issuingauthority,region,isidentity,countrycode,description,issuedate,ispermanent,cardlocation,cardname";
	/**
	 * Returns the person's main credential, the row with ismajor "1", or null when there is none.
	 */
	public static DynamicObject queryPercreInfo(Long personId) {
		HRBaseServiceHelper percreInfoHelper = new HRBaseServiceHelper("heo_percre");
		QFilter percreInfoIdFilter = new QFilter("person", "=", personId);
		QFilter isMajorFilter=new QFilter("ismajor", "=", "1");
		percreInfoIdFilter.and(isMajorFilter);
		QFilter[] percreInfoFilters = {percreInfoIdFilter};
		DynamicObject percreInfo = percreInfoHelper.queryOne(cloums, percreInfoFilters);
		if (percreInfo != null) {
			return percreInfo;
		}
		return null;
	}
	/**
	 * Copies each field named in fileds from dy onto the person's main credential. When none
	 * exists, it builds a new heo_percre object, fills it, ties it to the person, flags it as main
	 * and inserts it with saveOne. Otherwise it changes the loaded row and writes it with
	 * updateOne. Example: fileds {"number","code"} copies only those two values.
	 */
	public static void updatePercreData(Long personId,String[] fileds,DynamicObject dy) {
		HRBaseServiceHelper dyHelper= new HRBaseServiceHelper("heo_percre");
		QFilter dyIdFilter  = new QFilter("person", "=", personId);
		QFilter isMajorFilter = new QFilter("ismajor", "=", "1");
		dyIdFilter.and(isMajorFilter);
		QFilter[]  dyFilters = { dyIdFilter };
		DynamicObject percreInfo  =dyHelper.queryOne(cloums, dyFilters);
		if(ObjectUtils.isEmpty(percreInfo)) {
			percreInfo=new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_percre"));
			for (int i = 0; i < fileds.length; i++) {
				percreInfo.set(fileds[i], dy.get(fileds[i]));
			}
			percreInfo.set("person", personId);
			percreInfo.set("ismajor","1");
			dyHelper.saveOne(percreInfo);
			// Both branches pass the written row to reSavePercre after the save or update.
			RepareenrollToFileServiceHelper.reSavePercre(percreInfo);
		}else {
			for (int i = 0; i < fileds.length; i++)
				percreInfo.set(fileds[i], dy.get(fileds[i]));
			dyHelper.updateOne(percreInfo);
			RepareenrollToFileServiceHelper.reSavePercre(percreInfo);
		}
		
	}
	/**
	 * Saves dy. When dy is flagged main and another row of the same person is also main, that
	 * other row is set to "0". The id != dy's id filter keeps dy out of the lookup, so re-saving
	 * the current main credential does not demote it. Only ismajor is loaded for the other row
	 * because it is the only field changed.
	 */
	public static void updateStdPercreData(Long personId,DynamicObject dy) {
		HRBaseServiceHelper dyHelper= new HRBaseServiceHelper("heo_percre");
		QFilter dyIdFilter  = new QFilter("person", "=", personId);
		QFilter isMajorFilter = new QFilter("ismajor", "=", "1");
		QFilter idFilter = new QFilter("id", "!=", dy.get("id"));
		DynamicObject percreInfo =dyHelper.queryOne("ismajor", new QFilter[] { dyIdFilter,isMajorFilter,idFilter});
		if(dy.getBoolean("ismajor")&&percreInfo!=null) {
			dyHelper.saveOne(dy);
			percreInfo.set("ismajor", "0");
			dyHelper.updateOne(percreInfo);
		}else {
			dyHelper.saveOne(dy);
		}
		
	}
	
	/**
	 * Returns all credentials of the person with the cloums columns, whether or not they are main.
	 */
	public static DynamicObject[] queryPercre(Long personId) {
		HRBaseServiceHelper percreInfoHelper = new HRBaseServiceHelper("heo_percre");
		QFilter percreInfoIdFilter = new QFilter("person", "=", personId);
		QFilter[] percreInfoFilters = {percreInfoIdFilter};
		DynamicObject[] percreInfo = percreInfoHelper.query(cloums, percreInfoFilters);
		if (percreInfo != null) {
			return percreInfo;
		}
		return null;
	}
	public static boolean isExists(Long personId) {
		HRBaseServiceHelper percreInfoHelper = new HRBaseServiceHelper("heo_percre");
		QFilter percreInfoIdFilter = new QFilter("person", "=", personId);
		return percreInfoHelper.isExists(new QFilter[] { percreInfoIdFilter });
	}
	/**
	 * Deletes every credential of one person. The Long[] overload below uses an "in" filter for
	 * several persons.
	 */
	public static void deletePercre(Long personId) {
		HRBaseServiceHelper creInfoHelper = new HRBaseServiceHelper("heo_percre");
		QFilter creInfoIdFilter = new QFilter("person", "=", personId);
		QFilter[] creInfoFilters = {creInfoIdFilter};
		creInfoHelper.deleteByFilter(creInfoFilters);
	}
	
	public static void deletePercre(Long[] personIds) {
		HRBaseServiceHelper creInfoHelper = new HRBaseServiceHelper("heo_percre");
		QFilter creInfoIdFilter = new QFilter("person", "in", personIds);
		QFilter[] creInfoFilters = {creInfoIdFilter};
		creInfoHelper.deleteByFilter(creInfoFilters);
	}
}
