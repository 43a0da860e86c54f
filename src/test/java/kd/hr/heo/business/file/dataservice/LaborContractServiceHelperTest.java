/*
 * Drives one standard onboarding bill through LaborContractServiceHelper: creating its contract
 * sign bill from the bill and its contact row, putting the contract into effect, then discarding
 * it. The sign bill is found by its entrybill field. Each step also updates the bill's signbill
 * link or issynccontratc flag, so the three calls must run in this order.
 */
package kd.hr.heo.business.file.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class LaborContractServiceHelperTest {

    private final HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_stdonbrdbill");
    private final HRBaseServiceHelper contracts = new HRBaseServiceHelper("hlcs_contractsignbill");

    @Test
    void contractBillIsCreatedPutIntoEffectAndDiscarded() {
        HRBaseServiceHelper divisions = new HRBaseServiceHelper("bd_admindivision");
        DynamicObject division = divisions.generateEmptyDynamicObject();
        division.set("fullname", "广东省深圳市");
        // The division id is stored as text in the contact's live field, and the division's
        // fullname becomes the first part of the home address.
        long live = divisions.saveOne(division).getLong("id");
        DynamicObject bill = billHelper.generateEmptyDynamicObject();
        bill.set("name", "张三");
        bill.set("certificatetype", 1010L);
        bill.set("certificatenumber", "110101199003074514");
        bill.set("effectdate", new Date());
        bill.set("hasprobationperiod", true);
        bill.set("probationtime", 6);
        bill.set("aperson", 42L);
        long id = billHelper.saveOne(bill).getLong("id");
        HRBaseServiceHelper contactHelper = new HRBaseServiceHelper("heo_contact");
        DynamicObject contact = contactHelper.generateEmptyDynamicObject();
        contact.set("person", id);
        contact.set("live", String.valueOf(live));
        contact.set("liveaddress", "南山区1号");
        contact.set("postcode", "518000");
        contactHelper.saveOne(contact);

        LaborContractServiceHelper.newContractBill(id);

        DynamicObject signBill = contracts.queryOne(null, new QFilter[] {new QFilter("entrybill", "=", id)});
        assertEquals("A", signBill.getString("status"));
        // The home address joins the division fullname and liveaddress with an underscore: 广东省深圳市,
        // then _, then 南山区1号.
        assertEquals("广东省深圳市_南山区1号", signBill.getString("homeaddress"));
        assertEquals("518000", signBill.getString("homepostcode"));
        assertEquals("110101199003074514", signBill.getString("cardnumber"));
        assertEquals(1010L, signBill.getLong("credentialstype"));
        // The probation flag and length come from hasprobationperiod and probationtime; the flag
        // reads back as the text true.
        assertEquals("true", signBill.getString("isprobation"));
        assertEquals(6, signBill.getInt("probationperiod"));
        // Before effect the sign bill has no person, so person reads 0.
        assertEquals(0L, signBill.getLong("person"));
        DynamicObject stored = billHelper.queryOne("signbill,issynccontratc", id);
        assertEquals(signBill.getLong("id"), stored.getLong("signbill"));
        assertTrue(stored.getBoolean("issynccontratc"));

        // Effecting moves status from A to B and fills person with the bill's aperson, 42, while
        // the bill keeps pointing at the same sign bill.
        LaborContractServiceHelper.effectContract(id);
        signBill = contracts.queryOne("id,status,person,isentry", new QFilter[] {new QFilter("entrybill", "=", id)});
        assertEquals("B", signBill.getString("status"));
        assertEquals(42L, signBill.getLong("person"));
        assertEquals(signBill.getLong("id"), billHelper.queryOne("signbill", id).getLong("signbill"));

        LaborContractServiceHelper.discardContractBill(id);
        // Discarding sets status X and clears the bill's sync flag.
        assertEquals("X", contracts.queryOne("status", signBill.getLong("id")).getString("status"));
        assertFalse(billHelper.queryOne("issynccontratc", id).getBoolean("issynccontratc"));
    }
}
