/*
 * Sends registration invites for four onboarding bills through SendRegisterinviteServceHelper's
 * two send methods, then reads the invites back. It checks their finish dates, enabled flag, the
 * creator taken from the request's user and the expired flag. It then disables one bill's invite
 * and checks that it no longer appears in the read.
 */
package kd.hr.heo.business.register.dataservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class SendRegisterinviteServceHelperTest {

    /**
     * An empty bill is enough, since the invite rows only need its id.
     */
    private long bill() {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_onbrdbill");
        return helper.saveOne(helper.generateEmptyDynamicObject()).getLong("id");
    }

    @Test
    void invitesAreSentReadWhileEnabledAndDisabled() throws Exception {
        RequestContext.get().setUserId("1001");
        long a = bill();
        long b = bill();
        long c = bill();
        long d = bill();
        HashMap<Long, String> finishDates = new HashMap<>();
        finishDates.put(a, "2027-01-10");
        finishDates.put(b, "2027-01-20");
        // This form takes a map from bill id to a finish-date string; the same map later serves as
        // the expected dates.
        SendRegisterinviteServceHelper.sendCollRegisterInvite(new Object[] {a, b}, finishDates, false);
        // Bills c and d are added only so the loop below finds their expected dates, after the
        // first send has already used the map.
        finishDates.put(c, "2027-01-20");
        finishDates.put(d, "2027-01-20");
        // This form takes parallel lists. Here the date list holds a single date, yet both c and d
        // are expected to carry it, and the final argument is true.
        SendRegisterinviteServceHelper.sendRegisterInvite(new Object[] {c, d}, List.of("1010", "1020"),
            List.of(HRDateTimeUtils.parseDate("2027-01-20")), true);

        DynamicObject[] invites = SendRegisterinviteServceHelper.getRgisterInvite(new Object[] {a, b, c, d});
        assertEquals(4, invites.length);
        for (DynamicObject invite : invites) {
            long bill = invite.getLong("preonbrd");
            assertEquals(HRDateTimeUtils.parseDate(finishDates.get(bill)), invite.getDate("finishdate"));
            assertEquals("1", invite.getString("enable"));
        }
        // After the send with true, the invite for c reports isexpired as true.
        DynamicObject shared = SendRegisterinviteServceHelper.serviceHelper.queryOne("creator,isexpired",
            new QFilter[] {new QFilter("preonbrd", "=", c)});
        // The creator is the request's user id, set as the text 1001 and read back as a long.
        assertEquals(1001L, shared.getLong("creator"));
        assertTrue(shared.getBoolean("isexpired"));

        // After a's invite is disabled, reading a and b returns b alone, so getRgisterInvite
        // returns only enabled invites.
        SendRegisterinviteServceHelper.updateEnableRgisterInvite(new Object[] {a});
        invites = SendRegisterinviteServceHelper.getRgisterInvite(new Object[] {a, b});
        assertEquals(1, invites.length);
        assertEquals(b, invites[0].getLong("preonbrd"));
    }
}
