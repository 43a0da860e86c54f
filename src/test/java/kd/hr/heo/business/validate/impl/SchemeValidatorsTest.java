/*
 * Exercises each pre-entry validator by storing a check scheme whose items name validator classes,
 * sending page rows through the shared validate service and reading back the check results it
 * stores. storeScheme runs once before every test and sets the static scheme id that item and
 * required attach their items to, so all tests share one scheme and the reference records saved
 * with it. runFor turns alternating page-key and rows arguments into the dataMap for
 * triggerPageCheck, then maps each stored result of the bill from item name to "status desc".
 * Assertions compare those strings, so they depend on the exact message texts the validators
 * store.
 */
package kd.hr.heo.business.validate.impl;

import static kd.hr.heo.business.TestRows.row;
import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.heo.business.factory.PreEntryValidateFactory;
import kd.hr.heo.business.validate.service.IPreEntryValidateService;

/** Each validator runs through the service as a stored scheme item naming it. */
class SchemeValidatorsTest {

    /**
     * Each page key is used twice: as the page key of scheme items and as the dataMap key that
     * carries that page's rows.
     */
    private static final String PERSON = "heo_personalinfo_update";
    private static final String ENROLL = "heo_billenrollinfo_edit";
    private static final String BASE = "heo_billbaseinfo_edit";
    private static final String PERCRE = "heo_percre_update";
    private static final String CONTACT = "heo_contactmsg_update";
    private static final String EDU = "heo_educationexp_update";
    private static final String BANK = "heo_bankcard_update";
    /**
     * The tests expect this number to pass both the format check and the check-digit check, unlike
     * the shorter or altered numbers used for the failing cases.
     */
    private static final String VALID_ID = "11010519491231002X";
    /**
     * One service instance from the factory, shared by every test.
     */
    private static final IPreEntryValidateService SVC = PreEntryValidateFactory.getPreEntryValidateService();
    private static long scheme;

    /**
     * Gives tests a full stored record (credential type, nationality, user) to put into a row
     * field, where a bare id would not do.
     */
    private static DynamicObject load(String entity, long id) {
        return new HRBaseServiceHelper(entity).queryOne(id);
    }

