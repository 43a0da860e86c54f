/*
 * Checks the pre-entry validate service end to end: the register step stores one result per item,
 * and its side bar, list and counts summarise them by item category; ignoring results, rerunning
 * after data is fixed, the shortcut for enrolled persons, new-entry checks over the bill page, and
 * attachment collection with the handle step. storeScheme runs once before all tests and saves the
 * check type, four item categories, a scheme with two attachment rows, and items for the register,
 * handle and new segments. Each test saves its own bill and reads results back from
 * heo_checkresult by item name, so tests do not share result rows.
 */
package kd.hr.heo.business.validate.service;

import static kd.hr.heo.business.TestRows.row;
import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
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
import kd.hr.heo.business.file.dataservice.PreEntryFileDataServiceHelper;
import kd.hr.heo.common.checkenum.CheckStatusEnum;

class PreEntryValidateServiceImplTest {

    private static final String PERSON = "heo_personalinfo_update";
    private static final String EDU = "heo_educationexp_update";
    private static final String BILL = "heo_onbrdbill";
    /**
     * One service instance from the factory, shared by every test.
     */
    private static final IPreEntryValidateService SVC = PreEntryValidateFactory.getPreEntryValidateService();

    /** A scheme item: with a handler it is a check item, without one a required field of its page. */
    private static void item(long scheme, long category, String name, String segment, String page, String field,
        String handler, String level) {
        // itemtype holds the item's category id; the side bar is keyed by that id and the list by
        // the category name. The handler is always prefixed with the impl package.
        save("heo_checkschemeitem", "schemeid", scheme, "itemtype", category, "name", new LocaleString(name),
            "segment", segment, "pagekey", page, "field", field, "level", level, "isrequired", handler == null,
            "handler", handler == null ? null : "kd.hr.heo.business.validate.impl." + handler);
    }

    @BeforeAll
    static void storeScheme() {
        // Id 1010 is the typeId that param and the attachment query send.
        save("heo_checktype", "id", 1010L, "number", "1010");
        // Each entry is id, number and name of a category; the list entries are named after these
        // names.
        String[][] categories = {{"1010", "01", "基本信息"}, {"1020", "02", "经历信息"}, {"1030", "03", "入职材料"},
            {"1090", "09", "信息核验"}};
        for (String[] c : categories) {
            save("heo_checkitemtype", "id", Long.parseLong(c[0]), "number", c[1], "name", new LocaleString(c[2]));
        }
        save("hbss_marriagestatus", "id", 1020L, "name", new LocaleString("已婚"));
        save("hbss_socialreltype", "id", 1010L, "name", new LocaleString("配偶"));
        HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_checkscheme");
        // The scheme is built in memory so its attachment entries can be added before it is saved;
        // saveOne returns the saved record, which carries the new id.
        DynamicObject scheme = helper.generateEmptyDynamicObject();
        scheme.set("org", 100000L);
        scheme.set("type", 1010L);
        for (String name : new String[] {"身份证复印件", "学历证书"}) {
            DynamicObject row = scheme.getDynamicObjectCollection("attachentry").addNew();
            row.set("attachtype", save("heo_attachtype", "name", new LocaleString(name), "icon", name + ".png"));
            // These values reappear as actualNum 1 and copyNum 2 in getAttachCheckItem.
            row.set("actualnum", 1);
            row.set("copynum", 2);
        }
        long s = helper.saveOne(scheme).getLong("id");
        item(s, 1010L, "就业年龄", "register", PERSON, "age", "EmpAgeValidator", "strong");
        item(s, 1010L, "个人信息必填", "register", PERSON, null, "RequireMsgValidator", "weak");
        // A required field of the person page; the page's RequireMsgValidator names it when it is
        // empty.
        item(s, 1010L, "身高", "register", PERSON, "height", null, null);
        item(s, 1020L, "教育经历", "register", EDU, null, "EduExperienceValidator", "medium");
        item(s, 1090L, "配偶信息", "register", "heo_socialrel_update", "socialreltype", "SocialRelationValidator", "medium");
        // The attachment items share their names with the attachment types, which lets the handle
        // step check each attachment type.
        item(s, 1030L, "身份证复印件", "handle", "heo_attachcollect", "status", "AttachCollectValidator", "strong");
        item(s, 1030L, "学历证书", "handle", "heo_attachcollect", "status", "AttachCollectValidator", "weak");
        // the new-entry bill page; the emergency phone's page has no required fields, so its handler throws
        item(s, 1010L, "证件号码", "new", BILL, "certificatenumber", "IDCardFormatValidator", "strong");
        item(s, 1010L, "手机号码", "new", BILL, "mobile", "PhoneValidator", "strong");
        item(s, 1010L, "紧急联系电话", "new", PERSON, "mobile", "PhoneValidator", "weak");
        item(s, 1010L, "邮箱", "new", BILL, "email", "EmailValidator", "weak");
        item(s, 1010L, "入职单必填", "new", BILL, null, "RequireMsgValidator", "weak");
        // A required field of the bill page, reported by the RequireMsgValidator of the "new"
        // segment.
        item(s, 1010L, "生效日期", "new", BILL, "effectdate", null, null);
    }

