/*
 * Returns a new PreEntryValidateServiceImpl behind its interface on each call; the private
 * constructor blocks instantiation.
 */
package kd.hr.heo.business.factory;

import kd.hr.heo.business.validate.service.IPreEntryValidateService;
import kd.hr.heo.business.validate.service.PreEntryValidateServiceImpl;

public class PreEntryValidateFactory {
	private PreEntryValidateFactory() {};
	
	public static IPreEntryValidateService getPreEntryValidateService() {
		return new PreEntryValidateServiceImpl();
	}

}
