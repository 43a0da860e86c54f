/*
 * Tests the helpers for tasks sent to an onboarding bill and for the people who handle them.
 * Sending copies task definitions into heo_sendcollabasgn rows tied to the bill, with a deadline
 * worked out from the bill's effect date. The read helpers filter those rows by id, bill and
 * status. Status updates record the previous status and keep an existing finish date. The handling
 * flow stores people per task and step, with a current flag. The current user is 1001 before each
 * test.
 */
package kd.hr.heo.business.collab.dataservice;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/** Tasks sent to a bill and their handling flow. */
class SentCollabServiceHelpersTest {

    private final HRBaseServiceHelper sent = new HRBaseServiceHelper("heo_sendcollabasgn");
    /**
     * Truncated to the day, so the effect date and the computed deadlines compare equal as whole
     * dates.
     */
    private final Date today = HRDateTimeUtils.truncateDate(new Date());

    private static <T> Set<T> values(DynamicObject[] rows, java.util.function.Function<DynamicObject, T> value) {
        return Arrays.stream(rows).map(value).collect(Collectors.toSet());
    }

    private static Set<Long> ids(DynamicObject[] rows) {
        return values(rows, r -> r.getLong("id"));
    }

    @BeforeEach
    void user() {
        RequestContext.get().setUserId("1001");
    }

    @Test
    void sendsTasksWithDeadlinesBeforeOrAfterTheEffectDate() {
        long bill = save("heo_onbrdbill", "effectdate", today);
        long before = save("heo_onbrdcollabasgn", "name", "Desk", "deadline", "1", "latestfinishdays", 3L);
        long after = save("heo_onbrdcollabasgn", "name", "Badge", "deadline", "2", "latestfinishdays", 5L);

        HashMap<String, Long> map = SendCollabAsgnServiceHelper.saveSendCollabAsgn(bill,
            new LinkedHashSet<>(List.of(String.valueOf(before), String.valueOf(after))), new HashMap<>());

        DynamicObject desk = sent.queryOne("assignment.name,onbrd,dealinedate,assignmentstatus,creator", map.get(String.valueOf(before)));
        assertEquals("Desk", desk.getString("assignment.name"));
        assertEquals(bill, desk.getLong("onbrd"));
        assertEquals("0", desk.getString("assignmentstatus"));
        assertEquals(1001L, desk.getLong("creator"));
        // Worked example: deadline "1" with 3 days gives the effect date minus 3 days. Deadline
        // "2" with 5 days gives the effect date plus 5 days.
        assertEquals(HRDateTimeUtils.addDay(today, -3), desk.getDate("dealinedate"));
        assertEquals(HRDateTimeUtils.addDay(today, 5), sent.queryOne("dealinedate", map.get(String.valueOf(after))).getDate("dealinedate"));
    }

