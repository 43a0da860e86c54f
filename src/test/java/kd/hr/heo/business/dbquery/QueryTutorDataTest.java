package kd.hr.heo.business.dbquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class QueryTutorDataTest {

    private static void tutor(long bill, String description) {
        DynamicObject row = QueryTutorData.tutorHelper.generateEmptyDynamicObject();
        row.set("person", bill);
        row.set("description", description);
        QueryTutorData.tutorHelper.saveOne(row);
    }

    @Test
    void readsAndDeletesTutorsOfBills() {
        tutor(1L, "one");
        tutor(2L, "two");
        tutor(3L, "three");

        assertEquals("two", QueryTutorData.queryByOnbrdId(2L).getString("description"));
        QueryTutorData.deleteTutor(1L);
        QueryTutorData.deleteTutor(new Long[] {2L});
        assertNull(QueryTutorData.queryByOnbrdId(1L));
        assertNull(QueryTutorData.queryByOnbrdId(2L));
        assertEquals("three", QueryTutorData.queryByOnbrdId(3L).getString("description"));
    }
}
