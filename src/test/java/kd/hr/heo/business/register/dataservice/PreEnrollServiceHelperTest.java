/*
 * Exercises how PreEnrollServiceHelper and PrepareEnrollServiceHelper read and write
 * heo_onbrdbill. The first test seeds an org, a state and two bills sharing a mobile, then reads
 * by id, by ids, by phone and through dotted reference fields. The second applies the
 * status-update overloads in sequence to two bills, checking each result through a fresh read by
 * stored(), and ends with a delete.
 */
package kd.hr.heo.business.register.dataservice;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class PreEnrollServiceHelperTest {

    private final HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_onbrdbill");

    /**
     * Reloads the five status fields from storage, so each assertion sees what was written rather
     * than an in-memory copy.
     */
    private DynamicObject stored(long id) {
        return billHelper.queryOne("preenrollstatus,operatestate,operation,reminddate,collabstatus", id);
    }

    @Test
    void billIsReadByIdByIdsAndByMobileOfEnrollingBill() {
        long org = save("haos_adminorg", "name", "研发部");
        long state = save("heo_preoebpstate", "statusname", "待入职", "preenrollstatusid", "1030001");
        // Both bills share a mobile, but only the first has enrollstatus "1", and the phone lookup
        // must return that one.
        long enrolling = save("heo_onbrdbill", "name", "张三", "billno", "ONB1", "mobile", "13900000009", "enrollstatus", "1",
            "aadminorg", org, "preenrollstatus", state);
        long enrolled = save("heo_onbrdbill", "name", "张三", "mobile", "13900000009", "enrollstatus", "2");

        DynamicObject bill = PreEnrollServiceHelper.getPreEenrollInfo(enrolling);
        assertEquals("张三", bill.getString("name"));
        // The single-id read includes referenced values through dotted names for the org and the
        // status.
        assertEquals("研发部", bill.getString("aadminorg.name"));
        assertEquals("待入职", bill.getString("preenrollstatus.statusname"));
        assertEquals(enrolling, PreEnrollServiceHelper.getPreonbrdInfoByPhone("13900000009").getLong("id"));
        assertEquals(2, PreEnrollServiceHelper.getPreEenrollInfo(new Object[] {enrolling, enrolled}).length);
        // PrepareEnrollServiceHelper reads the same bill, and its two-argument form loads just the
        // named field.
        assertEquals(org, PrepareEnrollServiceHelper.getDataById(enrolling).getLong("aadminorg.id"));
        assertEquals("ONB1", PrepareEnrollServiceHelper.getDataById(enrolling, "billno").getString("billno"));
    }

    @Test
    void statusFieldsAreWrittenAndBillsDeleted() {
        long a = save("heo_onbrdbill", "operation", "1", "reminddate", new Date());
        long b = save("heo_onbrdbill", "operation", "1", "reminddate", new Date());

        // Status ids go in as text and are stored in the numeric preenrollstatus field, so "12"
        // reads back as 12L.
        PreEnrollServiceHelper.updatePreEnrollStatus(new Object[] {a, b}, "12");
        assertEquals(12L, stored(b).getLong("preenrollstatus"));
        // This overload also sets operatestate and operation and clears reminddate to null.
        PreEnrollServiceHelper.updatePreEnrollStatus(new Object[] {a}, "13", "2", "4");
        assertEquals(13L, stored(a).getLong("preenrollstatus"));
        assertEquals("2", stored(a).getString("operatestate"));
        assertEquals("4", stored(a).getString("operation"));
        assertNull(stored(a).getDate("reminddate"));
        HashMap<String, Object> params = new HashMap<>();
        params.put("collabstatus", "2");
        // Extra field values can be passed in a map, here collabstatus.
        PreEnrollServiceHelper.updatePreEnrollStatus(new Object[] {b}, "14", params);
        assertEquals(14L, stored(b).getLong("preenrollstatus"));
        assertEquals("2", stored(b).getString("collabstatus"));
        // A single id passed as a String is accepted too.
        PreEnrollServiceHelper.updatePreEnrollStatus((Object) String.valueOf(a), "15");
        assertEquals(15L, stored(a).getLong("preenrollstatus"));
        PreEnrollServiceHelper.updateTSPStatus(a, "3");
        assertEquals("3", stored(a).getString("operatestate"));
        // Setting operation to "3" and then to "1" leaves "3": the second call does not replace
        // the stored value.
        PreEnrollServiceHelper.updateOperation(PreEnrollServiceHelper.getPreEenrollInfo(a), "", "3");
        PreEnrollServiceHelper.updateOperation(PreEnrollServiceHelper.getPreEenrollInfo(a), "", "1");
        assertEquals("3", stored(a).getString("operation"));
        // Both a single Long and an Object[] of ids are accepted.
        PreEnrollServiceHelper.updateCollabStatus(Long.valueOf(a), "2");
        PreEnrollServiceHelper.updateCollabStatus(new Object[] {b}, "0");
        assertEquals("2", stored(a).getString("collabstatus"));
        assertEquals("0", stored(b).getString("collabstatus"));

        // Deleting b removes only that bill; queryOne returns null for b while a remains.
        PreEnrollServiceHelper.deletePreOnbrdAll(new Object[] {b});
        assertNull(billHelper.queryOne("id", b));
        assertEquals(a, billHelper.queryOne("id", a).getLong("id"));
    }
}
