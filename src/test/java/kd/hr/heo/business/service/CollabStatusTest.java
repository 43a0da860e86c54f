/*
 * Drives the collaboration-task status changes in CollabStatus against stored rows. These are an
 * onboarding bill, tasks linked to it through onbrd, and handler flow rows linked to a task
 * through selassignment. Each test seeds a bill, builds a task with optional step-1 handler rows,
 * calls one status method, then reads the flow rows and the task fields back. The request's user
 * is set to 1001 before each test, and accept and reject add a flow row for that user.
 */
package kd.hr.heo.business.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.heo.business.collab.dataservice.SendCollabPersonServiceHelper;

class CollabStatusTest {

    private final HRBaseServiceHelper bills = new HRBaseServiceHelper("heo_onbrdbill");
    private final HRBaseServiceHelper tasks = new HRBaseServiceHelper("heo_sendcollabasgn");
    private final HRBaseServiceHelper flow = new HRBaseServiceHelper("heo_sencollabselpers");
    private long bill;

    @BeforeEach
    void seed() {
        // User 1001 becomes the person on the flow row that accept and reject add, and it
        // reappears as a key in the expected maps.
        RequestContext.get().setUserId("1001");
        DynamicObject row = bills.generateEmptyDynamicObject();
        row.set("billno", "B");
        bill = bills.saveOne(row).getLong("id");
    }

    /**
     * Creates a task in the given status for the seeded bill; any handler ids are saved as flow
     * rows through SendCollabPersonServiceHelper. The argument 1 matches the step of 1 those rows
     * show in the expected maps.
     */
    private long task(String status, String... handlers) {
        DynamicObject row = tasks.generateEmptyDynamicObject();
        row.set("onbrd", bill);
        row.set("assignmentstatus", status);
        long id = tasks.saveOne(row).getLong("id");
        // Set.of rejects duplicate ids, so each handler may be given only once.
        if (handlers.length > 0) {
            SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of(handlers), id, 1, "0", "", "");
        }
        return id;
    }

    /** person id -> "step/acceptstatus/iscurrent/transferexplain/transferofreason" */
    private Map<Long, String> flowRows(long task) {
        // The map is keyed on person, so two rows for one person would make toMap throw. Each
        // value joins step, acceptstatus, iscurrent, transferexplain and transferofreason with
        // slashes, and an empty text leaves nothing between two slashes.
        return Arrays.stream(flow.query("person,step,acceptstatus,iscurrent,transferexplain,transferofreason",
                new QFilter[] {new QFilter("selassignment", "=", task)}))
            .collect(Collectors.toMap(r -> r.getLong("person"), r -> r.getInt("step") + "/" + r.getString("acceptstatus")
                + "/" + r.getString("iscurrent") + "/" + r.getString("transferexplain") + "/" + r.getString("transferofreason")));
    }

    @Test
    void acceptClosesCurrentRowsSetsStatusAndAddsTheUsersRow() {
        long task = task("0", "2001");

        assertTrue(CollabStatus.collabAcceptStatus("ok", task));

        // Accept closes the handler's row (iscurrent 0) while its step stays 1. The user's new row
        // is step 2, acceptstatus 1 and current. The note "ok" goes to the task's description, not
        // to a flow row.
        assertEquals(Map.of(2001L, "1/0/0//", 1001L, "2/1/1//"), flowRows(task));
        DynamicObject row = tasks.queryOne("assignmentstatus,laststatus,description", task);
        assertEquals("1", row.getString("assignmentstatus"));
        assertEquals("1", row.getString("laststatus"));
        assertEquals("ok", row.getString("description"));
    }

    @Test
    void rejectingTheLastOpenTaskSetsTheBillsCollabStatus() {
        long first = task("1", "2001");
        long second = task("0", "2002");

        assertTrue(CollabStatus.collabManageStatus("no", first));
        // On reject the user's new row gets acceptstatus 2, and the note goes into
        // transferexplain.
        assertEquals(Map.of(2001L, "1/0/0//", 1001L, "2/2/1/no/"), flowRows(first));
        assertEquals("2", tasks.queryOne("assignmentstatus", first).getString("assignmentstatus"));
        // The bill's collabstatus stays empty while the second task is still open in status 0.
        assertEquals("", bills.queryOne("collabstatus", bill).getString("collabstatus"));

        assertTrue(CollabStatus.collabManageStatus("no", second));
        // Once both tasks are rejected, the bill takes collabstatus 2.
        assertEquals("2", bills.queryOne("collabstatus", bill).getString("collabstatus"));
    }

    @Test
    void transferClosesOnlyThePendingRowOfTheUserAndAddsTheTransferee() {
        long task = task("0", "2001", "2002");

        // The arguments are the explanation, the reason, the transferee's id as text, the task id
        // and the handler whose pending row is closed.
        assertTrue(CollabStatus.collabTransferStatus("busy", "leave", "3003", task, "2001"));

        // Only handler 2001's row closes, while 2002's stays current at step 1. The transferee
        // gets a step-2 row with acceptstatus 3 carrying both texts, and the task status stays at
        // 0.
        assertEquals(Map.of(2001L, "1/0/0//", 2002L, "1/0/1//", 3003L, "2/3/1/busy/leave"), flowRows(task));
        assertEquals("0", tasks.queryOne("assignmentstatus", task).getString("assignmentstatus"));
    }

    @Test
    void aTaskWithoutFlowRowsFailsAndRollsBack() {
        long task = task("0");

        // With no flow rows the accept returns false, the task keeps status 0 and no row is added,
        // so the method's writes are undone together.
        assertFalse(CollabStatus.collabAcceptStatus("ok", task));

        assertEquals("0", tasks.queryOne("assignmentstatus", task).getString("assignmentstatus"));
        assertTrue(flowRows(task).isEmpty());
    }

    @Test
    void finishAndAcceptDatesAreStampedOnTheTask() {
        long task = task("1");
        // Taking one second off the start time leaves room for a stored date that keeps only whole
        // seconds to still compare as later.
        Date before = new Date(System.currentTimeMillis() - 1000);

        CollabStatus.updateFinishDate(task);
        CollabStatus.updateAcceptDate(task);

        DynamicObject row = tasks.queryOne("finishdate,acceptdate", task);
        assertNotNull(row.getDate("finishdate"));
        assertTrue(row.getDate("finishdate").after(before));
        assertTrue(row.getDate("acceptdate").after(before));
    }
}