    /**
     * Builds page data in the collection shape the service reads; called with no rows it gives an
     * empty page.
     */
    private static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection coll = new DynamicObjectCollection();
        coll.addAll(List.of(rows));
        return coll;
    }

    /**
     * A null handler makes a required-field item (isrequired true, no handler). Otherwise a plain
     * class name gets the impl package prefix and a name that contains a dot is kept as it is:
     * "EmpAgeValidator" is stored as "kd.hr.heo.business.validate.impl.EmpAgeValidator", while
     * "kd.hr.heo.NoSuchValidator" is stored unchanged.
     */
    private static void item(String name, String segment, String page, String field, String handler, String level) {
        save("heo_checkschemeitem", "schemeid", scheme, "name", new LocaleString(name), "segment", segment,
            "pagekey", page, "field", field, "level", level, "isrequired", handler == null,
            "handler", handler == null ? null : (handler.contains(".") ? "" : "kd.hr.heo.business.validate.impl.") + handler);
    }

    /**
     * The label becomes the item name and the level stays null; RequireMsgValidator reports the
     * label when the field is empty.
     */
    private static void required(String segment, String page, String field, String label) {
        item(label, segment, page, field, null, null);
    }

    @BeforeAll
    static void storeScheme() {
        // Saved with the same org and type values that runFor sends, so triggerPageCheck can find
        // this scheme.
        scheme = save("heo_checkscheme", "org", 100000L, "type", 1010L);
        item("就业年龄", "register", PERSON, "age", "EmpAgeValidator", "strong");
        // A RequireMsgValidator item has no field; it checks the required items of its own page,
        // which are stored just after it.
        item("个人信息必填", "register", PERSON, null, "RequireMsgValidator", "weak");
        required("register", PERSON, "name", "姓名");
        required("register", PERSON, "nickname", "昵称");
        item("工号重复", "register", ENROLL, "empnumber", "JobNumberDupValidator", "strong");
        item("入职信息必填", "register", ENROLL, null, "RequireMsgValidator", "weak");
        required("register", ENROLL, "certificatetype", "证件类型");
        item("入职证件号码", "register", BASE, "certificatenumber", "IDCardFormatValidator", "strong");
        item("头像", "register", BASE, "user", "PictureValidator", "weak");
        item("基本信息必填", "register", BASE, null, "RequireMsgValidator", "weak");
        required("register", BASE, "mobile", "手机号码");
        item("证件号码格式", "register", PERCRE, "code", "IDCardFormatValidator", "strong");
        item("证件号码校验", "register", PERCRE, "code", "DupliPersonValidator", "strong");
        item("证件有效期", "register", PERCRE, "expirationdate", "IDCardEffectValidator", "strong");
        item("手机号码", "register", CONTACT, "phone", "PhoneValidator", "strong");
        item("邮箱", "register", CONTACT, "peremail", "EmailValidator", "weak");
        required("register", CONTACT, "phone", "手机");
        item("教育经历", "register", EDU, null, "EduExperienceValidator", "medium");
        item("学历一致", "register", EDU, null, "EducationConsitencyValidator", "medium");
        item("离职证明一致", "register", "heo_careerexp_update", null, "DemissionConsitencyValidator", "medium");
        item("银行卡一致", "register", BANK, null, "BankCardConsitencyValidator", "medium");
        item("银行卡有效期", "register", BANK, "expirationdate", "BankCardEffectValidator", "medium");
        item("配偶信息", "register", "heo_socialrel_update", "socialreltype", "SocialRelationValidator", "medium");
        // The named class is expected to fail to load; its result is stored as N with a
        // parse-error message, and the next item on the same page still runs.
        item("项目经历", "register", "heo_projectexp_update", null, "kd.hr.heo.NoSuchValidator", "strong");
        item("项目经历非空", "register", "heo_projectexp_update", null, "EduExperienceValidator", "medium");
        // Items of segment "new" are reached only through getNewEntryCheckResult, because runFor
        // always sends segment "register".
        item("信息采集", "new", PERSON, null, "CheckInfoCollVaidator", "strong");
        required("new", "heo_collpersoninfo_update", "name", "姓名");
        required("new", "heo_collpersoninfo_update", "nationality", "国籍");
        required("new", "heo_collcontact_update", "phone", "手机");
        required("new", "heo_collcontact_update", "nickname", "昵称");
        // Reference records that later rows and stored data point to by id: the credential type
        // used by the identity checks and the marriage and relation types used by the spouse
        // check.
        save("hbss_credentialstype", "id", 1010L, "number", "1010_S", "name", new LocaleString("居民身份证"));
        save("hbss_marriagestatus", "id", 1020L, "number", "1020");
        save("hbss_socialreltype", "id", 1010L, "number", "1010");
        save("hbss_socialreltype", "id", 1020L, "number", "1020");
    }

    private static long bill(Object... kv) {
        return save("heo_onbrdbill", kv);
    }

    /** Runs triggerPageCheck (segment register) on the pages given for the bill: item name -> "status desc". */
    private static Map<String, String> runFor(long bill, Object... pages) throws Exception {
        // Arguments come in pairs (page key, page rows); an odd count throws
        // ArrayIndexOutOfBoundsException. Passing "x", null adds a second page whose data is null.
        Map<String, Object> dataMap = new HashMap<>();
        for (int i = 0; i < pages.length; i += 2) {
            dataMap.put((String) pages[i], pages[i + 1]);
        }
        // Copied into a HashMap so the parameter map is mutable, which Map.of is not.
        Map<String, Object> param = new HashMap<>(Map.of("org", 100000L, "typeId", 1010L, "segment", "register",
            "personId", bill, "dataMap", dataMap));
        SVC.triggerPageCheck(param);
        Map<String, String> results = new HashMap<>();
        // Only results whose person is this bill are read, so checks on other bills never leak
        // into the map.
        for (DynamicObject r : new HRBaseServiceHelper("heo_checkresult").query("schemeitemid.name,status,desc,level",
            new QFilter[] {new QFilter("personid.id", "=", bill)})) {
            // Values read like "N <message>" on failure and "Y <item name>" on a pass. Results are
            // keyed by item name, so when two stored results share a name only the last one read
            // is kept.
            results.put(r.getString("schemeitemid.name"), r.getString("status") + " " + r.getString("desc"));
        }
        return results;
    }

    /**
     * A new empty bill on every call keeps results from earlier calls apart.
     */
    private static Map<String, String> run(Object... pages) throws Exception {
        return runFor(bill(), pages);
    }

    private static Date inDays(int days) {
        // The long literal makes the multiplication long: 400 days is 34,560,000,000 ms, which
        // would overflow an int.
        return new Date(System.currentTimeMillis() + days * 86_400_000L);
    }

    @Test
    void schemeItemsRunTheValidatorClassTheyNameAndABrokenOneIsStoredAsFailed() throws Exception {
        // The bill id is kept so the stored level can be queried directly afterwards.
        long bill = bill();
        Map<String, String> results = runFor(bill, "heo_projectexp_update", rows(row("heo_projectexp_update")));
        assertEquals("N 解析校验项【项目经历】时出错", results.get("项目经历"));
        assertEquals("Y 项目经历非空", results.get("项目经历非空"));
        // A passed item stores its own name as desc, so filtering on desc finds the result and
        // shows that the item's level "medium" is stored with it.
        DynamicObject stored = new HRBaseServiceHelper("heo_checkresult").queryOne("level",
            new QFilter[] {new QFilter("personid.id", "=", bill), new QFilter("desc", "=", "项目经历非空")});
        assertEquals("medium", stored.getString("level"));
    }

    @Test
    void bankCardMustMatchItsRecognitionAndStayValidThirtyDays() throws Exception {
        // The recognition record's pageid 5001 matches the row id, which links the row to it. The
        // first run differs in the card number and expires in 20 days, under the 30-day limit. The
        // second run matches the number but its 400-day expiry differs from the recognised 20
        // days, while the validity check now passes.
        save("hpbs_infocollbankcard", "pageid", 5001L, "banknumber", "6222000011112222", "expirationdate", inDays(20));
        Map<String, String> results = run(BANK, rows(row(BANK, "id", 5001L, "number", "6222000099998888",
            "expirationdate", inDays(20))));
        assertEquals("N 银行卡信息的【银行卡号】和图片识别结果不一致", results.get("银行卡一致"));
        assertEquals("N 银行卡有效期小于一个月", results.get("银行卡有效期"));
        results = run(BANK, rows(row(BANK, "id", 5001L, "number", "6222000011112222", "expirationdate", inDays(400))));
        assertEquals("N 银行卡信息的【有效期】和图片识别结果不一致", results.get("银行卡一致"));
        assertEquals("Y 银行卡有效期", results.get("银行卡有效期"));
    }

    @Test
    void collectionPagesNeedTheirRequiredFieldsAndTheNationalityRule() throws Exception {
        // The person row refers to this nationality; with it set, further fields become necessary,
        // as the second check shows.
        long china = save("hbss_nationality", "number", "1010_S");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("heo_collpersoninfo_update", rows(row("heo_collpersoninfo_update", "name", new LocaleString("张三"),
            "nationality", load("hbss_nationality", china))));
        dataMap.put("heo_perregion_update", rows(row("heo_perregion_update")));
        // "nickname" is not a field of the contact rows: it cannot be read, so it is not filled
        dataMap.put("heo_collcontact_update", rows(row("heo_collcontact_update", "phone", "13800138000")));
        // No org, type or person id is sent; the service is expected to find the "new" items from
        // the segment alone.
        Map<String, Object> param = new HashMap<>(Map.of("segment", "new", "dataMap", dataMap));
        // The first entry maps each collection page key to whether it is complete; here both pages
        // are incomplete.
        Map<String, Object> result = SVC.getNewEntryCheckResult(param).get(0);
        assertEquals(false, result.get("heo_collpersoninfo_update"));
        assertEquals(false, result.get("heo_collcontact_update"));

        // Adding folk to the person row and filling three fields on the region page turns the
        // person page complete, so with this nationality those fields count as required.
        dataMap.put("heo_collpersoninfo_update", rows(row("heo_collpersoninfo_update", "name", new LocaleString("张三"),
            "nationality", load("hbss_nationality", china), "folk", "汉族")));
        dataMap.put("heo_perregion_update", rows(row("heo_perregion_update", "politicalstatus", "群众",
            "nativeplace", "北京", "regresidencena", "北京")));
        assertEquals(true, SVC.getNewEntryCheckResult(param).get(0).get("heo_collpersoninfo_update"));
    }

    @Test
    void workExperienceMustMatchTheRecognisedLeavingCertificate() throws Exception {
        // The bill name equals the recognised username, and the row id 6001 equals the recognition
        // pageid, which ties the work row to the certificate.
        long bill = bill("name", new LocaleString("张三"));
        save("hpbs_infocolldemission", "pageid", 6001L, "username", "张三", "company", "乙公司", "position", "会计");
        DynamicObject work = row("heo_careerexp_update", "id", 6001L, "person", bill, "unitname", "甲公司", "position", "会计");
        assertEquals("N 工作经历-甲公司的【单位名称】和图片识别结果不一致",
            runFor(bill, "heo_careerexp_update", rows(work)).get("离职证明一致"));
        // The same row object is changed and sent again, so only the unit name differs between the
        // two runs.
        work.set("unitname", "乙公司");
        assertEquals("Y 离职证明一致", runFor(bill, "heo_careerexp_update", rows(work)).get("离职证明一致"));
    }

    @Test
    void certificateNumberIsCheckedByTheEmployeeServiceForIdentityRows() throws Exception {
        DynamicObject idCard = load("hbss_credentialstype", 1010L);
        // With a single row, that row is checked even though isidentity is not set.
        assertEquals("N 证件号码格式不正确",
            run(PERCRE, rows(row(PERCRE, "credentialstype", idCard, "code", "12345"))).get("证件号码校验"));
        // several rows: only the identity row is checked
        assertEquals("Y 证件号码校验", run(PERCRE, rows(row(PERCRE, "credentialstype", idCard, "code", "12345"),
            row(PERCRE, "credentialstype", idCard, "code", VALID_ID, "isidentity", true))).get("证件号码校验"));
        // a new entry has no person id yet
        Map<String, Object> param = new HashMap<>(Map.of("segment", "register", "pageKey", PERCRE, "field", "code",
            "dataMap", Map.of(PERCRE, rows(row(PERCRE, "credentialstype", idCard, "code", "12345", "isidentity", true),
            row(PERCRE, "credentialstype", idCard, "code", VALID_ID)))));
        // Called directly with no personId. The identity flag is on the malformed number, so the
        // result is N even though the other row holds a valid number.
        assertEquals("N", new DupliPersonValidator().validate(param).get("status"));
    }

    @Test
    void educationNeedsAtLeastOneRow() throws Exception {
        // An empty page fails; one row with no fields at all is enough to pass.
        assertEquals("N 教育经历不可为空", run(EDU, new DynamicObjectCollection()).get("教育经历"));
        assertEquals("Y 教育经历", run(EDU, rows(row(EDU))).get("教育经历"));
    }

    @Test
    void educationMustMatchTheRecognisedDiploma() throws Exception {
        long bill = bill("name", new LocaleString("张三"));
        // Saved as the recognised education. The row sends 4.0 for schoolsystem where the stored
        // value is 4, and the pass case shows that this difference in scale is not reported.
        long bachelor = save("hbss_education", "name", new LocaleString("本科"));
        save("hpbs_infocolleducation", "pageid", 7001L, "studentname", "张三", "major", "物理", "schoolsystem",
            new BigDecimal(4), "education", bachelor);
        DynamicObject edu = row(EDU, "id", 7001L, "person", bill, "major", "数学", "schoolsystem", new BigDecimal("4.0"),
            "education", load("hbss_education", bachelor));
        assertEquals("N 教育经历-本科的【专业】和图片识别结果不一致", runFor(bill, EDU, rows(edu)).get("学历一致"));
        edu.set("major", "物理");
        assertEquals("Y 学历一致", runFor(bill, EDU, rows(edu)).get("学历一致"));
    }

    @Test
    void emailIsCheckedByTheEmployeeServiceAndMayBeBlankWhenNotRequired() throws Exception {
        // A malformed address fails; a row with no email passes, because email is not a required
        // item of this page.
        assertEquals("N 邮箱格式填写有误", run(CONTACT, rows(row(CONTACT, "peremail", "zhang.example"))).get("邮箱"));
        assertEquals("Y 邮箱", run(CONTACT, rows(row(CONTACT, "phone", "13800138000"))).get("邮箱"));
    }

    @Test
    void employmentAgeMustBeAtLeastSixteen() throws Exception {
        // The boundary: 15 fails and 16 passes.
        assertEquals("N 就业年龄小于16岁", run(PERSON, rows(row(PERSON, "age", 15))).get("就业年龄"));
        assertEquals("Y 就业年龄", run(PERSON, rows(row(PERSON, "age", 16))).get("就业年龄"));
    }

    @Test
    void certificateMustNotBeExpiredNorExpireWithinThirtyDays() throws Exception {
        long bill = bill();
        // An already expired certificate is stored with a desc different from the 30-day message.
        // It is looked up by that desc, and its stored level is medium even though the item is
        // declared strong.
        runFor(bill, PERCRE, rows(row(PERCRE, "expirationdate", inDays(-1))));
        DynamicObject stored = new HRBaseServiceHelper("heo_checkresult").queryOne("status,desc,level",
            new QFilter[] {new QFilter("personid.id", "=", bill), new QFilter("desc", "=", "身份证件已经失效")});
        assertEquals("N medium", stored.getString("status") + " " + stored.getString("level"));
        assertEquals("N 身份证件有效期小于一个月",
            run(PERCRE, rows(row(PERCRE, "expirationdate", inDays(10)))).get("证件有效期"));
        assertEquals("Y 证件有效期", run(PERCRE, rows(row(PERCRE, "expirationdate", inDays(60)))).get("证件有效期"));
    }

    @Test
    void identityCardNumberFormatIsCheckedOnOnePageAndOnSeveral() throws Exception {
        DynamicObject idCard = load("hbss_credentialstype", 1010L);
        // Rows of this page are built as the bill entity, the entity that page edits.
        assertEquals("N 居民身份证号码的校验码不正确", run(BASE, rows(row("heo_onbrdbill", "certificatetype", idCard,
            "certificatenumber", "110105194912310021"))).get("入职证件号码"));
        assertEquals("Y 入职证件号码", run(BASE, rows(row("heo_onbrdbill", "certificatetype", idCard,
            "certificatenumber", VALID_ID))).get("入职证件号码"));
        // The extra "x", null page makes the call span several pages; the format item gives the
        // same results there.
        assertEquals("N 居民身份证号码应为18位，前17位为数字，最后一位为数字或字母X", run(PERCRE, rows(row(PERCRE,
            "credentialstype", idCard, "code", "1101051949")), "x", null).get("证件号码格式"));
        assertEquals("Y 证件号码格式", run(PERCRE, rows(row(PERCRE, "credentialstype", idCard, "code", VALID_ID)),
            "x", null).get("证件号码格式"));
        // a malformed row before a valid one
        assertEquals("N 居民身份证号码应为18位，前17位为数字，最后一位为数字或字母X", run(PERCRE, rows(row(PERCRE,
            "credentialstype", idCard, "code", "1101051949"), row(PERCRE, "credentialstype", idCard, "code", VALID_ID)),
            "x", null).get("证件号码格式"));
    }

    @Test
    void jobNumberMustBeUniqueAmongBillsInProgressAndActiveEmployees() throws Exception {
        // The bill being checked holds E001. Another bill with enrollstatus "1" also holds E001, a
        // bill with enrollstatus "2" holds E002, and an active employee record holds E003. The
        // expected results show that only the first and the last count as clashes.
        long own = bill("empnumber", "E001");
        bill("empnumber", "E001", "enrollstatus", "1");
        bill("empnumber", "E002", "enrollstatus", "2");
        long employee = save("hbss_person", "name", new LocaleString("王五"));
        save("hers_empentrelhis", "person", employee, "empnumber", "E003", "datastatus", "1", "businessstatus", "1");
        // The row's id is the checked bill's own id, so that bill is not reported as a clash with
        // itself.
        DynamicObject row = row("heo_onbrdbill", "id", own, "empnumber", "E001");
        assertEquals("N 工号与其他待入职人员重复", runFor(own, ENROLL, rows(row)).get("工号重复"));
        row.set("empnumber", "E003");
        assertEquals("N 工号与在职员工王五重复", runFor(own, ENROLL, rows(row)).get("工号重复"));
        row.set("empnumber", "E002");
        assertEquals("Y 工号重复", runFor(own, ENROLL, rows(row)).get("工号重复"));
    }

    @Test
    void mobileIsRequiredAndCheckedByTheEmployeeService() throws Exception {
        // A missing phone gets its own message, separate from the format error for a short number.
        assertEquals("N 手机号码不能为空", run(CONTACT, rows(row(CONTACT))).get("手机号码"));
        assertEquals("N 手机号码格式填写有误", run(CONTACT, rows(row(CONTACT, "phone", "1380013"))).get("手机号码"));
        assertEquals("Y 手机号码", run(CONTACT, rows(row(CONTACT, "phone", "13800138000"))).get("手机号码"));
    }

    @Test
    void avatarNeedsAPicture() throws Exception {
        // A stored user is loaded so the row carries a full user record; only the picture field
        // decides the result.
        DynamicObject user = load("bos_user", save("bos_user", "name", new LocaleString("张三")));
        assertEquals("N 头像为空", run(BASE, rows(row("heo_onbrdbill", "user", user))).get("头像"));
        assertEquals("Y 头像", run(BASE, rows(row("heo_onbrdbill", "user", user, "picturefield", "a.png"))).get("头像"));
    }

    @Test
    void requiredFieldsOfTheSchemeMustBeFilled() throws Exception {
        // several pages: every row of every page; "nickname" cannot be read from the rows, so it is not filled
        assertEquals("N 【昵称】未填写完整", run(PERSON, rows(row(PERSON, "name", new LocaleString("张三"))),
            "x", new DynamicObjectCollection()).get("个人信息必填"));
        // a simple page: its first row only
        assertEquals("N 字段【证件类型】不允许为空", run(ENROLL, rows(row("heo_onbrdbill"))).get("入职信息必填"));
        // Giving the certificate type as a bare id counts as filled.
        assertEquals("Y 入职信息必填", run(ENROLL, rows(row("heo_onbrdbill", "certificatetype", 1010L))).get("入职信息必填"));
        // a text field left blank holds an empty string
        assertEquals("N 字段【手机号码】不允许为空", run(BASE, rows(row("heo_onbrdbill"))).get("基本信息必填"));
    }

    @Test
    void marriedPersonNeedsASpouseAmongSocialRelations() throws Exception {
        long bill = bill();
        // The stored personal info marks this bill's person with marriage status 1020; the spouse
        // check reads it, not the page rows.
        save("heo_personalinfo", "person", bill, "marriagestatus", 1020L);
        String page = "heo_socialrel_update";
        assertEquals("N 社会关系中缺少配偶信息",
            runFor(bill, page, rows(row(page, "socialreltype", load("hbss_socialreltype", 1020L)))).get("配偶信息"));
        assertEquals("Y 配偶信息",
            runFor(bill, page, rows(row(page, "socialreltype", load("hbss_socialreltype", 1010L)))).get("配偶信息"));
        // A fresh bill has no stored personal info, so an empty relations page still passes.
        assertEquals("Y 配偶信息", run(page, new DynamicObjectCollection()).get("配偶信息"));
    }
}