    /**
     * With page data, the bill's data is loaded through pageDataMap for the given page-set key;
     * the count and list calls are made without it.
     */
    private static Map<String, Object> param(long org, long bill, String segment, boolean withPageData) {
        Map<String, Object> param = new HashMap<>();
        param.put("org", org);
        param.put("typeId", 1010L);
        param.put("personId", bill);
        param.put("segment", segment);
        if (withPageData) {
            param.put("dataMap", PreEntryFileDataServiceHelper.pageDataMap("heo_reoebpFile", bill));
        }
        return param;
    }

    /** Stored results of the person by item name: "status desc level". */
    private static Map<String, String> results(long bill) {
        Map<String, String> map = new HashMap<>();
        for (DynamicObject r : new HRBaseServiceHelper("heo_checkresult").query("id,schemeitemid.name,status,desc,level",
            new QFilter[] {new QFilter("personid.id", "=", bill)})) {
            // Values read "status desc level"; a null level reads as the text "null" in the
            // string.
            map.put(r.getString("schemeitemid.name"), r.getString("status") + " " + r.getString("desc") + " " + r.getString("level"));
        }
        return map;
    }

    /**
     * Returns 0 when no stored result carries the item name.
     */
    private static long resultId(long bill, String itemName) {
        for (DynamicObject r : new HRBaseServiceHelper("heo_checkresult").query("id,schemeitemid.name",
            new QFilter[] {new QFilter("personid.id", "=", bill)})) {
            if (itemName.equals(r.getString("schemeitemid.name"))) {
                return r.getLong("id");
            }
        }
        return 0L;
    }

    private static Object status(Map<String, Map<String, Object>> sideBar, String category) {
        return sideBar.get(category).get("status");
    }

    private static Map<String, Integer> counts(int fail, int toSupply, int verifiable, int pass) {
        // The type and item counts are fixed: the register segment has four items with handlers
        // across three categories (two in 1010, one in 1020, one in 1090).
        return Map.of("checkTypeCount", 3, "checkItemCount", 4, "failCount", fail, "toSupplyCount", toSupply,
            "verifiableCount", verifiable, "passCount", pass);
    }

