/*
 * Checks EnrollPersonInfoServiceHelper against stored rows. One test saves a bill carrying user,
 * state and org references, reads it back through each accessor, and then updates one field. The
 * other test checks tutor lookup by person id.
 */
package kd.hr.heo.business.basedata;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class EnrollPersonInfoServiceHelperTest {

    @Test
    void readsValuesAndBlocksOfABillAndWritesOneField() {
        long leader = save("bos_user", "name", "Lee");
        long business = save("bos_user", "name", "Bo");
        long tracker = save("bos_user", "name", "Tia");
        // The accessor is expected to return this state's preenrollstatusid text, 1002, rather
        // than the state row id.
        long state = save("heo_preoebpstate", "preenrollstatusid", "1002");
        long hrbu = save("bos_org", "name", "HQ");
        // Truncated to midnight, so the equality check on the effective date does not depend on
        // how time of day is stored.
        Date effect = HRDateTimeUtils.truncateDate(new Date());
        long bill = save("heo_onbrdbill", "name", "Ann", "billno", "B-1", "asuperior", leader, "businessperson", business,
            "trackingperson", tracker, "preenrollstatus", state, "enrollstatus", "1", "hrbu", hrbu, "mobile", "139",
            "effectdate", effect, "empnumber", "E7");

        assertEquals("Ann", EnrollPersonInfoServiceHelper.getPersonName(bill));
        // Reference accessors return the referenced user's row id as a string.
        assertEquals(String.valueOf(leader), EnrollPersonInfoServiceHelper.getLeaderId(bill));
        assertEquals(String.valueOf(business), EnrollPersonInfoServiceHelper.getBusinessPersonId(bill));
        assertEquals(String.valueOf(tracker), EnrollPersonInfoServiceHelper.getTrackingPersonId(bill));
        assertEquals("1002", EnrollPersonInfoServiceHelper.getPreEnrollStatus(bill));
        assertEquals("1", EnrollPersonInfoServiceHelper.getEnrollStatus(bill));
        DynamicObject info = EnrollPersonInfoServiceHelper.getPersonInfo(bill);
        assertEquals("B-1", info.getString("billno"));
        // Dotted paths read the referenced user's name, so the returned info object resolves
        // references.
        assertEquals("Lee", info.getString("asuperior.name"));
        assertEquals("139", EnrollPersonInfoServiceHelper.getBaseInfo(bill).getString("mobile"));
        DynamicObject enroll = EnrollPersonInfoServiceHelper.getEnrollInfo(bill);
        assertEquals("E7", enroll.getString("empnumber"));
        assertEquals("Bo", enroll.getString("businessperson.name"));
        assertEquals(effect, enroll.getDate("effectdate"));
        assertEquals("HQ", EnrollPersonInfoServiceHelper.getBillInfo(bill).getString("hrbu.name"));

        // After the update, the new mobile value must be visible and the name must be unchanged.
        EnrollPersonInfoServiceHelper.updateInfo(bill, "mobile", "138");
        assertEquals("138", EnrollPersonInfoServiceHelper.getBaseInfo(bill).getString("mobile"));
        assertEquals("Ann", EnrollPersonInfoServiceHelper.getPersonName(bill));
    }

    @Test
    void tutorInfoIsTheTutorUsersNameAndPicture() {
        long tutor = save("bos_user", "name", "Ted", "picturefield", "ted.png");
        // Person 77 has a tutor user, 78 has a tutor row with no user, and 79 has no row; both of
        // the last two must yield null.
        save("heo_emptutor", "person", 77L, "tutor", tutor);
        save("heo_emptutor", "person", 78L, "description", "none yet");

        DynamicObject info = EnrollPersonInfoServiceHelper.getTutorInfo(77L);
        assertEquals("Ted", info.getString("name"));
        assertEquals("ted.png", info.getString("picturefield"));
        assertNull(EnrollPersonInfoServiceHelper.getTutorInfo(78L));
        assertNull(EnrollPersonInfoServiceHelper.getTutorInfo(79L));
    }
}
