/*
 * Checks LoginLoseEfficacyTesk, a task that disables heo_user logins once their invitation has
 * expired. invite() chains three rows: a bill carrying a mobile number, a heo_sendregisterinvite
 * row linked to that bill with a finish date offset from now and its own enable flag, and an
 * enabled user whose number is the mobile. After one task run, each user's enable flag shows the
 * decision.
 */
package kd.hr.heo.business.infocollection.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class LoginLoseEfficacyTeskTest {

    private final HRBaseServiceHelper users = new HRBaseServiceHelper("heo_user");

    /**
     * finishDays counts from now, so -1 is yesterday and 2 is two days ahead. The invite links to
     * the bill through preonbrd, and the user always starts enabled.
     */
    private void invite(String mobile, int finishDays, String enable) {
        HRBaseServiceHelper bills = new HRBaseServiceHelper("heo_onbrdbill");
        DynamicObject bill = bills.generateEmptyDynamicObject();
        bill.set("mobile", mobile);
        bills.saveOne(bill);
        HRBaseServiceHelper invites = new HRBaseServiceHelper("heo_sendregisterinvite");
        DynamicObject invite = invites.generateEmptyDynamicObject();
        invite.set("preonbrd", bill.getLong("id"));
        invite.set("finishdate", HRDateTimeUtils.addDay(new Date(), finishDays));
        invite.set("enable", enable);
        invites.saveOne(invite);
        DynamicObject user = users.generateEmptyDynamicObject();
        user.set("number", mobile);
        user.set("enable", "1");
        users.saveOne(user);
    }

    /**
     * Reads the enable flag of the user whose number equals the mobile.
     */
    private String enable(String mobile) {
        return users.queryOne("enable", new QFilter[] {new QFilter("number", "=", mobile)}).getString("enable");
    }

    @Test
    void disablesLoginsOfExpiredEnabledInvitationsOnly() {
        // Three cases: an expired enabled invitation, an expired disabled one, and an enabled one
        // not yet due. Only the first user is expected to be disabled.
        invite("13900000001", -1, "1");
        invite("13900000002", -1, "0");
        invite("13900000003", 2, "1");

        // Runs the task directly with the current request context and an empty parameter map.
        new LoginLoseEfficacyTesk().execute(RequestContext.get(), new HashMap<>());

        assertEquals("0", enable("13900000001"));
        assertEquals("1", enable("13900000002"));
        assertEquals("1", enable("13900000003"));
    }
}
