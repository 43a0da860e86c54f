package kd.hr.heo.business.dbquery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class QueryPerregionDataTest {

    @Test
    void nativePlaceIsInsertedThenUpdatedAndDeleted() {
        HRBaseServiceHelper bills = new HRBaseServiceHelper("heo_onbrdbill");
        long bill = bills.saveOne(bills.generateEmptyDynamicObject()).getLong("id");
        DynamicObject source = new HRBaseServiceHelper("heo_perregion").generateEmptyDynamicObject();
        source.set("nativeplace", "Hangzhou");
        source.set("party", "none");
        String[] fields = {"nativeplace", "party"};
        assertEquals("", QueryPerregionData.queryPerregion(bill).getString("nativeplace"));

        QueryPerregionData.updateDyPerregion(bill, "heo_perregion", fields, source);
        assertEquals("Hangzhou", QueryPerregionData.queryPerregion(bill).getString("nativeplace"));
        source.set("nativeplace", "Ningbo");
        QueryPerregionData.updateDyPerregion(bill, "heo_perregion", fields, source);

        DynamicObject[] rows = new HRBaseServiceHelper("heo_perregion").query("person,nativeplace,party", null);
        assertEquals(1, rows.length);
        assertEquals(bill, rows[0].getLong("person"));
        assertEquals("Ningbo", rows[0].getString("nativeplace"));
        QueryPerregionData.deletePerregion(bill);
        assertEquals(0, new HRBaseServiceHelper("heo_perregion").query("id", null).length);
    }
}
