/*
 * Checks EnrollCountOverdueTask, which sets or clears the isoverdue flag on heo_onbrdbill rows.
 * Each bill links through preenrollstatus to a heo_preoebpstate row that points to a
 * heo_preoebpstep. Steps and states are saved with fixed ids before the bills, which refer to them
 * by those ids. After one task run, each bill's stored flag is read back.
 */
package kd.hr.heo.business.processing.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class EnrollCountOverdueTaskTest {

    private final HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_onbrdbill");

    /**
     * Saves a state with a fixed id. preenrollstatusid holds the same id as text (id 11 gives
     * "11"), and preoebpstepid links the state to its step.
     */
    private void state(long id, long stepId) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_preoebpstate");
        DynamicObject state = helper.generateEmptyDynamicObject();
        state.set("id", id);
        state.set("preenrollstatusid", String.valueOf(id));
        state.set("preoebpstepid", stepId);
        helper.saveOne(state);
    }

    /**
     * effectdate is offset in days from now, and isoverdue starts at the given value so both
     * setting and clearing can be observed.
     */
    private long bill(String enrollStatus, long stateId, int days, String overdue) {
        DynamicObject bill = billHelper.generateEmptyDynamicObject();
        bill.set("enrollstatus", enrollStatus);
        bill.set("preenrollstatus", stateId);
        bill.set("effectdate", HRDateTimeUtils.addDay(new Date(), days));
        bill.set("isoverdue", overdue);
        return billHelper.saveOne(bill).getLong("id");
    }

    private String overdue(long billId) {
        return billHelper.queryOne("isoverdue", billId).getString("isoverdue");
    }

    @Test
    void marksPastBillsOfStep1030OverdueAndClearsFutureOnes() {
        HRBaseServiceHelper stepHelper = new HRBaseServiceHelper("heo_preoebpstep");
        for (long stepId : new long[] {1030L, 1020L}) {
            DynamicObject step = stepHelper.generateEmptyDynamicObject();
            step.set("id", stepId);
            stepHelper.saveOne(step);
        }
        state(11L, 1030L);
        state(12L, 1020L);
        // Only the bill with enrollstatus "1", a state on step 1030 and a past date is expected to
        // turn "1". The same past date with enrollstatus "-2" or step 1020 stays "0".
        long late = bill("1", 11L, -1, "0");
        long notEnrolling = bill("-2", 11L, -1, "0");
        long otherStep = bill("1", 12L, -1, "0");
        // A bill dated today, with enrollstatus "-2" on step 1020 and already marked "1", is left
        // as it was. The future-dated step-1030 bill with enrollstatus "1" is cleared to "0".
        long today = bill("-2", 12L, 0, "1");
        long future = bill("1", 11L, 3, "1");

        new EnrollCountOverdueTask().execute(RequestContext.get(), new HashMap<>());

        assertEquals("1", overdue(late));
        assertEquals("0", overdue(notEnrolling));
        assertEquals("0", overdue(otherStep));
        assertEquals("1", overdue(today));
        assertEquals("0", overdue(future));
    }
}
