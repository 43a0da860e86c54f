/*
 * Exercises the static query helpers that read, insert, update and delete the rows kept beside an
 * onboarding bill, each keyed by a person field holding the bill id. Every test seeds rows through
 * TestRows.save or row, calls one helper family, and checks the result through the same helpers or
 * by reading the entity directly with HRBaseServiceHelper. Several delete checks keep a row of
 * another person to show the delete is scoped by person.
 */
package kd.hr.heo.business.dbquery;

import static kd.hr.heo.business.TestRows.row;
import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.StandInFormView;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/** The pre-entry rows of a bill (person = bill id). */
class PreEntryRowQueriesTest {

    @Test
    void tutorsAreReadAndDeleted() {
        save("heo_emptutor", "person", 1L, "description", "one");
        save("heo_emptutor", "person", 2L, "description", "two");
        save("heo_emptutor", "person", 3L, "description", "three");

        // queryByOnbrdId returns the tutor row whose person is the given bill id, and null once
        // that row is deleted.
        assertEquals("two", QueryTutorData.queryByOnbrdId(2L).getString("description"));
        // deleteTutor takes one id or an array; person 3 surviving both calls shows each delete
        // touches only the named person.
        QueryTutorData.deleteTutor(1L);
        QueryTutorData.deleteTutor(new Long[] {2L});
        assertNull(QueryTutorData.queryByOnbrdId(1L));
        assertNull(QueryTutorData.queryByOnbrdId(2L));
        assertEquals("three", QueryTutorData.queryByOnbrdId(3L).getString("description"));
    }

    @Test
    void personalInfoIsReadUpdatedIntoTheBillAndDeleted() {
        long bill = save("heo_onbrdbill", "name", "Ann", "gender", "1");
        save("heo_personalinfo", "person", bill, "name", "Ann", "gender", "1", "height", "170");
        // Unlike the tutor lookup, a person without a personal-info row yields an empty object,
        // not null, so its person reads 0.
        assertEquals(0L, QueryPersonData.queryPernontsprop(-1L).getLong("person"));

        // Only the listed fields are copied: height 171 in the source is ignored because height is
        // not listed, and the listed name and gender are also written onto the bill itself.
        QueryPersonData.updateDyPernontsprop(bill, "heo_personalinfo", new String[] {"name", "gender"},
            row("heo_personalinfo", "name", "Anna", "gender", "2", "height", "171"));
        DynamicObject info = QueryPersonData.queryPernontsprop(bill);
        assertEquals("Anna", info.getString("name"));
        assertEquals("170", info.getString("height"));
        DynamicObject stored = new HRBaseServiceHelper("heo_onbrdbill").queryOne("name,gender", bill);
        assertEquals("Anna", stored.getString("name"));
        assertEquals("2", stored.getString("gender"));

        // The form variant takes its values from the form model; height is listed this time, so it
        // becomes 172, and the photo also lands in the bill's picturefield column.
        StandInFormView form = form("name", "Bea", "gender", "1", "headsculpture", "img/p1b.png", "height", "172");
        QueryPersonData.updatePernontsprop(bill, "heo_personalinfo_update",
            new String[] {"name", "gender", "headsculpture", "height"}, form);
        info = QueryPersonData.queryPernontsprop(bill);
        assertEquals("Bea", info.getString("name"));
        assertEquals("172", info.getString("height"));
        assertEquals("img/p1b.png", info.getString("headsculpture"));
        stored = new HRBaseServiceHelper("heo_onbrdbill").queryOne("name,gender,picturefield", bill);
        assertEquals("Bea", stored.getString("name"));
        assertEquals("1", stored.getString("gender"));
        assertEquals("img/p1b.png", stored.getString("picturefield"));

        QueryPersonData.deletePerson(new Long[] {bill});
        // After deletion the lookup falls back to the same empty object seen for person -1.
        assertEquals(0L, QueryPersonData.queryPernontsprop(bill).getLong("person"));

        // queryPercre accepts a non-major certificate, while queryPeridentity returns only one
        // with ismajor 1 and null before such a row exists.
        save("heo_percre", "person", bill, "code", "A1", "ismajor", "0");
        assertEquals("A1", QueryPersonData.queryPercre(bill).getString("code"));
        assertNull(QueryPersonData.queryPeridentity(bill));
        save("heo_percre", "person", bill, "code", "M1", "ismajor", "1");
        assertEquals("M1", QueryPersonData.queryPeridentity(bill).getString("code"));
    }

