package kd.hr.heo.business.dbquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class QueryPersonDataTest {

    private static long save(String entity, Object... fieldValues) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject row = helper.generateEmptyDynamicObject();
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return helper.saveOne(row).getLong("id");
    }

    @Test
    void personalInfoIsReadUpdatedIntoTheBillAndDeleted() {
        long bill = save("heo_onbrdbill", "name", "Ann", "gender", "1");
        long other = save("heo_onbrdbill", "name", "Bob");
        save("heo_personalinfo", "person", bill, "name", "Ann", "gender", "1", "height", "170");
        save("heo_personalinfo", "person", other, "name", "Bob");

        assertEquals("170", QueryPersonData.queryPernontsprop(bill).getString("height"));
        DynamicObject none = QueryPersonData.queryPernontsprop(-1L);
        assertEquals(0L, none.getLong("person"));

        DynamicObject source = new HRBaseServiceHelper("heo_personalinfo").generateEmptyDynamicObject();
        source.set("name", "Anna");
        source.set("gender", "2");
        source.set("height", "171");
        QueryPersonData.updateDyPernontsprop(bill, "heo_personalinfo", new String[] {"name", "gender"}, source);
        DynamicObject info = QueryPersonData.queryPernontsprop(bill);
        assertEquals("Anna", info.getString("name"));
        assertEquals("170", info.getString("height"));
        DynamicObject stored = new HRBaseServiceHelper("heo_onbrdbill").queryOne("name,gender", bill);
        assertEquals("Anna", stored.getString("name"));
        assertEquals("2", stored.getString("gender"));

        QueryPersonData.deletePerson(new Long[] {bill, other});
        assertEquals(0L, QueryPersonData.queryPernontsprop(bill).getLong("person"));
        assertEquals(0L, QueryPersonData.queryPernontsprop(other).getLong("person"));
    }

    @Test
    void anyOrTheMainCertificateOfAPerson() {
        save("heo_percre", "person", 5L, "code", "A1", "ismajor", "0");
        assertEquals("A1", QueryPersonData.queryPercre(5L).getString("code"));
        assertNull(QueryPersonData.queryPeridentity(5L));

        save("heo_percre", "person", 5L, "code", "M1", "ismajor", "1");
        assertEquals("M1", QueryPersonData.queryPeridentity(5L).getString("code"));
        assertTrue(QueryPersonData.queryPercre(6L).getString("code").isEmpty());
    }
}
