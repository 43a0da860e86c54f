/*
 * Runs the onboarding effect task once over three bills in status "-2", with effect dates
 * yesterday, today and tomorrow. Only yesterday's and tomorrow's bills are synced to the person
 * file first. The due, synced bill is enrolled: it gets status "2", an event effect date and a
 * person id, plus an onboarding event, a person-file event and a contract signing bill linked from
 * the standard onboarding bill. Today's unsynced bill is left unenrolled with no contract.
 * Tomorrow's bill is left alone, and its event stays at "0".
 */
package kd.hr.heo.business.basedata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.heo.business.file.dataservice.PersonFileSyncServiceHelper;

class OnbrdEffectTaskTest {

    private final HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_onbrdbill");

    /**
     * Builds a stored onboarding bill with a fixed type and mobile number. It takes only a name
     * and an offset in days.
     */
    private long bill(String name, int days) {
        DynamicObject bill = billHelper.generateEmptyDynamicObject();
        bill.set("name", name);
        bill.set("enrollstatus", "-2");
        // The offset is applied to the current moment, so -1, 0 and 1 give yesterday, today and
        // tomorrow at the current time of day.
        bill.set("effectdate", HRDateTimeUtils.addDay(new Date(), days));
        bill.set("onbrdtype", 1010L);
        bill.set("mobile", "13800000000");
        return billHelper.saveOne(bill).getLong("id");
    }

    /**
     * Returns the row whose field equals the value, or null when none matches, which the check on
     * the unsynced bill's contract relies on.
     */
    private DynamicObject one(String entity, String select, String field, Object value) {
        return new HRBaseServiceHelper(entity).queryOne(select, new QFilter[] {new QFilter(field, "=", value)});
    }

    @Test
    void effectTaskEnrolsDueBillAndRollsBackFailingOne() {
        long due = bill("张三", -1);
        long unsynced = bill("李四", 0);
        long later = bill("王五", 1);
        // The bill due today is deliberately left unsynced.
        PersonFileSyncServiceHelper.saveOrUpdatePreenrollToPersonFile(due);
        PersonFileSyncServiceHelper.saveOrUpdatePreenrollToPersonFile(later);

        // Runs with the current request context and an empty parameter map.
        new OnbrdEffectTask().execute(RequestContext.get(), new HashMap<>());

        DynamicObject enrolled = billHelper.queryOne("enrollstatus,eventeffectdate,aperson", due);
        assertEquals("2", enrolled.getString("enrollstatus"));
        assertNotNull(enrolled.getDate("eventeffectdate"));
        long person = enrolled.getLong("aperson");
        assertNotEquals(0L, person);
        DynamicObject event = one("heo_onbrdbillevent", "id,status", "sourcebill", due);
        assertEquals("1", event.getString("status"));
        DynamicObject file = one("hers_erfileevent", "person,status", "event", event.getLong("id"));
        assertEquals("1", file.getString("status"));
        // The person-file event and the contract carry the same person id that was written to the
        // bill's aperson.
        assertEquals(person, file.getLong("person"));
        DynamicObject contract = one("hlcs_contractsignbill", "id,status,person,isentry", "entrybill", due);
        assertEquals("B", contract.getString("status"));
        assertEquals(person, contract.getLong("person"));
        // The standard onboarding bill is read by the same id as the onboarding bill, so the two
        // entities share that id.
        DynamicObject std = new HRBaseServiceHelper("heo_stdonbrdbill").queryOne("signbill,issynccontratc", due);
        assertEquals(contract.getLong("id"), std.getLong("signbill"));
        assertTrue(std.getBoolean("issynccontratc"));

        // In the same run, the unsynced bill keeps "-2" and has no event effect date and no
        // contract, while the due bill is still enrolled.
        DynamicObject failed = billHelper.queryOne("enrollstatus,eventeffectdate", unsynced);
        assertEquals("-2", failed.getString("enrollstatus"));
        assertNull(failed.getDate("eventeffectdate"));
        assertNull(one("hlcs_contractsignbill", "id", "entrybill", unsynced));
        assertEquals("-2", billHelper.queryOne("enrollstatus", later).getString("enrollstatus"));
        // The future bill has an event row in status "0" but no contract signing bill.
        assertEquals("0", one("heo_onbrdbillevent", "status", "sourcebill", later).getString("status"));
        assertFalse(new HRBaseServiceHelper("hlcs_contractsignbill").isExists(new QFilter("entrybill", "=", later)));
    }
}