    /** An open form whose fields the user filled with the given field, value pairs. */
    private static StandInFormView form(Object... fieldValues) {
        // Arguments are read as name then value, so their count must be even; a trailing name
        // without a value fails on fieldValues[i + 1].
        StandInFormView form = new StandInFormView();
        for (int i = 0; i < fieldValues.length; i += 2) {
            form.getModel().setValue((String) fieldValues[i], fieldValues[i + 1]);
        }
        return form;
    }

    /** code -> ismajor of the person's certificates */
    private static Map<String, String> majors(long person) {
        // toMap throws on a repeated code, so every check on this map also proves each code is
        // stored once for the person.
        return Arrays.stream(QueryPercreData.queryPercre(person))
            .collect(Collectors.toMap(r -> r.getString("code"), r -> r.getString("ismajor")));
    }

    @Test
    void mainCertificateIsUpsertedCopiedToTheBillAndDemotedByAStandardSave() {
        long bill = save("heo_onbrdbill", "name", "Ann");
        long idCard = save("hbss_credentialstype", "name", "ID");
        DynamicObject given = row("heo_percre", "code", "110101", "credentialstype", idCard);
        assertNull(QueryPercreData.queryPercreInfo(bill));

        // The first call inserts the main certificate; the second lists only code, so it rewrites
        // the number and keeps the credential type from the first call.
        QueryPercreData.updatePercreData(bill, new String[] {"code", "credentialstype"}, given);
        given.set("code", "110102");
        QueryPercreData.updatePercreData(bill, new String[] {"code"}, given);

        // Map equality shows a single row marked major 1, so the second call updated that row
        // instead of inserting another.
        assertEquals(Map.of("110102", "1"), majors(bill));
        DynamicObject stored = new HRBaseServiceHelper("heo_onbrdbill").queryOne("certificatetype,certificatenumber", bill);
        assertEquals("110102", stored.getString("certificatenumber"));
        assertEquals(idCard, stored.getLong("certificatetype"));

        // Saving NEW as major demotes the earlier major 110102 to 0, while saving SIDE as
        // non-major leaves NEW alone, giving one major among three rows.
        QueryPercreData.updateStdPercreData(bill, row("heo_percre", "person", bill, "code", "NEW", "ismajor", "1"));
        QueryPercreData.updateStdPercreData(bill, row("heo_percre", "person", bill, "code", "SIDE", "ismajor", "0"));
        assertEquals(Map.of("110102", "0", "NEW", "1", "SIDE", "0"), majors(bill));
        assertTrue(QueryPercreData.isExists(bill));
        QueryPercreData.deletePercre(new Long[] {bill});
        assertFalse(QueryPercreData.isExists(bill));
    }

    @Test
    void nativePlaceIsInsertedThenUpdatedAndDeleted() {
        long bill = save("heo_onbrdbill", "name", "Ann");
        DynamicObject source = row("heo_perregion", "nativeplace", "Hangzhou", "party", "none");
        String[] fields = {"nativeplace", "party"};

        QueryPerregionData.updateDyPerregion(bill, "heo_perregion", fields, source);
        assertEquals("Hangzhou", QueryPerregionData.queryPerregion(bill).getString("nativeplace"));
        source.set("nativeplace", "Ningbo");
        QueryPerregionData.updateDyPerregion(bill, "heo_perregion", fields, source);

        // The null filter reads every heo_perregion row, so the count of one holds only while this
        // bill's row is the only one stored.
        DynamicObject[] rows = new HRBaseServiceHelper("heo_perregion").query("person,nativeplace", null);
        assertEquals(1, rows.length);
        assertEquals(bill, rows[0].getLong("person"));
        assertEquals("Ningbo", rows[0].getString("nativeplace"));
        QueryPerregionData.deletePerregion(bill);
        // A missing row reads back as an empty object with an empty native place, not as null.
        assertEquals("", QueryPerregionData.queryPerregion(bill).getString("nativeplace"));

        // Called after the delete, the form variant creates a new row stamped with the bill as
        // person.
        QueryPerregionData.updatePerregion(bill, "heo_perregion_update", fields,
            form("nativeplace", "Suzhou", "party", "member"));
        DynamicObject created = new HRBaseServiceHelper("heo_perregion").queryOne("person,nativeplace,party",
            new QFilter("person", "=", bill));
        assertEquals("Suzhou", created.getString("nativeplace"));
        assertEquals("member", created.getString("party"));
    }

