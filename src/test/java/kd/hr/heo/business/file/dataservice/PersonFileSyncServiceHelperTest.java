/*
 * Tests PersonFileSyncServiceHelper, which copies onboarding bills and their pre-entry rows into
 * the employee file. Each bill gets a unique certificate code from the shared seq counter, and
 * employee() stores a file person holding that same code, so every sync is expected to find that
 * person by certificate and write its id into the bill's aperson. Results are read through the
 * bill's event row, linked by sourcebill, and the file event row that points at it, whose status
 * and operation show what each entry point did.
 */
package kd.hr.heo.business.file.dataservice;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

class PersonFileSyncServiceHelperTest {

    /**
     * Static and never reset, so codes stay unique across all tests in this class; employee()
     * reads it without incrementing and therefore must follow its bill.
     */
    private static long seq;

    /** A bill (all bill kinds share the rows of heo_onbrdbill) with its ID card; numbers are unique per call. */
    private static long bill(long onbrdType) {
        // Every bill kind is saved into heo_onbrdbill with enroll status -2; the onbrdtype
        // argument alone tells the kinds apart.
        long id = save("heo_onbrdbill", "name", "员工" + (++seq), "enrollstatus", "-2", "effectdate", new Date(), "onbrdtype", onbrdType);
        save("heo_percre", "person", id, "code", "ID" + seq, "credentialstype", 1010L);
        return id;
    }

    /** An employee already in the file holding the certificate of the last bill. */
    private static long employee() {
        long person = save("hbss_person", "name", "在职" + seq);
        // The file certificate's number equals the code of the last bill, for example ID3 after
        // the third bill, which is the match each sync looks for.
        save("hers_percre", "person", person, "number", "ID" + seq, "credentialstype", 1010L);
        return person;
    }

    private static DynamicObject one(String entity, String select, String field, Object value) {
        // Reads one row of the entity where field equals value, loading only the select list.
        return new HRBaseServiceHelper(entity).queryOne(select, new QFilter[] {new QFilter(field, "=", value)});
    }

    private static long aperson(long billId) {
        return new HRBaseServiceHelper("heo_onbrdbill").queryOne("aperson", billId).getLong("aperson");
    }

    private static DynamicObject file(String eventEntity, long billId) {
        // Two hops: the bill's event row by sourcebill, then the hers_erfileevent row whose event
        // is that id; the result is null once the file event is gone.
        long event = one(eventEntity, "id", "sourcebill", billId).getLong("id");
        return one("hers_erfileevent", "person,status,operation", "event", event);
    }

    @Test
    void everySyncWritesEmployeeFoundByCertificateToBill() {
        // User 1001 becomes the context user and is expected back as the senderId of the published
        // action.
        RequestContext.get().setUserId("1001");
        // One publisher entry for action 1010 with tag onboard; of all the syncs below, exactly
        // one action is published, and it carries PUB1.
        save("hbss_msgpublisher", "action", 1010L, "msgtag", "onboard", "msgpubno", "PUB1");
        // Each bill is followed by its employee so both share one seq value; the internship and
        // dispatch bills also get the detail rows their syncs copy into history.
        long enroll = bill(1010L);
        long enrollPerson = employee();
        long std = bill(1010L);
        long stdPerson = employee();
        long stdFile = bill(1010L);
        long stdFilePerson = employee();
        long intern = bill(1020L);
        long internPerson = employee();
        save("heo_empintshp", "person", intern, "detail", "暑期实习");
        long internEffect = bill(1020L);
        long internEffectPerson = employee();
        long dispatch = bill(1030L);
        long dispatchPerson = employee();
        save("heo_emplabdispch", "person", dispatch, "dispchcompany", 77L);

        // Each entry point runs once per bill, and the internship bill is synced a second time so
        // its file event shows the update operation.
        PersonFileSyncServiceHelper.saveOrUpdatePreenrollToPersonFile(enroll);
        PersonFileSyncServiceHelper.syncForStdEnroll(std);
        PersonFileSyncServiceHelper.syncForStdFile(stdFile, "heo_stdonbrdevent");
        PersonFileSyncServiceHelper.syncForIntShp(intern);
        PersonFileSyncServiceHelper.syncForIntShpAndEffect(internEffect);
        PersonFileSyncServiceHelper.syncForLabDispch(dispatch);
        PersonFileSyncServiceHelper.syncForIntShp(intern);

        assertEquals(enrollPerson, aperson(enroll));
        assertEquals(stdPerson, aperson(std));
        assertEquals(stdFilePerson, aperson(stdFile));
        assertEquals(internPerson, aperson(intern));
        assertEquals(internEffectPerson, aperson(internEffect));
        assertEquals(dispatchPerson, aperson(dispatch));
        // Plain syncs leave the file event at status 0, while syncForStdFile and
        // syncForIntShpAndEffect also effect it, giving 1.
        assertEquals("0", file("heo_onbrdbillevent", enroll).getString("status"));
        assertEquals("0", file("heo_stdonbrdevent", std).getString("status"));
        assertEquals("1", file("heo_stdonbrdevent", stdFile).getString("status"));
        assertEquals("0", file("heo_intshpevent", intern).getString("status"));
        assertEquals("updateERFile", file("heo_intshpevent", intern).getString("operation"));
        assertEquals("1", file("heo_intshpevent", internEffect).getString("status"));
        assertEquals("0", file("heo_labdispchevent", dispatch).getString("status"));
        // Internship and dispatch syncs copy their detail rows into history entities and set the
        // person model's postype, 1040 and 1050 respectively.
        assertEquals("暑期实习", one("hers_empintshphis", "detail", "person", internPerson).getString("detail"));
        assertEquals(1040L, one("hers_personmodel", "postype", "person", internPerson).getLong("postype"));
        assertEquals(77L, one("hers_emplabdispchhis", "dispchcompany", "person", dispatchPerson).getLong("dispchcompany"));
        assertEquals(1050L, one("hers_personmodel", "postype", "person", dispatchPerson).getLong("postype"));

        List<Map<String, Object>> published = HRProducerServiceHelper.getPublishedActions();
        assertEquals(1, published.size());
        assertEquals("PUB1", published.get(0).get("msgPubNo"));
        assertEquals(1010L, published.get(0).get("actionId"));
        assertEquals(1001L, published.get(0).get("senderId"));
    }

