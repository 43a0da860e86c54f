/*
 * Runs StdOnbrdEffectTask once over two bills whose effect date has passed, one with audit status
 * C and one with B. The audited bill is expected to move to enrollment status 2 with a person set,
 * and its standard-onboarding event to status 1. It should also gain an employee-file event for
 * that person in status 1, a contract-signing bill in status B, and one published action carrying
 * the event id and the publisher's number. The other bill is left as it was.
 */
package kd.hr.heo.business.stdonbrd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRProducerServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.heo.business.file.dataservice.PersonFileSyncServiceHelper;

class StdOnbrdEffectTaskTest {

    private final HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_onbrdbill");

    /**
     * Each bill starts in enrollment status -2 with yesterday's effect date, and syncForStdEnroll
     * runs at once for it. The unaudited bill's event still reads status 0 after the task runs.
     */
    private long bill(String auditStatus) {
        DynamicObject bill = billHelper.generateEmptyDynamicObject();
        bill.set("name", "标准" + auditStatus);
        bill.set("enrollstatus", "-2");
        bill.set("auditstatus", auditStatus);
        // An effect date of one day before now keeps the bill due on whatever day the test runs.
        bill.set("effectdate", HRDateTimeUtils.addDay(new Date(), -1));
        bill.set("onbrdtype", 1010L);
        long id = billHelper.saveOne(bill).getLong("id");
        PersonFileSyncServiceHelper.syncForStdEnroll(id);
        return id;
    }

    private DynamicObject one(String entity, String select, String field, Object value) {
        return new HRBaseServiceHelper(entity).queryOne(select, new QFilter[] {new QFilter(field, "=", value)});
    }

    @Test
    void effectTaskEnrolsAuditedDueBillAndPublishesEntry() {
        RequestContext.get().setUserId("1001");
        // A publisher row with action 1010 supplies the msgpubno PUB7 that the published action
        // must carry.
        HRBaseServiceHelper publishers = new HRBaseServiceHelper("hbss_msgpublisher");
        DynamicObject publisher = publishers.generateEmptyDynamicObject();
        publisher.set("action", 1010L);
        publisher.set("msgpubno", "PUB7");
        publishers.saveOne(publisher);
        long audited = bill("C");
        long notAudited = bill("B");

        // The task gets an empty parameter map and finds the due bills itself.
        new StdOnbrdEffectTask().execute(RequestContext.get(), new HashMap<>());

        assertEquals("2", billHelper.queryOne("enrollstatus", audited).getString("enrollstatus"));
        long person = billHelper.queryOne("aperson", audited).getLong("aperson");
        // The event is found by its sourcebill, and its id then links both the file event and the
        // published action.
        long event = one("heo_stdonbrdevent", "id,status", "sourcebill", audited).getLong("id");
        assertEquals("1", one("heo_stdonbrdevent", "status", "sourcebill", audited).getString("status"));
        DynamicObject file = one("hers_erfileevent", "person,status", "event", event);
        assertEquals("1", file.getString("status"));
        assertEquals(person, file.getLong("person"));
        DynamicObject contract = one("hlcs_contractsignbill", "status,person", "entrybill", audited);
        assertEquals("B", contract.getString("status"));
        assertEquals(person, contract.getLong("person"));
        List<Map<String, Object>> published = HRProducerServiceHelper.getPublishedActions();
        // Exactly one action is published, so the unaudited bill publishes none.
        assertEquals(1, published.size());
        assertEquals(event, published.get(0).get("actionEventId"));
        assertEquals("PUB7", published.get(0).get("msgPubNo"));

        assertEquals("-2", billHelper.queryOne("enrollstatus", notAudited).getString("enrollstatus"));
        assertEquals("0", one("heo_stdonbrdevent", "status", "sourcebill", notAudited).getString("status"));
        // No contract-signing bill exists for the unaudited bill, so queryOne returns null.
        assertNull(one("hlcs_contractsignbill", "id", "entrybill", notAudited));
    }
}
