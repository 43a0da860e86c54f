/*
 * Reads and deletes rows of the heo_contact entity, keyed by the person field. Each query method
 * builds a heo_contact helper, filters on person equal to the given id and calls queryOne with its
 * own column subset, so a caller picks the method whose columns it needs. The two delete methods
 * remove the contact rows of one person or of a set of persons, and no state is kept between
 * calls.
 */
package kd.hr.heo.business.dbquery;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class QueryContactData {
	/**
	 * Loads the widest column set: phones, addresses, the two emergency contacts and the social
	 * accounts. Returns null when no row matches the person.
	 */
	public static DynamicObject queryPerContactInfo(Long personId) {
		String fileds = "phone,otherphone,peremail,workphone,home,homeaddress,live,liveaddress,postcode,fax,"
				+ "description,telephone,e1name,e2name,e1relation,e1phone,e2relation,e2phone,"
				+ "yunzhijia,wechat,qq,blog,facebook,whatsapp,skype,linkin,twitter,google,commu,commuaddress";
		HRBaseServiceHelper percontactHelper = new HRBaseServiceHelper("heo_contact");
		QFilter percontactIdFilter = new QFilter("person", "=", personId);
		QFilter[] percontactIdFilters = {percontactIdFilter};
		DynamicObject percontact = percontactHelper.queryOne(fileds, percontactIdFilters);
		if (percontact != null) {
			return percontact;
		}else {
			return null;
		}
	}
	
	/**
	 * Loads phone, email and address columns plus the person reference, including the live city,
	 * province and country columns that the other queries here do not read. Returns null when no
	 * row matches.
	 */
	public static DynamicObject queryPerMsgInfo(Long personId) {
		String fileds = "person,phone,otherphone,busemail,peremail,workphone,home,homeaddress,"
				+ "live,liveaddress,postcode,telephone,commu,commuaddress,livecity,liveprovice,livecountry,"
				+ "fax,sysname,description,telephone";
		HRBaseServiceHelper percontactHelper = new HRBaseServiceHelper("heo_contact");
		QFilter percontactIdFilter = new QFilter("person", "=", personId);
		QFilter[] percontactIdFilters = {percontactIdFilter};
		DynamicObject percontact = percontactHelper.queryOne(fileds, percontactIdFilters);
		if (percontact != null) {
			return percontact;
		}else {
			return null;
		}
	}
	
	/**
	 * Reads only the social account columns.
	 */
	public static DynamicObject queryPerSocialInfo(Long personId) {
		String fileds = "yunzhijia,wechat,qq,blog,facebook,whatsapp,skype,linkin,twitter,google";
		HRBaseServiceHelper percontactHelper = new HRBaseServiceHelper("heo_contact");
		QFilter percontactIdFilter = new QFilter("person", "=", personId);
		QFilter[] percontactIdFilters = {percontactIdFilter};
		DynamicObject percontact = percontactHelper.queryOne(fileds, percontactIdFilters);
		if (percontact != null) {
			return percontact;
		}else {
			return null;
		}
	}
	
	/**
	 * Reads only the name, relation and phone columns of the two emergency contacts.
	 */
	public static DynamicObject queryPerUrgenceInfo(Long personId) {
		String fileds = "e1name,e2name,e1relation,e1phone,e2relation,e2phone";
		HRBaseServiceHelper percontactHelper = new HRBaseServiceHelper("heo_contact");
		QFilter percontactIdFilter = new QFilter("person", "=", personId);
		QFilter[] percontactIdFilters = { percontactIdFilter };
		DynamicObject percontact = percontactHelper.queryOne(fileds, percontactIdFilters);
		if (percontact != null) {
			return percontact;
		} else {
			return null;
		}
	}
	
	/**
	 * Removes every heo_contact row whose person equals the id.
	 */
	public static void deletePerContactInfo(Long personId) {
		HRBaseServiceHelper percontactHelper = new HRBaseServiceHelper("heo_contact");
		QFilter percontactIdFilter = new QFilter("person", "=", personId);
		QFilter[] percontactIdFilters = {percontactIdFilter};
		percontactHelper.deleteByFilter(percontactIdFilters);
	}
	
	/**
	 * The "in" filter matches every id in the array, so one call deletes the rows of all listed
	 * persons.
	 */
	public static void deletePerContactInfo(Long[] personIds) {
		HRBaseServiceHelper percontactHelper = new HRBaseServiceHelper("heo_contact");
		QFilter percontactIdFilter = new QFilter("person", "in", personIds);
		QFilter[] percontactIdFilters = {percontactIdFilter};
		percontactHelper.deleteByFilter(percontactIdFilters);
	}
}