    @Test
    void readsTasksByIdBillAndStatusAndTheirRevocations() {
        long bill = save("heo_onbrdbill", "billno", "B1");
        long desk = save("heo_onbrdcollabasgn", "name", "Desk");
        long badge = save("heo_onbrdcollabasgn", "name", "Badge");
        long open = save("heo_sendcollabasgn", "onbrd", bill, "assignment", desk, "assignmentstatus", "0");
        long accepted = save("heo_sendcollabasgn", "onbrd", bill, "assignment", badge, "assignmentstatus", "1");
        long done = save("heo_sendcollabasgn", "onbrd", bill, "assignment", badge, "assignmentstatus", "2");
        // Saved with no status, then set to "-1" with a repeal reason through the four-argument
        // update.
        long revoked = save("heo_sendcollabasgn", "onbrd", bill, "assignment", desk);
        SendCollabAsgnServiceHelper.updateAssignmentsStatus(revoked, "-1", "duplicate", "");
        Object[] all = {open, accepted, done, revoked};

        assertEquals(bill, SendCollabAsgnServiceHelper.getSendAsgnsByid(done).getLong("onbrd.id"));
        assertEquals(Set.of(open, accepted, done, revoked), ids(SendCollabAsgnServiceHelper.getSendAsgnsByid(all)));
        // From all four ids, only the "0" and "1" rows are returned. The "2" and "-1" rows are
        // excluded, and getSendAsgnsByStatus gives the same pair for the bill.
        assertEquals(Set.of(open, accepted), ids(SendCollabAsgnServiceHelper.getSendAsgnsByidEnble(all)));
        assertEquals(4, SendCollabAsgnServiceHelper.getSendAsgns(bill).length);
        assertEquals(Set.of(open, accepted), ids(SendCollabAsgnServiceHelper.getSendAsgnsByStatus(bill)));
        // getSendAsgnsByOnbrd returns all four rows. getSendAsgns with an Object[] leaves out only
        // the "-1" row.
        assertEquals(4, SendCollabAsgnServiceHelper.getSendAsgnsByOnbrd(new Object[] {bill}).length);
        assertEquals(Set.of(open, accepted, done), ids(SendCollabAsgnServiceHelper.getSendAsgns(new Object[] {bill})));

        DynamicObject row = SenCollabSelAsgnServiceHelper.getAllDataById(revoked);
        assertEquals("-1", row.getString("assignmentstatus"));
        assertEquals("duplicate", row.getString("reasonsforrepeal"));
        assertEquals("Desk", row.getString("assignment.name"));
        assertEquals("1", SenCollabSelAsgnServiceHelper.getDataById(accepted, "assignmentstatus").getString("assignmentstatus"));
        assertEquals(2, SenCollabSelAsgnServiceHelper.getAllDataByIds(List.of(String.valueOf(open), String.valueOf(done))).length);
        assertTrue(ids(SenCollabSelAsgnServiceHelper.getAllData()).containsAll(Set.of(open, accepted, done, revoked)));
        assertEquals(4, SenCollabSelAsgnServiceHelper.getDataByOnbrdId(bill).length);
        // The order string is passed through. Compared as strings, "2" sorts above "1", "0" and
        // "-1", so the done row comes first.
        assertEquals(done, SenCollabSelAsgnServiceHelper.getDataByOnbrdId(bill, "assignmentstatus desc")[0].getLong("id"));
        long[] some = {open, done, revoked};
        // isContainRevocation is true once any listed row is "-1". revocationSize returns the set
        // of task names of those rows, and revocationFids returns their ids as strings.
        assertFalse(SenCollabSelAsgnServiceHelper.isContainRevocation(new long[] {open, done}));
        assertTrue(SenCollabSelAsgnServiceHelper.isContainRevocation(some));
        assertEquals(Set.of("Desk"), SenCollabSelAsgnServiceHelper.revocationSize(some));
        assertEquals(List.of(String.valueOf(revoked)), SenCollabSelAsgnServiceHelper.revocationFids(some));
    }

    @Test
    void statusChangesKeepLastStatusAndTheFinishDateOfCompletedTasks() {
        long bill = save("heo_onbrdbill", "billno", "B2");
        Date earlier = HRDateTimeUtils.addDay(today, -2);
        long open = save("heo_sendcollabasgn", "onbrd", bill, "assignmentstatus", "1");
        long done = save("heo_sendcollabasgn", "onbrd", bill, "assignmentstatus", "2", "finishdate", earlier);
        HashMap<String, Object> params = new HashMap<>(Map.of("finishdate", today));

        // Every row of the bill moves to "2". The finish date from params is written only to the
        // row that had none: open gets today, while done keeps the earlier date.
        SendCollabAsgnServiceHelper.updateAssignmentsStatus(new Object[] {bill}, "2", params);
        assertEquals("2", sent.queryOne("assignmentstatus", open).getString("assignmentstatus"));
        assertEquals(today, sent.queryOne("finishdate", open).getDate("finishdate"));
        assertEquals(earlier, sent.queryOne("finishdate", done).getDate("finishdate"));

        long other = save("heo_sendcollabasgn", "onbrd", bill, "assignmentstatus", "0");
        // The by-id form behaves the same way. other gets today's date, and done changes to "-1"
        // but keeps its earlier finish date.
        SendCollabAsgnServiceHelper.updateAssignmentsStatusById(new Object[] {other, done}, "-1", params);
        assertEquals(today, sent.queryOne("finishdate", other).getDate("finishdate"));
        assertEquals(earlier, sent.queryOne("finishdate", done).getDate("finishdate"));
        assertEquals("-1", sent.queryOne("assignmentstatus", done).getString("assignmentstatus"));

        SendCollabAsgnServiceHelper.updateAssignmentsStatus(other, "1", "", "accepted");
        // After "1" and then "-1", laststatus holds "1", the status before the latest change. A
        // null last argument is accepted.
        SendCollabAsgnServiceHelper.updateAssignmentsStatus(other, "-1", "duplicate", null);
        DynamicObject row = sent.queryOne("assignmentstatus,laststatus,reasonsforrepeal", other);
        assertEquals("-1", row.getString("assignmentstatus"));
        assertEquals("1", row.getString("laststatus"));
        assertEquals("duplicate", row.getString("reasonsforrepeal"));
    }

