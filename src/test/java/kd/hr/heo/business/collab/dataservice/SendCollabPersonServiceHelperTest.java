package kd.hr.heo.business.collab.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class SendCollabPersonServiceHelperTest {

    @Test
    void savesAndReadsTheHandlingFlowOfATask() {
        RequestContext.get().setUserId("1001");
        HRBaseServiceHelper tasks = new HRBaseServiceHelper("heo_sendcollabasgn");
        long task = tasks.saveOne(tasks.generateEmptyDynamicObject()).getLong("id");
        SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of("2001", "2002"), task, 1, "0", "", "");
        SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of("2003"), task, 2, "3", "busy", "leave");

        DynamicObject[] rows = SendCollabPersonServiceHelper.getCollabPersonByAsgnId(task);
        assertEquals(3, rows.length);
        assertEquals(2, rows[0].getInt("step"));
        assertEquals("leave", rows[0].getString("transferofreason"));
        assertTrue(Set.of(2001L, 2002L, 2003L).contains(
            SendCollabPersonServiceHelper.getDealPersonDataByAsgnId(String.valueOf(task)).getLong("person")));
        assertEquals(2, SendCollabPersonServiceHelper.getCollabPersonByStep(task, 1).length);

        DynamicObject transferee = SendCollabPersonServiceHelper.getCollabPersonByIds(task, 2003L);
        assertEquals("3", transferee.getString("acceptstatus"));
        assertEquals(2, transferee.getInt("step"));
        DynamicObject byId = SendCollabPersonServiceHelper.getCollabPersonById(rows[2].getLong("id"));
        assertEquals("0", byId.getString("acceptstatus"));
        assertEquals(task, byId.getLong("selassignment"));
    }
}
