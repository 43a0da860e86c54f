package kd.hr.heo.business.collab.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class SenCollabSelAsgnServiceHelperTest {

    private static long save(String entity, String field, Object value, String field2, Object value2) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject row = helper.generateEmptyDynamicObject();
        row.set(field, value);
        row.set(field2, value2);
        return helper.saveOne(row).getLong("id");
    }

    @Test
    void readsSentTasksAndTheirRevocations() {
        long bill = save("heo_onbrdbill", "billno", "B", "mobile", "1");
        long desk = save("heo_onbrdcollabasgn", "name", "Desk", "number", "D");
        long badge = save("heo_onbrdcollabasgn", "name", "Badge", "number", "B");
        long open = save("heo_sendcollabasgn", "onbrd", bill, "assignment", desk);
        long revoked = save("heo_sendcollabasgn", "onbrd", bill, "assignment", desk);
        long revoked2 = save("heo_sendcollabasgn", "onbrd", bill, "assignment", badge);
        SendCollabAsgnServiceHelper.updateAssignmentsStatus(open, "0", "", "");
        SendCollabAsgnServiceHelper.updateAssignmentsStatus(revoked, "-1", "duplicate", "");
        SendCollabAsgnServiceHelper.updateAssignmentsStatus(revoked2, "-1", "late", "");

        DynamicObject row = SenCollabSelAsgnServiceHelper.getAllDataById(revoked);
        assertEquals("-1", row.getString("assignmentstatus"));
        assertEquals("duplicate", row.getString("reasonsforrepeal"));
        assertEquals("Desk", row.getString("assignment.name"));
        assertEquals(bill, row.getLong("onbrd"));
        assertEquals("0", SenCollabSelAsgnServiceHelper.getDataById(open, "assignmentstatus").getString("assignmentstatus"));
        assertEquals(2, SenCollabSelAsgnServiceHelper.getAllDataByIds(List.of(String.valueOf(open), String.valueOf(revoked))).length);
        assertEquals(3, SenCollabSelAsgnServiceHelper.getAllData().length);
        assertEquals(3, SenCollabSelAsgnServiceHelper.getDataByOnbrdId(bill).length);
        assertEquals(open, SenCollabSelAsgnServiceHelper.getDataByOnbrdId(bill, "assignmentstatus desc")[0].getLong("id"));

        long[] all = {open, revoked, revoked2};
        assertFalse(SenCollabSelAsgnServiceHelper.isContainRevocation(new long[] {open}));
        assertTrue(SenCollabSelAsgnServiceHelper.isContainRevocation(all));
        assertEquals(Set.of("Desk", "Badge"), SenCollabSelAsgnServiceHelper.revocationSize(all));
        assertEquals(Set.of(String.valueOf(revoked), String.valueOf(revoked2)),
            Set.copyOf(SenCollabSelAsgnServiceHelper.revocationFids(all)));
    }
}