    @Test
    void syncAndEffectSendsBillAndPreEntryRowsUnderFileNames() {
        // The bill is given probation time 3 plus contact, personal and career rows before the
        // combined sync-and-effect call.
        long id = bill(1010L);
        new HRBaseServiceHelper("heo_onbrdbill").updateOne(withProbation(id));
        save("heo_contact", "person", id, "phone", "13900000001", "livecity", "深圳");
        save("heo_personalinfo", "person", id, "nameen", "Tom", "nativenameen", "Tommy", "zodiac", 1070);
        save("heo_careerexp_update", "person", id, "unitname", "甲公司", "dimissionreason", 5L);

        PersonFileSyncServiceHelper.syncPreenrollToPersonFile(id);

        // Both the bill's event and the file event end at status 1, and the file event names the
        // person whose history rows are checked below.
        assertEquals("1", one("heo_onbrdbillevent", "status", "sourcebill", id).getString("status"));
        DynamicObject file = file("heo_onbrdbillevent", id);
        assertEquals("1", file.getString("status"));
        long person = file.getLong("person");
        // Field names are mapped on the way: livecity to livecityid, nameen to enname,
        // nativenameen to nameen, zodiac to symbolicanimals, code to number, dimissionreason to
        // quitreason and probationtime to probation.
        DynamicObject contact = one("hers_percontacthis", "phone,livecityid,datastatus", "person", person);
        assertEquals("13900000001", contact.getString("phone"));
        assertEquals("深圳", contact.getString("livecityid"));
        // Rows copied by this call carry datastatus 1, unlike syncEntity on its own, which stamps
        // 0.
        assertEquals("1", contact.getString("datastatus"));
        DynamicObject info = one("hers_pernontsprophis", "enname,nameen,symbolicanimals", "person", person);
        assertEquals("Tom", info.getString("enname"));
        assertEquals("Tommy", info.getString("nameen"));
        assertEquals(1070, info.getInt("symbolicanimals"));
        assertEquals("ID" + seq, one("hers_percrehis", "number", "person", person).getString("number"));
        assertEquals(5L, one("hers_perworkexphis", "quitreason", "person", person).getLong("quitreason"));
        assertEquals(3, one("hers_empprobationhis", "probation", "person", person).getInt("probation"));
        assertTrue(new HRBaseServiceHelper("hers_perworklife").isExists(new QFilter("person", "=", person)));
    }

    private static DynamicObject withProbation(long id) {
        // Loads only id and the two probation fields, so the later updateOne is handed just those
        // values.
        DynamicObject bill = new HRBaseServiceHelper("heo_onbrdbill").queryOne("id,hasprobationperiod,probationtime", id);
        bill.set("hasprobationperiod", true);
        bill.set("probationtime", 3);
        return bill;
    }

