/*
 * Reads and writes per-person region rows: native place, political status, party, religion,
 * birthplace and registered residence. queryPerregion never returns null. The two update methods
 * share one upsert shape. They query the entity named by targetPage for the person, then either
 * copy the listed fields onto the found row and update it, or build a new heo_perregion object,
 * copy the fields, set person and save it. They differ only in where the values come from: a
 * DynamicObject or the form view's model.
 */
package kd.hr.heo.business.dbquery;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.heo.business.register.dataservice.PreEnrollServiceHelper;

public class QueryPerregionData {
	private static String cloums="nativeplace,politicalstatus,party,joinpartydate,religion,birthplace,regresidence,regresidence,regresidencena";
	
	/**
	 * Returns a new, empty heo_perregion object instead of null when no row matches, so callers
	 * always get an object.
	 */
	public static DynamicObject queryPerregion(Long personId) {
		HRBaseServiceHelper regionInfoHelper = new HRBaseServiceHelper("heo_perregion");
		QFilter regionInfoIdFilter = new QFilter("person", "=", personId);
		QFilter[] regionInfoFilters = {regionInfoIdFilter};
		DynamicObject regionInfo = regionInfoHelper.queryOne(cloums, regionInfoFilters);
		if (regionInfo != null) {
			return regionInfo;
		}
		return new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_perregion"));
	}
	
	/**
	 * Each name in fileds is read from dynamicObject and set under the same name on the target
	 * row.
	 */
	public static void updateDyPerregion(Long personId,String targetPage,String fileds[],DynamicObject dynamicObject) {
		HRBaseServiceHelper dyHelper= new HRBaseServiceHelper(targetPage);
		QFilter dyIdFilter  = new QFilter("person", "=", personId);
		QFilter[]  dyFilters = { dyIdFilter };
		DynamicObject dy  =dyHelper.queryOne(cloums, dyFilters);
		if(!ObjectUtils.isEmpty(dy)) {
			for (int i = 0; i < fileds.length; i++)
				dy.set(fileds[i], dynamicObject.get(fileds[i]));
			dyHelper.updateOne(dy);
		}else {
			dy=new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_perregion"));
			for (int i = 0; i < fileds.length; i++)
				dy.set(fileds[i], dynamicObject.get(fileds[i]));
			// For a new row, the person reference is set to the result of
			// getPreEenrollInfo(personId), not to the raw id.
			dy.set("person",PreEnrollServiceHelper.getPreEenrollInfo(personId));
			dyHelper.saveOne(dy);
		}
	}
	
	/**
	 * Same upsert as updateDyPerregion, except that each value comes from view.getModel().getValue
	 * for that field name. The names in fileds must therefore exist in the form's model.
	 */
	public static void updatePerregion(Long personId,String targetPage,String fileds[],IFormView view) {
		HRBaseServiceHelper dyHelper= new HRBaseServiceHelper(targetPage);
		QFilter dyIdFilter  = new QFilter("person", "=", personId);
		QFilter[]  dyFilters = { dyIdFilter };
		DynamicObject dy  =dyHelper.queryOne(cloums, dyFilters);
		if(!ObjectUtils.isEmpty(dy)) {
			for (int i = 0; i < fileds.length; i++)
				dy.set(fileds[i], view.getModel().getValue(fileds[i]));
			dyHelper.updateOne(dy);
		}else {
			dy=new DynamicObject(MetadataServiceHelper.getDataEntityType("heo_perregion"));
			for (int i = 0; i < fileds.length; i++)
				dy.set(fileds[i], view.getModel().getValue(fileds[i]));
			dy.set("person",PreEnrollServiceHelper.getPreEenrollInfo(personId));
			dyHelper.saveOne(dy);
		}
	}
	/**
	 * Deletes every region row of one person. The Long[] overload below uses an "in" filter for
	 * several persons.
	 */
	public static void deletePerregion(Long personId) {
		HRBaseServiceHelper regionInfoHelper = new HRBaseServiceHelper("heo_perregion");
		QFilter regionInfoIdFilter = new QFilter("person", "=", personId);
		QFilter[] regionInfoFilters = {regionInfoIdFilter};
		regionInfoHelper.deleteByFilter(regionInfoFilters);
	}
	public static void deletePerregion(Long[] personIds) {
		HRBaseServiceHelper regionInfoHelper = new HRBaseServiceHelper("heo_perregion");
		QFilter regionInfoIdFilter = new QFilter("person", "in", personIds);
		QFilter[] regionInfoFilters = {regionInfoIdFilter};
		regionInfoHelper.deleteByFilter(regionInfoFilters);
	}
	
}
