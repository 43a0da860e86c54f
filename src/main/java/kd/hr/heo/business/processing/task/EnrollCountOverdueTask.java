/*
 * Scheduled task that recomputes the isoverdue flag on heo_onbrdbill records whose enrollstatus is
 * "1" and whose preenrollstatus is among the states PreOeStateServiceHelper returns for "1030".
 * Bills effective before the start of today get "1" and the rest get "0". Both batches are written
 * through PreEnrollServiceHelper.batchUpdateIsoverdue inside one required transaction.
 */
package kd.hr.heo.business.processing.task;

import java.util.Date;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.heo.business.basedata.PreOeStateServiceHelper;
import kd.hr.heo.business.register.dataservice.PreEnrollServiceHelper;

public class EnrollCountOverdueTask extends AbstractTask {
	private Log logger = LogFactory.getLog(EnrollCountOverdueTask.class);
	@Override
	public void execute(RequestContext requestContext, Map<String,
	Object> param) throws KDException {
		// Any exception is logged and the transaction is marked for rollback instead of being
		// rethrown, so a failure in the second batch also discards the first batch and execute
		// still returns normally.
		try (TXHandle txHandle = TX.required();) {
			try {
				logger.info("EnrollCountOverdueTask start...");
				HRBaseServiceHelper baseServiceHelper = new HRBaseServiceHelper("heo_onbrdbill");
				String selectProperties = "id,preenrollstatus,isoverdue,effectdate";
				Date nowTime= new Date();
				// Formatting with a fixed 00:00:00 time and parsing back truncates now to
				// midnight, so a run at 15:30 treats a bill effective at 09:00 the same day as not
				// overdue.
				String  nowDate = HRDateTimeUtils.format(nowTime,"yyyy-MM-dd 00:00:00");
				
				
				QFilter filterEnrollDateLess = new QFilter("effectdate", "<", HRDateTimeUtils.parseDate(nowDate));
				Long[] preEnrollStatusArray = PreOeStateServiceHelper.getPreOeState("1030");
				QFilter filterEnrollStatus = new QFilter("enrollstatus", "=", "1");
				QFilter filterPreEnrollStatus = new QFilter("preenrollstatus.id","in",preEnrollStatusArray);
				// The status filters are reused for the second query, so both passes split the
				// same bills at midnight; a bill without an effectdate matches neither comparison
				// and keeps its flag.
				filterEnrollDateLess.and(filterEnrollStatus);
				filterEnrollDateLess.and(filterPreEnrollStatus);
				QFilter[] filters = new QFilter[] {filterEnrollDateLess};
				DynamicObject[] dynamicObjects = baseServiceHelper.query(selectProperties, filters);
				for(DynamicObject dynamicObject : dynamicObjects) {
					dynamicObject.set("isoverdue","1");
				}
				PreEnrollServiceHelper.batchUpdateIsoverdue(dynamicObjects);
				
				QFilter filterEnrollDateLarge = new QFilter("effectdate", ">=", HRDateTimeUtils.parseDate(nowDate));
				filterEnrollDateLarge.and(filterEnrollStatus);
				filterEnrollDateLarge.and(filterPreEnrollStatus);
				QFilter[] filtersLarge = new QFilter[] {filterEnrollDateLarge};
				DynamicObject[] dynamicObjectLarges = baseServiceHelper.query(selectProperties, filtersLarge);
				for(DynamicObject dynamicObject : dynamicObjectLarges) {
					dynamicObject.set("isoverdue","0");
				}
				PreEnrollServiceHelper.batchUpdateIsoverdue(dynamicObjectLarges);
				logger.info("EnrollCountOverdueTask end...");
			}catch (Exception e) {
				logger.error(e);
				txHandle.markRollback();
			}
		}
	}
}