    @Test
    void savesAndReadsTheHandlingFlowOfTasks() {
        long first = save("heo_sendcollabasgn", "name", "T1");
        long second = save("heo_sendcollabasgn", "name", "T2");
        // The last argument lands in transferofreason, as the later check of "leave" shows. The
        // step and accept status are the third and fourth arguments.
        SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of("2001", "2002"), first, 1, "0", "", "");
        SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of("2004"), second, 1, "0", "", "");
        DynamicObject closed = SenCollabSelPersServiceHelper.getDataBySendFidPerId(first, 2001L);
        // The row for 2001 is marked not current before the step-2 person is added. serviceHelper
        // is then used directly to write that change back.
        closed.set("iscurrent", "0");
        SendCollabPersonServiceHelper.serviceHelper.updateOne(closed);
        SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of("2003"), first, 2, "3", "busy", "leave");

        DynamicObject[] rows = SendCollabPersonServiceHelper.getCollabPersonByAsgnId(first);
        assertEquals(3, rows.length);
        // Here the first row returned is the step-2 row, with its transfer reason.
        assertEquals("2/leave", rows[0].getInt("step") + "/" + rows[0].getString("transferofreason"));
        assertTrue(Set.of(2001L, 2002L).contains(
            SendCollabPersonServiceHelper.getDealPersonDataByAsgnId(String.valueOf(first)).getLong("person")));
        assertEquals(2, SendCollabPersonServiceHelper.getCollabPersonByStep(first, 1).length);
        assertEquals("3", SendCollabPersonServiceHelper.getCollabPersonByIds(first, 2003L).getString("acceptstatus"));
        assertEquals("0", SendCollabPersonServiceHelper.getCollabPersonById(closed.getLong("id")).getString("acceptstatus"));

        assertEquals(Set.of(2001L, 2002L, 2003L), values(SenCollabSelPersServiceHelper.getDatasBySendFId(first), r -> r.getLong("person")));
        assertEquals(2004L, SenCollabSelPersServiceHelper.getDataBySendFId(String.valueOf(second)).getLong("person"));
        // Across tasks, only rows still current come back, so 2001 drops out after being closed.
        assertEquals(Set.of(2002L, 2003L, 2004L), values(SenCollabSelPersServiceHelper.getAllDataByIsCurrent(), r -> r.getLong("person")));
        assertEquals(2003L, SenCollabSelPersServiceHelper.getAllCrntDataOrderBy("step desc")[0].getLong("person"));
        // Both current rows of the first task are returned, the one from step 1 and the one from
        // step 2.
        assertEquals(Set.of(2002L, 2003L), values(SenCollabSelPersServiceHelper.getLastManBySendIdCrnt(first), r -> r.getLong("person")));
        // The map is keyed by task id, with one current row for each task.
        Map<Long, DynamicObject> current = SenCollabSelPersServiceHelper.getDataBySendFids(new long[] {first, second});
        assertEquals(Set.of(first, second), current.keySet());
        assertEquals(2004L, current.get(second).getLong("person"));
        // Looking up by the closed row's own id still returns it, with iscurrent "0".
        assertEquals("0", SenCollabSelPersServiceHelper.getDataByPerFidCrnt(closed.getLong("id")).getString("iscurrent"));
    }
}
