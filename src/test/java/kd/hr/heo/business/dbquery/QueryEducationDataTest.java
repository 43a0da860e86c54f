package kd.hr.heo.business.dbquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class QueryEducationDataTest {

    private static long education(long person, String highest, int yearsAgo, String major) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_educationexp");
        DynamicObject row = helper.generateEmptyDynamicObject();
        row.set("person", person);
        row.set("ishighestdegree", highest);
        row.set("admissiondate", HRDateTimeUtils.addDay(new Date(), -365L * yearsAgo));
        row.set("major", major);
        return helper.saveOne(row).getLong("id");
    }

    @Test
    void educationRowsOrderedKeptWithOneHighestDegreeUpdatedAndDeleted() {
        long school = education(9L, "0", 12, "Math");
        long master = education(9L, "1", 8, "CS");
        long course = education(9L, "0", 2, "Art");
        education(10L, "1", 5, "Law");

        assertEquals(master, QueryEducationData.getAllDataByEnrollId(9L)[0].getLong("id"));
        assertEquals(course, QueryEducationData.getAllDataOrderByStartDate(9L)[0].getLong("id"));
        assertEquals("CS", QueryEducationData.queryPersonHighestEduInfo(9L).getString("major"));
        QueryEducationData.updateIsHighdegree(9L, master);
        assertEquals("CS", QueryEducationData.queryPersonHighestEduInfo(9L).getString("major"));
        QueryEducationData.updateIsHighdegree(9L, course);
        assertNull(QueryEducationData.queryPersonHighestEduInfo(9L));
        assertEquals("Law", QueryEducationData.queryPersonHighestEduInfo(10L).getString("major"));

        DynamicObject row = QueryEducationData.getDataById(school);
        row.set("major", "Physics");
        QueryEducationData.updateOneData(row);
        assertEquals("Physics", QueryEducationData.getDataById(school, "major").getString("major"));

        QueryEducationData.deleteOneData(school);
        assertNull(QueryEducationData.getDataById(school));
        assertTrue(QueryEducationData.isExists(9L));
        QueryEducationData.deleteData(9L);
        QueryEducationData.deleteData(new Long[] {10L});
        assertFalse(QueryEducationData.isExists(9L));
        assertFalse(QueryEducationData.isExists(10L));
    }
}
