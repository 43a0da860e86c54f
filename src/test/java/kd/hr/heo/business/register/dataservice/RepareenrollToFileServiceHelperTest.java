/*
 * Covers both copy directions between an onboarding bill and its pre-entry rows. One test saves a
 * bill and pushes it into the personal-info, credential, contact and region rows. It then pushes
 * an edited copy again, showing that a repeat call updates the one row linked by person instead of
 * adding a second. The personal-info row also gets a birthday, an age and two coded fields derived
 * from the certificate number. The other test saves pre-entry rows and copies them back onto the
 * bill's own fields.
 */
package kd.hr.heo.business.register.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class RepareenrollToFileServiceHelperTest {

    private final HRBaseServiceHelper billHelper = new HRBaseServiceHelper("heo_onbrdbill");

    /**
     * Every pre-entry row links to its bill through the person field, so filtering on the bill id
     * finds exactly the rows a copy produced.
     */
    private DynamicObject[] rows(String entity, String select, long billId) {
        return new HRBaseServiceHelper(entity).query(select, new QFilter[] {new QFilter("person", "=", billId)});
    }

    /**
     * The bill is read fresh on each call, so each helper receives the stored state rather than an
     * object an earlier call may have changed.
     */
    private DynamicObject bill(long id) {
        return billHelper.queryOne("id,name,gender,picturefield,certificatetype,certificatenumber,mobile,email", id);
    }

    @Test
    void registrationIsCopiedToPreEntryRowsAndIdCardFillsBirthData() {
        DynamicObject bill = billHelper.generateEmptyDynamicObject();
        bill.set("name", "张三");
        bill.set("gender", "1");
        bill.set("picturefield", "/img/a.png");
        bill.set("certificatetype", 1010L);
        bill.set("certificatenumber", "110101199003074514");
        bill.set("mobile", "13900000001");
        bill.set("email", "a@b.cn");
        long id = billHelper.saveOne(bill).getLong("id");

        RepareenrollToFileServiceHelper.savePercre(bill(id));
        RepareenrollToFileServiceHelper.savePersonInfo(bill(id));
        RepareenrollToFileServiceHelper.saveContact(bill(id));
        RepareenrollToFileServiceHelper.savePerregion(bill(id));
        // The second pass changes only the mobile and certificate number and does not repeat
        // savePersonInfo. Each row count below stays at one, so these calls update the existing
        // rows.
        DynamicObject changed = bill(id);
        changed.set("mobile", "13900000002");
        changed.set("certificatenumber", "110101199003074515");
        RepareenrollToFileServiceHelper.saveContact(changed);
        RepareenrollToFileServiceHelper.savePercre(changed);
        RepareenrollToFileServiceHelper.savePerregion(changed);

        DynamicObject[] infos = rows("heo_personalinfo", "name,gender,headsculpture,birthday,constellation,zodiac,age", id);
        assertEquals(1, infos.length);
        assertEquals("张三", infos[0].getString("name"));
        assertEquals("1", infos[0].getString("gender"));
        assertEquals("/img/a.png", infos[0].getString("headsculpture"));
        LocalDate birthday = LocalDate.of(1990, 3, 7);
        // The certificate number carries the birth date 19900307 in its seventh to fourteenth
        // digits. The stored date is compared as a local date in the system zone, so its time part
        // does not matter.
        assertEquals(birthday, infos[0].getDate("birthday").toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        assertEquals(1120, infos[0].getInt("constellation"));
        assertEquals(1070, infos[0].getInt("zodiac"));
        // Age is whole years from the birthday to today and is computed the same way here instead
        // of being fixed, so the check holds in any year.
        assertEquals(Period.between(birthday, LocalDate.now()).getYears(), infos[0].getInt("age"));
        DynamicObject[] percres = rows("heo_percre", "code,credentialstype,ismajor,cardname", id);
        assertEquals(1, percres.length);
        // The credential row carries the changed number from the second savePercre, while its card
        // name still comes from the bill's name.
        assertEquals("110101199003074515", percres[0].getString("code"));
        assertEquals(1010L, percres[0].getLong("credentialstype"));
        assertEquals("1", percres[0].getString("ismajor"));
        assertEquals("张三", percres[0].getString("cardname"));
        DynamicObject[] contacts = rows("heo_contact", "phone,peremail", id);
        assertEquals(1, contacts.length);
        // The phone follows the second saveContact, while the unchanged email stays as written by
        // the first.
        assertEquals("13900000002", contacts[0].getString("phone"));
        assertEquals("a@b.cn", contacts[0].getString("peremail"));
        // The region row is only counted; two savePerregion calls still leave one row.
        assertEquals(1, rows("heo_perregion", "id", id).length);
    }

    /** A pre-entry row saved and read back, as a form plug-in holds it. */
    private DynamicObject stored(String entity, Object... fieldValues) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject row = helper.generateEmptyDynamicObject();
        // Field names and values alternate, so the loop steps by two; an odd-length array would
        // fail on the missing value.
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        // The row is read back by its new id, so each reSave method receives a stored row, not the
        // unsaved object.
        return helper.queryOne(null, helper.saveOne(row).getLong("id"));
    }

    @Test
    void editedPreEntryRowsAreCopiedBackToBill() {
        // The bill starts empty, so every field asserted below can only have come from the reSave
        // calls.
        long id = billHelper.saveOne(billHelper.generateEmptyDynamicObject()).getLong("id");

        // Each pre-entry row names the bill in person, which is how the reSave methods find the
        // bill to update.
        RepareenrollToFileServiceHelper.reSavePersonInfo(stored("heo_personalinfo", "person", id, "name", "李四", "gender", "2",
            "headsculpture", "/img/b.png"));
        RepareenrollToFileServiceHelper.reSavePercre(stored("heo_percre", "person", id, "credentialstype", 1020L, "code",
            "E12345678"));
        RepareenrollToFileServiceHelper.reSaveContact(stored("heo_contact", "person", id, "phone", "13900000003", "peremail",
            "c@d.cn"));

        // The mapping checked: the personal-info name, gender and headsculpture go to the bill's
        // name, gender and picturefield. The credential type and code go to certificatetype and
        // certificatenumber, and the contact phone and peremail go to mobile and email.
        DynamicObject bill = bill(id);
        assertEquals("李四", bill.getString("name"));
        assertEquals("2", bill.getString("gender"));
        assertEquals("/img/b.png", bill.getString("picturefield"));
        assertEquals(1020L, bill.getLong("certificatetype"));
        assertEquals("E12345678", bill.getString("certificatenumber"));
        assertEquals("13900000003", bill.getString("mobile"));
        assertEquals("c@d.cn", bill.getString("email"));
    }
}
