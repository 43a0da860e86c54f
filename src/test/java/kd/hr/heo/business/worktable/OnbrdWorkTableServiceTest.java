/*
 * Checks that getMainOrgFilter keeps only onboarding bills whose given org field holds an org the
 * current user is permitted. The test sets user 1001 and saves two orgs, a permission row for org
 * A on heo_onbrdbill, and two bills with org and hrbu swapped. It then queries with a filter on
 * each field.
 */
package kd.hr.heo.business.worktable;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class OnbrdWorkTableServiceTest {

    @Test
    void mainOrgFilterKeepsBillsOfPermittedOrgs() {
        // Must match the user 1001L in the permission row saved below.
        RequestContext.get().setUserId("1001");
        long permitted = save("bos_org", "name", "A");
        long other = save("bos_org", "name", "B");
        save("hbss_permfile", "user", 1001L, "org", permitted, "orgentity", "bos_org", "entitynumber", "heo_onbrdbill");
        long mine = save("heo_onbrdbill", "org", permitted, "hrbu", other);
        long theirs = save("heo_onbrdbill", "org", other, "hrbu", permitted);
        HRBaseServiceHelper bills = new HRBaseServiceHelper("heo_onbrdbill");

        QFilter byOrg = OnbrdWorkTableService.getMainOrgFilter("heo_onbrdbill", "org");
        QFilter byHrbu = OnbrdWorkTableService.getMainOrgFilter("heo_onbrdbill", "hrbu");

        DynamicObject[] found = bills.query("id", new QFilter[] {byOrg});
        // Only the bill whose "org" is the permitted org passes; the other's org is B.
        assertEquals(1, found.length);
        assertEquals(mine, found[0].getLong("id"));
        // Filtering on hrbu selects the other bill, so the filter follows the field name it is
        // given.
        assertEquals(theirs, bills.query("id", new QFilter[] {byHrbu})[0].getLong("id"));
    }
}
