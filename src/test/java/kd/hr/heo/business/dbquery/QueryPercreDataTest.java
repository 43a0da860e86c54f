package kd.hr.heo.business.dbquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class QueryPercreDataTest {

    private final HRBaseServiceHelper percres = new HRBaseServiceHelper("heo_percre");

    private DynamicObject percre(String code, String major) {
        DynamicObject row = percres.generateEmptyDynamicObject();
        row.set("code", code);
        row.set("ismajor", major);
        return row;
    }

    /** code -> ismajor of the person's certificates */
    private static Map<String, String> majors(long person) {
        return Arrays.stream(QueryPercreData.queryPercre(person))
            .collect(Collectors.toMap(r -> r.getString("code"), r -> r.getString("ismajor")));
    }

    @Test
    void mainCertificateIsUpsertedAndCopiedToTheBill() {
        HRBaseServiceHelper bills = new HRBaseServiceHelper("heo_onbrdbill");
        long bill = bills.saveOne(bills.generateEmptyDynamicObject()).getLong("id");
        HRBaseServiceHelper types = new HRBaseServiceHelper("hbss_credentialstype");
        long idCard = types.saveOne(types.generateEmptyDynamicObject()).getLong("id");
        DynamicObject given = percre("110101", "0");
        given.set("credentialstype", idCard);
        assertNull(QueryPercreData.queryPercreInfo(bill));
        assertFalse(QueryPercreData.isExists(bill));

        QueryPercreData.updatePercreData(bill, new String[] {"code", "credentialstype"}, given);
        assertEquals("1", QueryPercreData.queryPercreInfo(bill).getString("ismajor"));
        given.set("code", "110102");
        QueryPercreData.updatePercreData(bill, new String[] {"code"}, given);

        assertEquals(Map.of("110102", "1"), majors(bill));
        DynamicObject stored = bills.queryOne("certificatetype,certificatenumber", bill);
        assertEquals("110102", stored.getString("certificatenumber"));
        assertEquals(idCard, stored.getLong("certificatetype"));
        assertTrue(QueryPercreData.isExists(bill));
    }

    @Test
    void standardSaveDemotesTheOldMainCertificate() {
        QueryPercreData.updateStdPercreData(8L, withPerson(percre("OLD", "1")));
        QueryPercreData.updateStdPercreData(8L, withPerson(percre("NEW", "1")));
        QueryPercreData.updateStdPercreData(8L, withPerson(percre("SIDE", "0")));

        assertEquals(Map.of("OLD", "0", "NEW", "1", "SIDE", "0"), majors(8L));
        QueryPercreData.deletePercre(new Long[] {8L});
        assertFalse(QueryPercreData.isExists(8L));
    }

    private static DynamicObject withPerson(DynamicObject row) {
        row.set("person", 8L);
        return row;
    }
}
