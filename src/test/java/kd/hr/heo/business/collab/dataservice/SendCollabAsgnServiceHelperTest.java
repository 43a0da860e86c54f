package kd.hr.heo.business.collab.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class SendCollabAsgnServiceHelperTest {

    private final HRBaseServiceHelper sent = new HRBaseServiceHelper("heo_sendcollabasgn");

    private static long save(String entity, Object... fieldValues) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject row = helper.generateEmptyDynamicObject();
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return helper.saveOne(row).getLong("id");
    }

    private long task(long bill, String status) {
        return save("heo_sendcollabasgn", "onbrd", bill, "assignmentstatus", status);
    }

    private static Set<Long> ids(DynamicObject[] rows) {
        return Arrays.stream(rows).map(r -> r.getLong("id")).collect(Collectors.toSet());
    }

    @Test
    void sendsTasksWithDeadlinesBeforeOrAfterTheEffectDate() {
        RequestContext.get().setUserId("1001");
        Date effect = HRDateTimeUtils.truncateDate(new Date());
        long bill = save("heo_onbrdbill", "effectdate", effect);
        long before = save("heo_onbrdcollabasgn", "name", "Desk", "deadline", "1", "latestfinishdays", 3L);
        long after = save("heo_onbrdcollabasgn", "name", "Badge", "deadline", "2", "latestfinishdays", 5L);

        HashMap<String, Long> map = SendCollabAsgnServiceHelper.saveSendCollabAsgn(bill,
            new LinkedHashSet<>(List.of(String.valueOf(before), String.valueOf(after))), new HashMap<>());

        DynamicObject desk = sent.queryOne("assignment.name,onbrd,dealinedate,assignmentstatus,creator", map.get(String.valueOf(before)));
        assertEquals("Desk", desk.getString("assignment.name"));
        assertEquals(bill, desk.getLong("onbrd"));
        assertEquals("0", desk.getString("assignmentstatus"));
        assertEquals(1001L, desk.getLong("creator"));
        assertEquals(HRDateTimeUtils.addDay(effect, -3), desk.getDate("dealinedate"));
        assertEquals(HRDateTimeUtils.addDay(effect, 5),
            sent.queryOne("dealinedate", map.get(String.valueOf(after))).getDate("dealinedate"));
    }

    @Test
    void readsTasksByIdBillAndStatus() {
        long bill = save("heo_onbrdbill", "billno", "B1");
        long open = task(bill, "0");
        long accepted = task(bill, "1");
        long done = task(bill, "2");
        long revoked = task(bill, "-1");
        Object[] all = {open, accepted, done, revoked};

        assertEquals(bill, SendCollabAsgnServiceHelper.getSendAsgnsByid(done).getLong("onbrd.id"));
        assertEquals(Set.of(open, accepted, done, revoked), ids(SendCollabAsgnServiceHelper.getSendAsgnsByid(all)));
        assertEquals(Set.of(open, accepted), ids(SendCollabAsgnServiceHelper.getSendAsgnsByidEnble(all)));
        assertEquals(4, SendCollabAsgnServiceHelper.getSendAsgns(bill).length);
        assertEquals(Set.of(open, accepted), ids(SendCollabAsgnServiceHelper.getSendAsgnsByStatus(bill)));
        assertEquals(4, SendCollabAsgnServiceHelper.getSendAsgnsByOnbrd(new Object[] {bill}).length);
        assertEquals(Set.of(open, accepted, done), ids(SendCollabAsgnServiceHelper.getSendAsgns(new Object[] {bill})));
    }

    @Test
    void statusChangesKeepLastStatusAndTheFinishDateOfCompletedTasks() {
        long bill = save("heo_onbrdbill", "billno", "B2");
        Date earlier = HRDateTimeUtils.addDay(HRDateTimeUtils.truncateDate(new Date()), -2);
        Date now = HRDateTimeUtils.truncateDate(new Date());
        long open = task(bill, "1");
        long done = save("heo_sendcollabasgn", "onbrd", bill, "assignmentstatus", "2", "finishdate", earlier);
        HashMap<String, Object> params = new HashMap<>();
        params.put("finishdate", now);

        SendCollabAsgnServiceHelper.updateAssignmentsStatus(new Object[] {bill}, "2", params);

        assertEquals("2", sent.queryOne("assignmentstatus", open).getString("assignmentstatus"));
        assertEquals(now, sent.queryOne("finishdate", open).getDate("finishdate"));
        assertEquals(earlier, sent.queryOne("finishdate", done).getDate("finishdate"));

        long other = task(bill, "0");
        SendCollabAsgnServiceHelper.updateAssignmentsStatusById(new Object[] {other, done}, "-1", params);
        assertEquals(now, sent.queryOne("finishdate", other).getDate("finishdate"));
        assertEquals(earlier, sent.queryOne("finishdate", done).getDate("finishdate"));
        assertEquals("-1", sent.queryOne("assignmentstatus", done).getString("assignmentstatus"));

        SendCollabAsgnServiceHelper.updateAssignmentsStatus(other, "1", "", "accepted");
        SendCollabAsgnServiceHelper.updateAssignmentsStatus(other, "-1", "duplicate", null);
        DynamicObject row = sent.queryOne("assignmentstatus,laststatus,reasonsforrepeal,description", other);
        assertEquals("-1", row.getString("assignmentstatus"));
        assertEquals("1", row.getString("laststatus"));
        assertEquals("duplicate", row.getString("reasonsforrepeal"));
        assertEquals("", row.getString("description"));
    }
}
