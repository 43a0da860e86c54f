/*
 * Checks that StdOnbrdServiceHelper reads standard onboarding data from heo_onbrdbill rows.
 * getPreEenrollInfo returns the bills whose ids are given, with the job name reachable through
 * ajob, and getOriginalDataById reads chosen fields of one bill.
 */
package kd.hr.heo.business.stdonbrd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class StdOnbrdServiceHelperTest {

    /**
     * Every bill is stored audited as C with aperson 99, so only the name and the job tell the
     * bills apart.
     */
    private static long bill(String name, long job) {
        HRBaseServiceHelper bills = new HRBaseServiceHelper("heo_onbrdbill");
        DynamicObject bill = bills.generateEmptyDynamicObject();
        bill.set("name", name);
        bill.set("ajob", job);
        bill.set("auditstatus", "C");
        bill.set("aperson", 99L);
        return bills.saveOne(bill).getLong("id");
    }

    @Test
    void readsStandardBillsStoredAsOnboardingBills() {
        HRBaseServiceHelper jobs = new HRBaseServiceHelper("hjms_job");
        DynamicObject job = jobs.generateEmptyDynamicObject();
        job.set("name", "Dev");
        long jobId = jobs.saveOne(job).getLong("id");
        long ann = bill("Ann", jobId);
        // A job id of 0 leaves this bill without a job reference.
        long bob = bill("Bob", 0L);
        // A third bill that is not in the id list must not be returned.
        bill("Cid", 0L);

        // The id -5 matches no row and is simply absent from the result, which leaves two bills.
        DynamicObject[] bills = StdOnbrdServiceHelper.getPreEenrollInfo(new Object[] {ann, bob, -5L});
        assertEquals(2, bills.length);
        // The result order is not relied on, so the bill with the first id is picked out by
        // comparing ids.
        DynamicObject first = bills[0].getLong("id") == ann ? bills[0] : bills[1];
        assertEquals("Dev", first.getString("ajob.name"));
        assertEquals("C", first.getString("auditstatus"));
        assertEquals(99L, first.getLong("aperson"));

        assertEquals("Bob", StdOnbrdServiceHelper.getOriginalDataById(bob, "name,aperson").getString("name"));
    }
}
