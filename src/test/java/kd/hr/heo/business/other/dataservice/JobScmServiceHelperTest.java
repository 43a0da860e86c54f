/*
 * Checks JobScmServiceHelper's lookups of job schemes in hbss_jobscm, the org filter and
 * permission result built from hbss_permfile rows, and AdminDivisionHelper's full-name lookup. The
 * first test sets the request user to 1001 before seeding, so the permission rows stored for user
 * 1001 apply to the filter and permission result.
 */
package kd.hr.heo.business.other.dataservice;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class JobScmServiceHelperTest {

    @Test
    void schemeOfAnOrgItsUseOrgAndPermittedOrgs() {
        RequestContext.get().setUserId("1001");
        long org = save("bos_org", "name", "A");
        long useOrg = save("bos_org", "name", "U");
        long permitted = save("bos_org", "name", "P");
        Date now = new Date();
        // Three schemes share a creating org: the newest, enabled, with no use org; an enabled one
        // two days older with a use org; and a disabled one nine days older.
        save("hbss_jobscm", "name", "Late", "createorg", org, "enable", "1", "createtime", now);
        long early = save("hbss_jobscm", "name", "Early", "createorg", org, "enable", "1", "useorg", useOrg,
            "createtime", HRDateTimeUtils.addDay(now, -2));
        save("hbss_jobscm", "name", "Off", "createorg", org, "enable", "0", "createtime", HRDateTimeUtils.addDay(now, -9));
        // Both permission rows are for user 1001 and entity hjms_jobscm; they differ only in org
        // and permission item, and only the first is expected to count.
        save("hbss_permfile", "user", 1001L, "org", permitted, "orgentity", "bos_org", "entitynumber", "hjms_jobscm",
            "permitem", "YJ77I0+4B7J");
        save("hbss_permfile", "user", 1001L, "org", useOrg, "orgentity", "bos_org", "entitynumber", "hjms_jobscm",
            "permitem", "other");

        // The enabled scheme from two days ago, which also has a use org, is returned over the
        // newer one; the disabled scheme is not picked.
        assertEquals("Early", JobScmServiceHelper.getJobScmByOrg(org).getString("name"));
        // Looking up by the use org finds nothing, so the lookup goes by creating org.
        assertNull(JobScmServiceHelper.getJobScmByOrg(useOrg));
        // getJobScmOrgById reads a scheme's use org by scheme id.
        assertEquals(useOrg, JobScmServiceHelper.getJobScmOrgById(early).getLong("useorg"));
        // Applied to bos_org, the filter passes only the org from the first permission row, not
        // the use org whose row has the other item.
        DynamicObject[] orgs = new HRBaseServiceHelper("bos_org").query("id",
            new QFilter[] {JobScmServiceHelper.getJobScmOrgFilters()});
        assertEquals(1, orgs.length);
        assertEquals(permitted, orgs[0].getLong("id"));
        // getJobScmPermResult reports that same single org as a list of ids.
        assertEquals(List.of(permitted), JobScmServiceHelper.getJobScmPermResult().getHasPermOrgs());
    }

    @Test
    void fullNameOfAnAdminDivision() {
        // The full name is stored on the division row and returned as is.
        long division = save("bd_admindivision", "name", "Xihu", "fullname", "Zhejiang/Hangzhou/Xihu");

        assertEquals("Zhejiang/Hangzhou/Xihu", AdminDivisionHelper.getFullName(String.valueOf(division)));
        // An id with no row and an empty id both give an empty string, not null.
        assertEquals("", AdminDivisionHelper.getFullName(String.valueOf(division + 1)));
        assertEquals("", AdminDivisionHelper.getFullName(""));
    }
}
