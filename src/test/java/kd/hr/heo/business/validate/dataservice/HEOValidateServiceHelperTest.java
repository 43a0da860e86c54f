/*
 * Exercises HEOValidateServiceHelper against a scheme stored once for all tests: three item types,
 * a scheme for org 100000 and type 1010, six graded items and one required-field item. The tests
 * cover scheme lookups and a per-org count cache, and counts and groupings of stored check
 * results. They also cover duplicate searches for email, mobile and certificate among other
 * in-progress bills, active employees and former employees. Further tests cover job-number counts,
 * expiry checks and two reads on a bill. Most results come back as maps holding a status of Y or
 * N, with a message and sometimes isQuit.
 */
package kd.hr.heo.business.validate.dataservice;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class HEOValidateServiceHelperTest {

    /**
     * Maps each item's name to its saved id. It is filled in storeScheme and read by the tests to
     * link results to items.
     */
    private static final Map<String, Long> ITEMS = new HashMap<>();
    private static long scheme;

    /**
     * Saves a row holding only a localized name and returns its id; it is used for the org,
     * position, job, person and attachment-type references.
     */
    private static long named(String entity, String name) {
        return save(entity, "name", new LocaleString(name));
    }

    /**
     * Builds the lookup map the helper methods take. typeId 1010 and segment register match the
     * stored scheme and items, and personId chooses whose results are read.
     */
    private static Map<String, Object> param(long org, long personId) {
        return new HashMap<>(Map.of("org", org, "typeId", 1010L, "segment", "register", "personId", personId));
    }

    /**
     * The long literal keeps the multiplication in long arithmetic: 900 days times 86,400,000 ms
     * is far above the int range.
     */
    private static Date inDays(int days) {
        return new Date(System.currentTimeMillis() + days * 86_400_000L);
    }

    @BeforeAll
    static void storeScheme() {
        save("heo_checkitemtype", "id", 1010L, "number", "01", "name", new LocaleString("基本信息"));
        save("heo_checkitemtype", "id", 1020L, "number", "02", "name", new LocaleString("经历信息"));
        save("heo_checkitemtype", "id", 1090L, "number", "09", "name", new LocaleString("信息核验"));
        scheme = save("heo_checkscheme", "org", 100000L, "type", 1010L);
        // Each entry holds an item name, a type id and a level. All items share one page, field
        // and handler, so only these three values differ, and each type gets two items.
        Object[][] items = {{"强项", 1010L, "strong"}, {"弱项", 1010L, "weak"}, {"中项", 1020L, "medium"},
            {"核验中项", 1090L, "medium"}, {"核验强项", 1090L, "strong"}, {"通过项", 1020L, "weak"}};
        for (Object[] item : items) {
            ITEMS.put((String) item[0], save("heo_checkschemeitem", "schemeid", scheme, "itemtype", item[1],
                "name", new LocaleString((String) item[0]), "segment", "register", "pagekey", "heo_personalinfo_update",
                "field", "age", "level", item[2], "handler", "kd.hr.heo.business.validate.impl.EmpAgeValidator"));
        }
        // The required-field item has no type and no level and is not put in ITEMS. It is marked
        // required with weight 10, and getCheckItems leaves it out, which gives six items.
        save("heo_checkschemeitem", "schemeid", scheme, "name", new LocaleString("姓名"), "segment", "register",
            "pagekey", "heo_personalinfo_update", "field", "name", "isrequired", true, "weight", 10);
    }

    @Test
    void schemeLookupsReadTheStoredSchemeItemsAndRequiredFields() {
        Map<String, Object> param = param(100000L, 0L);
        assertTrue(HEOValidateServiceHelper.hasCheckScheme(param));
        // The scheme id comes back as text.
        assertEquals(String.valueOf(scheme), HEOValidateServiceHelper.getCheckSchemeId(param));
        List<Map<String, Object>> items = HEOValidateServiceHelper.getCheckItems(param);
        assertEquals(6, items.size());
        Map<String, Object> first = items.get(0);
        // Each item map pairs the item with its type's name, and resultId is 0 when the person,
        // here 0, has no stored result.
        assertEquals(List.of("强项", "基本信息", "kd.hr.heo.business.validate.impl.EmpAgeValidator",
            "heo_personalinfo_update", "age", "strong", ITEMS.get("强项"), 0L), List.of(first.get("itemName"),
            first.get("typeName"), first.get("handler"), first.get("pageKey"), first.get("field"), first.get("level"),
            first.get("schemeItemId"), first.get("resultId")));
        // Required fields are grouped by page key; each entry gives the field, the weight as text
        // and a label taken from the item name.
        assertEquals(Map.of("heo_personalinfo_update", List.of(Map.of("field", "name", "weight", "10", "label", "姓名"))),
            HEOValidateServiceHelper.getRequiredItemPageMap(param));
        // The certificate-type field is credentialstype for the register segment and
        // certificatetype for handle, the names used on the credential row and on the bill.
        assertEquals("credentialstype", HEOValidateServiceHelper.getIDCardTypeTagBySegment("register"));
        assertEquals("certificatetype", HEOValidateServiceHelper.getIDCardTypeTagBySegment("handle"));

        // the attachments are those of the caller's org and type
        HRBaseServiceHelper schemes = new HRBaseServiceHelper("heo_checkscheme");
        DynamicObject other = schemes.generateEmptyDynamicObject();
        other.set("org", 200000L);
        other.set("type", 1020L);
        // The attachment row is added to the scheme's attachentry collection before the save and
        // refers to an attachment type by id.
        other.getDynamicObjectCollection("attachentry").addNew().set("attachtype", named("heo_attachtype", "学位证书"));
        schemes.saveOne(other);
        assertEquals(List.of("学位证书"), HEOValidateServiceHelper.getAttachCollDetail(Map.of("org", 200000L,
            "typeId", 1020L, "personId", 0L)).stream().map(a -> a.get("attTypeName")).toList());

        // the count is cached per org and type, a count of 0 too
        Map<String, Object> otherOrg = param(300000L, 0L);
        assertFalse(HEOValidateServiceHelper.hasCheckScheme(otherOrg));
        save("heo_checkscheme", "org", 300000L, "type", 1010L);
        // The scheme saved on the line above is not seen, because the earlier false answer for
        // this org and type is reused.
        assertFalse(HEOValidateServiceHelper.hasCheckScheme(otherOrg));
    }

    @Test
    void storedResultsGroupByCategoryAndCountAsFailToSupplyOrVerifiable() {
        // Enrollment status 1 marks the bill as in progress, and its id serves as the personid of
        // every result.
        long bill = save("heo_onbrdbill", "enrollstatus", "1");
        // Each entry holds an item name, a status and isignore. Only the pass item has Y, only the
        // medium experience item is ignored, and each result's level matches its item's level.
        Object[][] results = {{"强项", "N", false}, {"弱项", "N", false}, {"中项", "N", true}, {"核验中项", "N", false},
            {"核验强项", "N", false}, {"通过项", "Y", false}};
        for (Object[] r : results) {
            save("heo_checkresult", "personid", bill, "schemeitemid", ITEMS.get(r[0]), "status", r[1], "desc", r[0],
                "level", levelOf((String) r[0]), "isignore", r[2]);
        }
        Map<String, Object> param = param(100000L, bill);
        // The expected values in order are 3 item types, 6 items, 2 failures, 1 to supply and 1
        // verifiable, taken over five N results of which one is ignored.
        assertEquals(List.of(3, 6, 2, 1, 1), List.of(HEOValidateServiceHelper.getCheckTypeCount(param),
            HEOValidateServiceHelper.getCheckItemCount(param), HEOValidateServiceHelper.getFailCount(param),
            HEOValidateServiceHelper.getToSupplyCount(param), HEOValidateServiceHelper.getVerifiableCount(param)));

        Map<String, List<Map<String, Object>>> groups = HEOValidateServiceHelper.getCheckResultListGroupByType(param);
        // Results are keyed by the type id as text, with two per type.
        assertEquals(List.of(2, 2, 2), List.of(groups.get("1010").size(), groups.get("1020").size(), groups.get("1090").size()));
        // The first 1020 entry is the ignored medium result. isIgnore reads as 1 rather than true,
        // and desc holds the item name it was saved with.
        Map<String, Object> ignored = groups.get("1020").get(0);
        assertEquals(List.of("中项", "medium", "N", 1, "中项", "经历信息"), List.of(ignored.get("itemName"),
            ignored.get("level"), ignored.get("status"), ignored.get("isIgnore"), ignored.get("desc"), ignored.get("typeName")));
        // The flat list holds all six results in item order, so index 2 is the first 1020 result.
        List<Map<String, Object>> flat = HEOValidateServiceHelper.getCheckResultList(param);
        assertEquals(6, flat.size());
        assertEquals(List.of("中项", "medium", 1, "经历信息"), List.of(flat.get(2).get("itemName"), flat.get(2).get("level"),
            flat.get(2).get("isIgnore"), flat.get(2).get("typeName")));

        // Index 1 of the 1010 group is the weak result. Its id also appears as resultId on the
        // second scheme item, which is how items link to this person's results.
        long weakResult = (Long) groups.get("1010").get(1).get("id");
        assertEquals(weakResult, HEOValidateServiceHelper.getCheckItems(param).get(1).get("resultId"));
        // updateIgnore returns the number of rows changed, here 1. Ignoring the weak failure then
        // drops the to-supply count from 1 to 0, so that count includes unignored weak failures.
        assertEquals(1, HEOValidateServiceHelper.updateIgnore(Map.of("resultId", weakResult, "isIgnore", 1)));
        assertEquals(0, HEOValidateServiceHelper.getToSupplyCount(param));
    }

    /**
     * The strong character is tested first and the medium one second, so each name maps to strong,
     * medium or weak.
     */
    private static String levelOf(String item) {
        return item.contains("强") ? "strong" : item.contains("中") ? "medium" : "weak";
    }

    @Test
    void emailAndMobileDuplicatesAreSoughtAmongOtherBillsThenEmployees() {
        // The test bill and a second in-progress bill share an email and a mobile. A third bill in
        // status 2 holds other values and is not matched by either bill check.
        long own = save("heo_onbrdbill", "enrollstatus", "1", "email", "a@x.com", "mobile", "13800000001");
        save("heo_onbrdbill", "enrollstatus", "1", "email", "a@x.com", "mobile", "13800000001",
            "name", new LocaleString("李四"), "acompany", named("haos_adminorg", "总公司"),
            "aadminorg", named("haos_adminorg", "财务部"), "aposition", named("haos_position", "会计"));
        save("heo_onbrdbill", "enrollstatus", "2", "email", "c@x.com", "mobile", "13800000003");
        // The first person is an active employee, with a contact history row plus a relation row
        // with businessstatus 1. The second person has only a contact row and is reported as
        // having left.
        long active = named("hbss_person", "王五");
        save("hers_percontacthis", "person", active, "datastatus", "1", "peremail", "w@x.com", "phone", "13900000009");
        save("hers_empentrelhis", "person", active, "datastatus", "1", "businessstatus", "1");
        long left = named("hbss_person", "赵六");
        save("hers_percontacthis", "person", left, "datastatus", "1", "peremail", "z@x.com");

        // A match among other in-progress bills gives status N with isQuit N.
        assertEquals(Map.of("status", "N", "isQuit", "N", "msg", "邮箱与其他预入职员工重复"),
            HEOValidateServiceHelper.checkEmailDup(own, "a@x.com"));
        // The phone message names the other bill's company, department, position and person.
        assertEquals("手机号码和公司:【总公司】-部门:【财务部】-岗位:【会计】下的预入职人员【李四】重复",
            HEOValidateServiceHelper.checkPhoneDup(own, "13800000001").get("msg"));
        // The pre* checks return booleans and search only other in-progress bills.
        assertTrue(HEOValidateServiceHelper.checkPreEmailDup(own, "a@x.com"));
        assertTrue(HEOValidateServiceHelper.checkPrePhoneDup(own, "13800000001"));
        assertFalse(HEOValidateServiceHelper.checkPreEmailDup(own, "c@x.com"));
        assertFalse(HEOValidateServiceHelper.checkPrePhoneDup(own, "13800000003"));

        // Among employees, an active match gives N with isQuit N, while a match with someone who
        // has left gives Y with isQuit Y.
        assertEquals(Map.of("status", "N", "isQuit", "N", "msg", "邮箱与在职员工王五重复"),
            HEOValidateServiceHelper.checkEmailDup(own, "w@x.com"));
        assertEquals(Map.of("status", "Y", "isQuit", "Y", "msg", "邮箱与离职员工赵六重复"),
            HEOValidateServiceHelper.checkEmailDup(own, "z@x.com"));
        // The active employee has no company, department or position saved, so those brackets in
        // the phone message stay empty.
        assertEquals(Map.of("status", "N", "isQuit", "N", "msg", "手机号码和【】【】【】下的在职员工【王五】重复"),
            HEOValidateServiceHelper.checkPhoneDup(own, "13900000009"));
        // A number found on no in-progress bill and no employee returns a map holding only status
        // Y.
        assertEquals(Map.of("status", "Y"), HEOValidateServiceHelper.checkPhoneDup(own, "13800000003"));
    }

    @Test
    void certificateDuplicatesAreSoughtAmongBillsEmployeesAndFormerEmployees() {
        long own = save("heo_onbrdbill", "enrollstatus", "1");
        long other = save("heo_onbrdbill", "enrollstatus", "1", "name", new LocaleString("李四"));
        save("heo_percre", "person", other, "credentialstype", 1010L, "code", "110105194912310021");
        // A certificate held on another in-progress bill gives N with that bill's name in the
        // message, while checking from the holder's own bill gives Y, so its own row is not
        // counted.
        assertEquals(Map.of("status", "N", "msg", "身份证件信息与【李四】重复，不能保存"),
            HEOValidateServiceHelper.getIDCardDupCheckResult(own, 1010L, "110105194912310021"));
        assertEquals(Map.of("status", "Y"),
            HEOValidateServiceHelper.getIDCardDupCheckResult(other, 1010L, "110105194912310021"));

        long former = named("hbss_person", "王五");
        // The former employee has the certificate both in history with datastatus 1 and in the
        // current table, and a post begun 900 days ago with a company, department and position.
        save("hers_percrehis", "person", former, "datastatus", "1", "credentialstype", 1010L, "number", "X1");
        save("hers_percre", "person", former, "credentialstype", 1010L, "number", "X1");
        save("hers_empposorgrelhis", "person", former, "employee", 777L, "datastatus", "1", "businessstatus", "1",
            "startdate", inDays(-900), "company", named("haos_adminorg", "旧公司"),
            "adminorg", named("haos_adminorg", "旧部门"), "position", named("haos_position", "旧岗位"));
        // checkIDCardDup reports the former employee by name with isQuit Y, and its message lists
        // the company, department and position.
        assertEquals(Map.of("status", "N", "isQuit", "Y", "name", "王五", "msg", "该人员曾在【旧公司】【旧部门】【旧岗位】任职！"),
            HEOValidateServiceHelper.checkIDCardDup(1010L, "X1"));
        assertEquals(Map.of("status", "N", "msg", "该人员曾在【旧公司】【旧部门】【旧岗位】任职！"),
            HEOValidateServiceHelper.getCheckSameIDQuitResult(1010L, "X1"));
        // An unknown number, X2, returns status Y only.
        assertEquals(Map.of("status", "Y"), HEOValidateServiceHelper.getCheckSameIDQuitResult(1010L, "X2"));
        // a former employee whose post had a job and no position
        long jobOnly = named("hbss_person", "钱七");
        // This person has only a current certificate row, and the post has no position, so the
        // third bracket falls back to the job name.
        save("hers_percre", "person", jobOnly, "credentialstype", 1010L, "number", "X3");
        save("hers_empposorgrelhis", "person", jobOnly, "employee", 778L, "startdate", inDays(-900),
            "company", named("haos_adminorg", "旧公司"), "adminorg", named("haos_adminorg", "旧部门"), "job", named("hjms_job", "出纳"));
        assertEquals(Map.of("status", "N", "msg", "该人员曾在【旧公司】【旧部门】【出纳】任职！"),
            HEOValidateServiceHelper.getCheckSameIDQuitResult(1010L, "X3"));
    }

    @Test
    void jobNumberCountCountsOtherBillsInProgress() {
        // Four bills share job number E001: the own bill and one other in status 1, one in status
        // 2 and one in status -1. Only the other bill in status 1 is counted, which gives 1.
        long own = save("heo_onbrdbill", "enrollstatus", "1", "empnumber", "E001");
        save("heo_onbrdbill", "enrollstatus", "1", "empnumber", "E001");
        save("heo_onbrdbill", "enrollstatus", "2", "empnumber", "E001");
        save("heo_onbrdbill", "enrollstatus", "-1", "empnumber", "E001");
        assertEquals(1, HEOValidateServiceHelper.getPrePayRollJobNumberCount(Map.of("jobNumber", "E001", "id", own)));
    }

    @Test
    void expiryWithinThirtyDaysFails() {
        // An expiry 29 days ahead is under the one-month limit and fails, while 31 days ahead
        // passes.
        assertEquals(Map.of("status", "N", "msg", "身份证件有效期小于一个月"),
            HEOValidateServiceHelper.checkCredentialsExpiration(inDays(29)));
        assertEquals(Map.of("status", "Y"), HEOValidateServiceHelper.checkCredentialsExpiration(inDays(31)));
        // A missing expiry date passes.
        assertEquals(Map.of("status", "Y"), HEOValidateServiceHelper.checkCredentialsExpiration(null));
        // A bank card that expired a day ago fails, with its own message.
        assertEquals(Map.of("status", "N", "msg", "银行卡有效期小于一个月"),
            HEOValidateServiceHelper.checkBankExpiration(inDays(-1)));
    }

    @Test
    void enrolledBillAndMaritalStatusAreRead() {
        long enrolled = save("heo_onbrdbill", "enrollstatus", "2");
        long waiting = save("heo_onbrdbill", "enrollstatus", "1");
        // The marital-status row is saved with the fixed id 1020 and linked from the waiting
        // bill's personal-info row.
        save("heo_personalinfo", "person", waiting, "marriagestatus", save("hbss_marriagestatus", "id", 1020L));
        assertTrue(HEOValidateServiceHelper.isEntryPersons(enrolled));
        assertFalse(HEOValidateServiceHelper.isEntryPersons(waiting));
        assertEquals(1020L, HEOValidateServiceHelper.getMarryStatusId(Map.of("personId", waiting)));
        // A bill with no personal-info row gives 0 rather than null.
        assertEquals(0L, HEOValidateServiceHelper.getMarryStatusId(Map.of("personId", enrolled)));
    }
}
