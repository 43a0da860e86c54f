/*
 * Tests lookups that take ids as strings. They cover a user's base info, an HR person's info, the
 * user set as current in the request context, and the break-up reasons of one type. All rows are
 * seeded through TestRows.save.
 */
package kd.hr.heo.business.basedata;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;

/** OT6 users and HR persons, OT7 break-up reasons. */
class UserServiceHelperTest {

    @Test
    void looksUpUsersPersonsAndTheCurrentUser() {
        long ann = save("bos_user", "name", "Ann", "email", "ann@x.cn", "phone", "139");
        long bob = save("bos_user", "name", "Bob", "picturefield", "bob.png");
        long person = save("hbss_person", "name", "Cid", "headsculpture", "cid.png");
        // Setting bob as the current user makes getUserDy return his row, including name and
        // picture.
        RequestContext.get().setUserId(String.valueOf(bob));

        assertEquals("ann@x.cn", UserServiceHelper.getUserBaseInfo(String.valueOf(ann)).getString("email"));
        assertEquals("cid.png", UserServiceHelper.getHRPersonInfo(String.valueOf(person)).getString("headsculpture"));
        // ann's id exists only in bos_user, so the HR person lookup returns null.
        assertNull(UserServiceHelper.getHRPersonInfo(String.valueOf(ann)));
        DynamicObject current = UserServiceHelper.getUserDy();
        assertEquals("Bob", current.getString("name"));
        assertEquals("bob.png", current.getString("picturefield"));
    }

    @Test
    void breakUpReasonsOfATypeThatAreAuditedAndEnabled() {
        // Of these five reasons, only type "1" rows with status "C" and enable "1" are returned.
        // The draft, the disabled row and the type "2" row are filtered out.
        save("heo_breakupreason", "name", "Salary", "type", "1", "status", "C", "enable", "1");
        save("heo_breakupreason", "name", "Family", "type", "1", "status", "C", "enable", "1");
        save("heo_breakupreason", "name", "Draft", "type", "1", "status", "A", "enable", "1");
        save("heo_breakupreason", "name", "Off", "type", "1", "status", "C", "enable", "0");
        save("heo_breakupreason", "name", "Other", "type", "2", "status", "C", "enable", "1");

        assertEquals(Set.of("Salary", "Family"), Arrays.stream(BreakUpReasonServiceHelper.getReasonInfo("1"))
            .map(r -> r.getString("name")).collect(Collectors.toSet()));
    }
}