    @Test
    void contactBlocksAreReadAndDeleted() {
        save("heo_contact", "person", 3L, "phone", "1393", "livecity", "Xi'an", "wechat", "wx3", "e1name", "Mum");
        save("heo_contact", "person", 4L, "phone", "1394");

        // The four lookups read different column groups of the same heo_contact row of person 3.
        assertEquals("1393", QueryContactData.queryPerContactInfo(3L).getString("phone"));
        assertEquals("Xi'an", QueryContactData.queryPerMsgInfo(3L).getString("livecity"));
        assertEquals("wx3", QueryContactData.queryPerSocialInfo(3L).getString("wechat"));
        assertEquals("Mum", QueryContactData.queryPerUrgenceInfo(3L).getString("e1name"));
        QueryContactData.deletePerContactInfo(new Long[] {3L});
        assertNull(QueryContactData.queryPerContactInfo(3L));
        assertEquals("1394", QueryContactData.queryPerContactInfo(4L).getString("phone"));
    }

    @Test
    void socialRelationsAreReadUpdatedAndDeleted() {
        long spouse = save("heo_socialrel", "person", 6L, "name", "Sue");
        long father = save("heo_socialrel", "person", 6L, "name", "Tom");
        save("heo_socialrel", "person", 7L, "name", "Ray");

        assertEquals(2, QuerySocialData.getAllDataByEnrollId(6L).length);
        // getDataById finds a row by its own id, not by person; the overload with a field list
        // loads only those fields.
        DynamicObject row = QuerySocialData.getDataById(spouse);
        row.set("duty", "Nurse");
        QuerySocialData.updateOneData(row);
        assertEquals("Nurse", QuerySocialData.getDataById(spouse, "duty").getString("duty"));
        // deleteOneData removes one row by id and deleteData every row of a person, so person 7's
        // row remains.
        QuerySocialData.deleteOneData(father);
        assertNull(QuerySocialData.getDataById(father));
        QuerySocialData.deleteData(6L);
        assertEquals(0, QuerySocialData.getAllDataByEnrollId(6L).length);
        assertEquals(1, QuerySocialData.getAllDataByEnrollId(7L).length);
    }

    /**
     * Admission is yearsAgo times 365 days before now, so 12 means 4380 days back.
     */
    private static long education(long person, String highest, int yearsAgo, String major) {
        return save("heo_educationexp", "person", person, "ishighestdegree", highest, "major", major,
            "admissiondate", HRDateTimeUtils.addDay(new Date(), -365L * yearsAgo));
    }

    @Test
    void educationRowsAreOrderedKeepOneHighestDegreeAndAreUpdatedAndDeleted() {
        long school = education(9L, "0", 12, "Math");
        long master = education(9L, "1", 8, "CS");
        long course = education(9L, "0", 2, "Art");
        education(10L, "1", 5, "Law");

        // Of person 9's rows, admitted 12, 8 and 2 years ago, the flagged CS row comes first here
        // although it is neither oldest nor newest, while the start-date order puts the latest
        // admission, Art, first.
        assertEquals(master, QueryEducationData.getAllDataByEnrollId(9L)[0].getLong("id"));
        assertEquals(course, QueryEducationData.getAllDataOrderByStartDate(9L)[0].getLong("id"));
        // Naming master, already flagged, keeps CS as highest; naming course, saved with flag 0,
        // then leaves person 9 with no highest row, and person 10's Law row keeps its flag.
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
        QueryEducationData.deleteData(9L);
        // deleteData takes one person id or an array.
        QueryEducationData.deleteData(new Long[] {10L});
        assertFalse(QueryEducationData.isExists(9L));
        assertFalse(QueryEducationData.isExists(10L));
    }
}