    /** A new bill's page data with the given mobile, identity number, email and effect date. */
    private static Map<String, Object> billPage(String mobile, String idNumber, String email, Date effectDate) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        // The certificate type is given as a bare id; the identity check still needs the
        // credential type saved by the test that uses this page.
        rows.add(row(BILL, "mobile", mobile, "certificatetype", 1010L, "certificatenumber", idNumber, "email", email,
            "effectdate", effectDate));
        return new HashMap<>(Map.of(BILL, rows));
    }

    private static List<String> newEntryCheck(Map<String, Object> dataMap) throws Exception {
        List<String> results = new ArrayList<>();
        // Results come back in the order the "new" items were saved, one per item with a handler;
        // the required effect date shows up inside the RequireMsgValidator result.
        for (Map<String, Object> result : SVC.getNewEntryCheckResult(new HashMap<>(Map.of("segment", "new", "dataMap", dataMap)))) {
            results.add(result.get("status") + " " + result.get("msg") + " " + result.get("level"));
        }
        return results;
    }

    private static Map<String, Object> newEntryCheckByPage(Map<String, Object> dataMap) throws Exception {
        // Every item checks this page and field, as the existing comment in the test explains.
        return SVC.getNewEntryCheckResultByPage(
            new HashMap<>(Map.of("segment", "new", "dataMap", dataMap, "pageKey", BILL, "field", "mobile")));
    }

    @Test
    void registerCheckStoresItemResultsThatSideBarListAndCountsAgreeWith() throws Exception {
        assertTrue(SVC instanceof PreEntryValidateServiceImpl);
        // Status "1" keeps the bill in progress, so its handlers run.
        long bill = save("heo_onbrdbill", "name", new LocaleString("张三"), "enrollstatus", "1");
        // Age 15, married, no height and no education or relation records: each of the four
        // register items fails in its own way.
        long info = save("heo_personalinfo", "person", bill, "name", new LocaleString("张三"), "age", 15,
            "marriagestatus", 1020L);

        // org 555 has no scheme: the service falls back to org 100000
        Map<String, Map<String, Object>> side = SVC.getRegisterCheckResult(param(555L, bill, "register", true));
        assertEquals(Map.of("就业年龄", "N 就业年龄小于16岁 strong", "个人信息必填", "N 【身高】未填写完整 weak",
            "教育经历", "N 教育经历不可为空 medium", "配偶信息", "N 社会关系中缺少配偶信息 medium"), results(bill));
        // A failed strong item makes category 1010 FAIL; the failed medium item makes 1020
        // TOSUPPLY, while the failed medium item in 1090 makes it VERIFIABLE.
        assertEquals(CheckStatusEnum.FAIL, status(side, "1010"));
        assertEquals(CheckStatusEnum.TOSUPPLY, status(side, "1020"));
        assertEquals(CheckStatusEnum.VERIFIABLE, status(side, "1090"));
        // fail 1 is the age item, toSupply 2 are the weak required item and the education item,
        // and verifiable 1 is the spouse item.
        assertEquals(counts(1, 2, 1, 0), SVC.getRegisterCheckCount(param(555L, bill, "register", false)));
        Map<String, String> list = new HashMap<>();
        for (Map<String, Object> row : SVC.getRegisterCheckList(param(555L, bill, "register", false))) {
            list.put((String) row.get("itemName"), row.get("status") + " " + row.get("msg"));
        }
        // One entry per category, with the status code and the category name followed by the
        // status text.
        assertEquals(Map.of("基本信息", "fail 基本信息：不通过", "经历信息", "tosupply 经历信息：待补充",
            "信息核验", "verifiable 信息核验：可调整"), list);

        // ignoring clears medium/weak and verifiable items, never a failed strong one
        for (String name : new String[] {"就业年龄", "教育经历", "配偶信息"}) {
            // After ignoring, counts move to fail 1, toSupply 1, pass 2: the strong age failure
            // and the unignored required item stay, while education and spouse count as passed.
            SVC.ignoreItemValidate(Map.of("resultId", resultId(bill, name), "isIgnore", 1));
        }
        side = SVC.getRegisterCheckResult(param(555L, bill, "register", false));
        assertEquals(CheckStatusEnum.FAIL, status(side, "1010"));
        assertEquals(CheckStatusEnum.PASS, status(side, "1020"));
        assertEquals(CheckStatusEnum.PASS, status(side, "1090"));
        assertEquals(counts(1, 1, 0, 2), SVC.getRegisterCheckCount(param(555L, bill, "register", false)));

        // fixed data: the same result rows are updated
        long ageResult = resultId(bill, "就业年龄");
        HRBaseServiceHelper infoHelper = new HRBaseServiceHelper("heo_personalinfo");
        DynamicObject infoRow = infoHelper.queryOne("id,age,height", info);
        infoRow.set("age", 20);
        infoRow.set("height", "175");
        infoHelper.updateOne(infoRow);
        // With stored education and spouse records, pageDataMap now finds rows for those pages.
        save("heo_educationexp", "person", bill);
        save("heo_socialrel", "person", bill, "socialreltype", 1010L);
        side = SVC.getRegisterCheckResult(param(555L, bill, "register", true));
        assertEquals(Map.of("就业年龄", "Y 就业年龄 strong", "个人信息必填", "Y 个人信息必填 weak",
            "教育经历", "Y 教育经历 medium", "配偶信息", "Y 配偶信息 medium"), results(bill));
        assertEquals(ageResult, resultId(bill, "就业年龄"));
        for (String category : new String[] {"1010", "1020", "1090"}) {
            assertEquals(CheckStatusEnum.PASS, status(side, category));
        }
        assertEquals(counts(0, 0, 0, 4), SVC.getRegisterCheckCount(param(555L, bill, "register", false)));
    }

    @Test
    void enrolledPersonIsStoredAsPassedWithoutRunningHandlers() throws Exception {
        // Status "2" marks the person as enrolled; every register item is stored as passed without
        // running its handler, so desc is the item name and the level is empty, four results in
        // all.
        long bill = save("heo_onbrdbill", "enrollstatus", "2");
        SVC.triggerPageCheck(param(100000L, bill, "register", true));
        Map<String, String> stored = results(bill);
        assertEquals("Y 就业年龄 ", stored.get("就业年龄"));
        assertEquals("Y 教育经历 ", stored.get("教育经历"));
        assertEquals(4, stored.size());
    }

    @Test
    void newEntryCheckRunsEachItemOnItsOwnPageAndByPageGivesTheLastItemsResult() throws Exception {
        // This class saves no credential type in storeScheme, so the identity check's type is
        // saved here.
        save("hbss_credentialstype", "id", 1010L, "number", "1010_S", "name", new LocaleString("居民身份证"));
        Map<String, Object> good = billPage("13800138000", "310104198805122639", "zhangsan@example.com", new Date());
        // The bad page has a short mobile, a wrong check digit, no email and no effect date; the
        // missing email still passes because email is not required.
        Map<String, Object> bad = billPage("12345", "310104198805122630", null, null);

        // a handler that fails gives its own item N and the items after it still run
        assertEquals(List.of("Y null strong", "Y null strong", "N 解析校验项【紧急联系电话】时出错 weak", "Y null weak",
            "Y null weak"), newEntryCheck(good));
        // In the bad run the required-field failure names the effect date.
        assertEquals(List.of("N 居民身份证号码的校验码不正确 strong", "N 手机号码格式填写有误 strong",
            "N 解析校验项【紧急联系电话】时出错 weak", "Y null weak", "N 字段【生效日期】不允许为空 weak"), newEntryCheck(bad));

        // "by page": every item checks the caller's page and field, so only the last item's result is the page's
        assertEquals("Y", newEntryCheckByPage(good).get("status"));
        Map<String, Object> byPage = newEntryCheckByPage(bad);
        assertEquals("N", byPage.get("status"));
        // The message is that of the last item, the required-field check.
        assertEquals("字段【生效日期】不允许为空", byPage.get("msg"));
    }

    @Test
    void attachmentsAreListedMarkedCollectedAndCheckedInTheHandleStep() throws Exception {
        long bill = save("heo_onbrdbill", "enrollstatus", "1");
        Map<String, Object> query = Map.of("typeId", 1010L, "personId", bill);
        List<Map<String, Object>> attachments = SVC.getAttachCheckItem(new HashMap<>(query));
        // Attachments are listed in the order of the scheme's attachment rows.
        assertEquals("身份证复印件", attachments.get(0).get("attTypeName"));
        assertEquals("学历证书", attachments.get(1).get("attTypeName"));
        // Before anything is collected the id is 0 and the status false.
        assertEquals(List.of(0L, false, 1, 2), List.of(attachments.get(0).get("id"), attachments.get(0).get("status"),
            attachments.get(0).get("actualNum"), attachments.get(0).get("copyNum")));

        // a row of the list sent back to mark it collected: inserted, then updated by id
        Map<String, Object> row = new HashMap<>(attachments.get(0));
        row.put("personId", bill);
        row.put("status", 1);
        long id = SVC.updateAttachCollStatus(row);
        Map<String, Object> first = SVC.getAttachCheckItem(new HashMap<>(query)).get(0);
        assertEquals(List.of(id, true), List.of(first.get("id"), first.get("status")));
        // With the returned id set, the same record is updated, and status 0 lists it as not
        // collected again.
        row.put("id", id);
        row.put("status", 0);
        assertEquals(id, SVC.updateAttachCollStatus(row));
        assertEquals(false, SVC.getAttachCheckItem(new HashMap<>(query)).get(0).get("status"));
        // It is marked collected again so the handle step finds the first attachment present.
        row.put("status", 1);
        SVC.updateAttachCollStatus(row);

        Map<String, Object> param = param(100000L, bill, "handle", false);
        // The handle step gets an empty dataMap; the attachment items read the stored collection
        // records instead.
        param.put("dataMap", new HashMap<>());
        Map<String, Map<String, Object>> handle = SVC.getHandleCheckResult(param);
        Map<String, String> stored = results(bill);
        // The collected strong attachment passes; the weak one, never collected, fails, which
        // makes category 1030 TOSUPPLY.
        assertEquals("Y 身份证复印件 strong", stored.get("身份证复印件"));
        assertEquals("N 学历证书未验证 weak", stored.get("学历证书"));
        assertEquals(CheckStatusEnum.TOSUPPLY, status(handle, "1030"));
        // the register step (no personal data: the strong age check fails) is folded into one entry
        Map<String, Object> register = handle.get("OnboardingInformationCheck");
        assertEquals(CheckStatusEnum.FAIL, register.get("status"));
        // The folded entry's itemList holds three entries.
        assertEquals(3, ((List<?>) register.get("itemList")).size());
        assertEquals("N 就业年龄小于16岁 strong", stored.get("就业年龄"));
    }
}
