package kd.hr.heo.business.dbquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class QuerySocialDataTest {

    private static long relation(long person, String name) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_socialrel");
        DynamicObject row = helper.generateEmptyDynamicObject();
        row.set("person", person);
        row.set("name", name);
        return helper.saveOne(row).getLong("id");
    }

    @Test
    void socialRelationsAreReadUpdatedAndDeleted() {
        long spouse = relation(6L, "Sue");
        long father = relation(6L, "Tom");
        relation(7L, "Ray");

        assertEquals(2, QuerySocialData.getAllDataByEnrollId(6L).length);
        DynamicObject row = QuerySocialData.getDataById(spouse);
        row.set("duty", "Nurse");
        QuerySocialData.updateOneData(row);
        assertEquals("Nurse", QuerySocialData.getDataById(spouse, "duty").getString("duty"));
        assertEquals("Sue", QuerySocialData.getDataById(spouse).getString("name"));

        QuerySocialData.deleteOneData(father);
        assertNull(QuerySocialData.getDataById(father));
        QuerySocialData.deleteData(6L);
        assertEquals(0, QuerySocialData.getAllDataByEnrollId(6L).length);
        assertEquals(1, QuerySocialData.getAllDataByEnrollId(7L).length);
    }
}
