package kd.hr.heo.business.collab.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class SenCollabSelPersServiceHelperTest {

    private static Set<Long> persons(DynamicObject[] rows) {
        return Arrays.stream(rows).map(r -> r.getLong("person")).collect(Collectors.toSet());
    }

    @Test
    void readsFlowRowsByTaskPersonAndCurrentFlag() {
        RequestContext.get().setUserId("1001");
        HRBaseServiceHelper tasks = new HRBaseServiceHelper("heo_sendcollabasgn");
        long first = tasks.saveOne(tasks.generateEmptyDynamicObject()).getLong("id");
        long second = tasks.saveOne(tasks.generateEmptyDynamicObject()).getLong("id");
        SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of("2001"), first, 1, "0", "", "");
        SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of("2002"), second, 1, "0", "", "");
        DynamicObject closed = SenCollabSelPersServiceHelper.getDataBySendFidPerId(first, 2001L);
        closed.set("iscurrent", "0");
        SendCollabPersonServiceHelper.serviceHelper.updateOne(closed);
        SendCollabPersonServiceHelper.saveSendCollabPerson(Set.of("2003"), first, 2, "1", "ok", "");

        assertEquals(Set.of(2001L, 2003L), persons(SenCollabSelPersServiceHelper.getDatasBySendFId(first)));
        assertEquals(2002L, SenCollabSelPersServiceHelper.getDataBySendFId(String.valueOf(second)).getLong("person"));
        assertEquals(Set.of(2002L, 2003L), persons(SenCollabSelPersServiceHelper.getAllDataByIsCurrent()));
        assertEquals(2003L, SenCollabSelPersServiceHelper.getAllCrntDataOrderBy("step desc")[0].getLong("person"));
        assertEquals(Set.of(2003L), persons(SenCollabSelPersServiceHelper.getLastManBySendIdCrnt(first)));
        Map<Long, DynamicObject> current = SenCollabSelPersServiceHelper.getDataBySendFids(new long[] {first, second});
        assertEquals(2003L, current.get(first).getLong("person"));
        assertEquals(2002L, current.get(second).getLong("person"));
        DynamicObject row = SenCollabSelPersServiceHelper.getDataByPerFidCrnt(closed.getLong("id"));
        assertEquals("0", row.getString("iscurrent"));
        assertEquals(1, row.getInt("step"));
    }
}
