/*
 * Exercises the onboarding dashboard queries of HEOPersonInfoServiceHelper. Before each test, user
 * 1001 gets permission on an admin-org root including its children and on business unit A, and the
 * cached org list is cleared. Bills default to passing every filter, and each test changes one
 * field to show which bills are selected, how cached board conditions are used, and which
 * personal, education, work and job figures are built.
 */
package kd.hr.heo.business.basedata;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class HEOPersonInfoServiceHelperTest {

    private final HEOPersonInfoServiceHelper helper = HEOPersonInfoServiceHelper.getInstance();
    private final Date today = HRDateTimeUtils.truncateDate(new Date());
    private long root;
    private long child;
    private long other;
    private long hrbuA;
    private long hrbuB;

    /** A bill matching every dashboard condition, with the given fields changed. */
    private long bill(Object... changes) {
        // Defaults are effective today, under the child org, in unit A, with enroll status 2 and
        // source 2.
        Map<String, Object> fields = new HashMap<>(Map.of("effectdate", today, "aadminorg", child, "org", hrbuA,
            "enrollstatus", "2", "billresource", "2"));
        for (int i = 0; i < changes.length; i += 2) {
            fields.put((String) changes[i], changes[i + 1]);
        }
        // Flattens the map back into the field, value pairs that TestRows.save expects.
        Object[] flat = fields.entrySet().stream().flatMap(e -> java.util.stream.Stream.of(e.getKey(), e.getValue())).toArray();
        return save("heo_onbrdbill", flat);
    }

    private Map<String, Object> params(Object... extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("dtstartdate", HRDateTimeUtils.format(HRDateTimeUtils.addDay(today, -1), "yyyy-MM-dd"));
        params.put("dtenddate", HRDateTimeUtils.format(today, "yyyy-MM-dd"));
        params.put("mainKey", "board");
        for (int i = 0; i < extra.length; i += 2) {
            params.put((String) extra[i], extra[i + 1]);
        }
        return params;
    }

    @BeforeEach
    void permissions() {
        RequestContext.get().setUserId("1001");
        root = save("haos_adminorg", "name", "Root");
        child = save("haos_adminorg", "name", "Child", "parent", root);
        other = save("haos_adminorg", "name", "Other");
        hrbuA = save("bos_org", "name", "A");
        hrbuB = save("bos_org", "name", "B");
        // includesub extends the root permission to child, while other stays unpermitted.
        save("hbss_permfile", "user", 1001L, "org", root, "orgentity", "haos_adminorg", "includesub", true);
        save("hbss_permfile", "user", 1001L, "org", hrbuA, "orgentity", "bos_org", "entitynumber", "heo_onbrdbill");
        // Clears the cached permitted-org list for user 1001 so the new permission files are read.
        HRAppCache.get("heo").put("getOrgListFromPermFiles_1001", null);
    }

    @Test
    void dashboardBillsFollowDatesPermittedOrgsStatusAndSource() {
        // Only match and atRoot pass every default filter. The bill under other fails the org
        // permission, otherHrbu fails the unit, and the rest fail on status, the
        // yesterday-to-today window, or source.
        long match = bill();
        long atRoot = bill("aadminorg", root);
        bill("aadminorg", other);
        long otherHrbu = bill("org", hrbuB);
        bill("enrollstatus", "1");
        bill("effectdate", HRDateTimeUtils.addDay(today, -5));
        bill("billresource", "1");
        long left = bill("enrollstatus", "-1");

        assertEquals(Set.of(match, atRoot), helper.getOnbrdBillBase(params()));
        // bdorganscope narrows the result to the child org alone, dropping the root bill.
        assertEquals(Set.of(match), helper.getOnbrdBillBase(params("bdorganscope", String.valueOf(child))));
        // An explicit unit list selects the unit-B bill even though B has no permission file.
        assertEquals(Set.of(otherHrbu), helper.getOnbrdBillBase(params("hrbu", List.of(hrbuB))));
        // With second argument 1, the first row of the condition is the status -1 bill, which the
        // default base query excludes.
        assertEquals(Set.of(left), Set.of(new HRBaseServiceHelper("heo_onbrdbill")
            .query("id", helper.getQueryCondition(params(), "1"))[0].getLong("id")));

        // Empty params make getOnbrdBillBase fall back to the condition map cached under
        // heo_chartstatistics.
        HRAppCache.get("heo").put("heo_chartstatistics", helper.getQueryConditionMap(params("bdorganscope", List.of(child)), null));
        assertEquals(Set.of(match), helper.getOnbrdBillBase(new HashMap<>()));
    }

    @Test
    void withoutCachedBoardConditionsNoBillIsSelected() {
        bill("aadminorg", other);
        // A null cached map selects no bill at all.
        HRAppCache.get("heo").put("heo_chartstatistics", null);
        assertEquals(Set.of(), helper.getOnbrdBillBase(new HashMap<>()));
    }

    @Test
    void dashboardFiguresOfTheSelectedBills() throws Exception {
        long hrbuC = save("bos_org", "name", "C");
        long bill = bill("org", hrbuC);
        // Status 1 keeps this bill out, so its gender must not appear as gender1.
        long excluded = bill("org", hrbuC, "enrollstatus", "1");
        save("heo_personalinfo", "person", bill, "gender", "2", "age", 30,
            "marriagestatus", save("hbss_marriagestatus", "name", "Married"));
        save("heo_personalinfo", "person", excluded, "gender", "1");
        save("heo_educationexp", "person", bill, "education", save("hbss_education", "name", "Master"));
        save("heo_careerexp_update", "person", bill, "startdate", HRDateTimeUtils.parseDate("2020-01-15"),
            "enddate", HRDateTimeUtils.parseDate("2020-03-10"));
        long family = save("hjms_jobfamily", "name", "Eng");
        long job = save("hjms_job", "name", "Dev", "jobfamily", family);
        new HRBaseServiceHelper("heo_onbrdbill").updateOne(jobOf(bill, job));

        Map<String, Object> params = params("hrbu", List.of(hrbuC));
        Map<String, Object> personal = helper.queryPersonalInfoByMap(params);
        // Figure keys end with a row index, here 0 for the one selected bill.
        assertEquals("2", personal.get("gender0"));
        assertEquals("30", personal.get("age_count0"));
        assertEquals(1, ((Map<?, ?>) personal.get("marriagestatus0")).size());
        assertEquals(List.of("Married"), List.copyOf(((Map<?, ?>) personal.get("marriagestatus0")).values()));
        assertEquals(null, personal.get("gender1"));
        assertEquals(List.of("Master"), List.copyOf(((Map<?, ?>) helper.queryEducationeXpByMap(params).get("educationname0")).values()));
        assertEquals(Map.of("workxp0", "2"), helper.queryWorkeXpByMap(params));
        // queryJobByMap takes the built query condition rather than the raw params.
        Map<String, Object> jobs = helper.queryJobByMap(helper.getQueryCondition(params, null));
        assertEquals(Map.of(String.valueOf(job), "Dev"), jobs.get("jobname0"));
        assertEquals(Map.of(String.valueOf(family), "Eng"), jobs.get("jobfamilyname0"));
    }

    private static DynamicObject jobOf(long bill, long job) {
        // Loads the bill with only its ajob field and sets that field to the job id.
        DynamicObject row = new HRBaseServiceHelper("heo_onbrdbill").queryOne("ajob", bill);
        row.set("ajob", job);
        return row;
    }
}
