/*
 * Reads and updates heo_personalinfo rows, the personal profile of a person, and reads that
 * person's credentials from heo_percre. The two update methods only change an existing row: when
 * the person has none, nothing is written. After each update the row is passed to
 * RepareenrollToFileServiceHelper.reSavePersonInfo.
 */
package kd.hr.heo.business.dbquery;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.heo.business.register.dataservice.RepareenrollToFileServiceHelper;

public class QueryPersonData {
	/**
	 * Columns loaded by queryPernontsprop and by the lookups in both update methods.
	 */
	private static String cloums="person,name,nameen,formername,nativename,title,gender,"
			+ "birthday,age,height,bloodtype,beginservicedate,healthstatus,marriagestatus,procreatstatus,"
			+ "nationality,folk,constellation,zodiac,headsculpture,isworkexp,nativenameen";
	/**
	 * Returns an empty heo_personalinfo object, never null, when the person has no row.
	 */
	public static DynamicObject queryPernontsprop(Long personId) {
		HRBaseServiceHelper pntInfoHelper = new HRBaseServiceHelper("heo_personalinfo");
		QFilter pntInfoIdFilter = new QFilter("person", "=", personId);
		QFilter[] pntInfoFilters = {pntInfoIdFilter};
		DynamicObject pntInfo = pntInfoHelper.queryOne(cloums, pntInfoFilters);
		if (pntInfo != null) {
			return pntInfo;
		}
		return new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_personalinfo"));
	}
	
	/**
	 * The helper targets the entity named by targetPage. Values are read from the form view's
	 * model by field name. Nothing is inserted when queryOne finds no row.
	 */
	public static void updatePernontsprop(Long personId,String targetPage,String fileds[],IFormView view) {
		HRBaseServiceHelper dyHelper= new HRBaseServiceHelper(targetPage);
		QFilter dyIdFilter  = new QFilter("person", "=", personId);
		QFilter[]  dyFilters = { dyIdFilter };
		DynamicObject dy  =dyHelper.queryOne(cloums, dyFilters);
		if(!ObjectUtils.isEmpty(dy)) {
			for (int i = 0; i < fileds.length; i++)
				dy.set(fileds[i], view.getModel().getValue(fileds[i]));
			dyHelper.updateOne(dy);
			// Runs only after updateOne, so reSavePersonInfo receives the row with the copied
			// values.
			RepareenrollToFileServiceHelper.reSavePersonInfo(dy);
		}
		
	}
	
	/**
	 * Same as updatePernontsprop, but each value is read from source under the same field name.
	 */
	public static void updateDyPernontsprop(Long personId,String targetPage,String fileds[],DynamicObject source) {
		HRBaseServiceHelper dyHelper= new HRBaseServiceHelper(targetPage);
		QFilter dyIdFilter  = new QFilter("person", "=", personId);
		QFilter[]  dyFilters = { dyIdFilter };
		DynamicObject dy  =dyHelper.queryOne(cloums, dyFilters);
		if(!ObjectUtils.isEmpty(dy)) {
			for (int i = 0; i < fileds.length; i++)
				dy.set(fileds[i], source.get(fileds[i]));
			dyHelper.updateOne(dy);
			RepareenrollToFileServiceHelper.reSavePersonInfo(dy);
		}
		
	}
	
	public static void deletePerson(Long personId) {
		HRBaseServiceHelper pntInfoHelper = new HRBaseServiceHelper("heo_personalinfo");
		QFilter pntInfoIdFilter = new QFilter("person", "=", personId);
		QFilter[] pntInfoFilters = {pntInfoIdFilter};
		pntInfoHelper.deleteByFilter(pntInfoFilters);
	}
	
	/**
	 * The "in" filter deletes the profile rows of every listed person in one call.
	 */
	public static void deletePerson(Long[] personIds) {
		HRBaseServiceHelper pntInfoHelper = new HRBaseServiceHelper("heo_personalinfo");
		QFilter pntInfoIdFilter = new QFilter("person", "in", personIds);
		QFilter[] pntInfoFilters = {pntInfoIdFilter};
		pntInfoHelper.deleteByFilter(pntInfoFilters);
	}
	
	/**
	 * Does not filter on ismajor, so the returned row may be any credential of the person. Returns
	 * an empty heo_percre object when the person has none.
	 */
	public static DynamicObject queryPercre(Long personId) {
		HRBaseServiceHelper creInfoHelper = new HRBaseServiceHelper("heo_percre");
		QFilter creInfoIdFilter = new QFilter("person", "=", personId);
		QFilter[] creInfoFilters = {creInfoIdFilter};
		DynamicObject creInfo = creInfoHelper.queryOne("person,credentialstype,number,expirationdate,cardlocation,cardname,code,countrycode,ismajor,issuingauthority,region,isidentity", creInfoFilters);
		if (creInfo != null) {
			return creInfo;
		}
		return new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_percre"));
	}

	/**
	 * Reads only code and credentialstype of the main credential, ismajor "1". Returns null when
	 * the person has none.
	 */
	public static DynamicObject queryPeridentity(Long personId) {
		HRBaseServiceHelper identityInfoHelper = new HRBaseServiceHelper("heo_percre");
		QFilter identityInfoIdFilter = new QFilter("person", "=", personId);
		QFilter isMajor=new QFilter("ismajor", "=", "1"); 
		identityInfoIdFilter.and(isMajor);
		QFilter[] identityInfoFilters = {identityInfoIdFilter};
		DynamicObject identityInfo = identityInfoHelper.queryOne("code,credentialstype", identityInfoFilters);
		if(identityInfo != null) {
			return identityInfo;
		}
		return null;
	}
}