    @Test
    void openFileEventIsUpdatedThenEffectedWithdrawnDiscardedOrDeleted() {
        long updated = bill(1010L);
        PersonFileSyncServiceHelper.saveOrUpdatePreenrollToPersonFile(updated);
        long person = aperson(updated);
        // A second save reuses the open event instead of adding one, switches the operation to
        // updateERFile and keeps the person found the first time.
        PersonFileSyncServiceHelper.saveOrUpdatePreenrollToPersonFile(updated);
        assertEquals(1, new HRBaseServiceHelper("heo_onbrdbillevent").query("id",
            new QFilter[] {new QFilter("sourcebill", "=", updated)}).length);
        assertEquals("updateERFile", file("heo_onbrdbillevent", updated).getString("operation"));
        assertEquals(person, file("heo_onbrdbillevent", updated).getLong("person"));
        PersonFileSyncServiceHelper.effectFilePlayBeauty(updated);
        assertEquals("1", one("heo_onbrdbillevent", "status", "sourcebill", updated).getString("status"));
        assertEquals("1", file("heo_onbrdbillevent", updated).getString("status"));
        // Once effected, effecting again throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PersonFileSyncServiceHelper.effectFilePlayBeauty(updated));

        long withdrawn = bill(1010L);
        PersonFileSyncServiceHelper.saveOrUpdatePreenrollToPersonFile(withdrawn);
        // Withdrawing sets both the event and the file event to -1; discarding sets the event to
        // -1 but the file event to -2.
        PersonFileSyncServiceHelper.unauditERFile(withdrawn);
        assertEquals("-1", one("heo_onbrdbillevent", "status", "sourcebill", withdrawn).getString("status"));
        assertEquals("-1", file("heo_onbrdbillevent", withdrawn).getString("status"));
        long discarded = bill(1010L);
        PersonFileSyncServiceHelper.saveOrUpdatePreenrollToPersonFile(discarded);
        PersonFileSyncServiceHelper.discardERFile(discarded);
        assertEquals("-1", one("heo_onbrdbillevent", "status", "sourcebill", discarded).getString("status"));
        assertEquals("-2", file("heo_onbrdbillevent", discarded).getString("status"));
        long deleted = bill(1010L);
        PersonFileSyncServiceHelper.saveOrUpdatePreenrollToPersonFile(deleted);
        // Deleting marks the event -2 and removes the file event, after which discarding throws
        // IllegalArgumentException.
        PersonFileSyncServiceHelper.deleteERFile(deleted, "heo_onbrdbillevent", "heo_onbrdbill");
        assertEquals("-2", one("heo_onbrdbillevent", "status", "sourcebill", deleted).getString("status"));
        assertNull(file("heo_onbrdbillevent", deleted));
        assertThrows(IllegalArgumentException.class, () -> PersonFileSyncServiceHelper.discardERFile(deleted));
    }

    @Test
    void syncEntityCopiesMappedLoadedFieldsAndStampsPersonAndEvent() {
        long id = bill(1010L);
        save("heo_careerexp_update", "person", id, "unitname", "乙公司", "duty", "开发", "witness", "赵六");
        DynamicObject[] rows = new HRBaseServiceHelper("heo_careerexp_update").query("unitname,duty",
            new QFilter[] {new QFilter("person", "=", id)});
        Map<String, String> trans = new HashMap<>();
        trans.put("unitname", "unitname");
        trans.put("witness", "witness");

        // Rows are read with only unitname and duty loaded, and the map names unitname and
        // witness; only a field both mapped and loaded is copied, so duty and witness come out
        // empty. The last two arguments land in person and ce.
        DynamicObject his = PersonFileSyncServiceHelper.syncEntity(rows, "hers_perworkexphis", trans, 9L, 8L)
            .get("hers_perworkexphis")[0];

        assertEquals("乙公司", his.getString("unitname"));
        assertEquals("", his.getString("duty"));
        assertEquals("", his.getString("witness"));
        assertEquals("0", his.getString("datastatus"));
        assertEquals(9L, his.getLong("person"));
        assertEquals(8L, his.getLong("ce"));
        // A null row yields an empty result map rather than an entry with no rows.
        assertTrue(PersonFileSyncServiceHelper.syncEntity(new DynamicObject[] {null}, "hers_perworkexphis", trans, 9L, 8L)
            .isEmpty());
    }
}
