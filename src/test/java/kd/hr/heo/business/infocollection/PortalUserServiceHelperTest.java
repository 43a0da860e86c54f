/*
 * Exercises PortalUserServiceHelper's portal accounts, each keyed by a mobile number with a
 * password and an enable flag. addUser takes number-to-password maps and accepts a number that
 * already has an account. selUser finds only enabled accounts matching both number and password.
 * updateUserNumber renames numbers pairwise by array index, updateEnable disables by number, and
 * selUserPassWord and getUserCount see only enabled accounts.
 */
package kd.hr.heo.business.infocollection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class PortalUserServiceHelperTest {

    @Test
    void portalAccountsAreAddedLoggedInRenumberedAndDisabled() {
        PortalUserServiceHelper.addUser(Map.of("13800000001", "p1", "13800000002", "p2"));
        PortalUserServiceHelper.addUser(Map.of("13800000004", "p4"));

        assertNotNull(PortalUserServiceHelper.selUser("13800000001", "p1"));
        // A wrong password for an existing number gives null.
        assertNull(PortalUserServiceHelper.selUser("13800000001", "p2"));

        // Old and new numbers pair by index: 13800000004 becomes 13900000004 and 13800000002
        // becomes 13800000009.
        PortalUserServiceHelper.updateUserNumber(new String[] {"13800000004", "13800000002"},
            new String[] {"13900000004", "13800000009"});
        PortalUserServiceHelper.updateEnable(new String[] {"13800000001"});

        // Once disabled, an account is not found even with the right password. Renamed accounts
        // log in with their new numbers and old passwords.
        assertNull(PortalUserServiceHelper.selUser("13800000001", "p1"));
        assertNotNull(PortalUserServiceHelper.selUser("13800000009", "p2"));
        assertNotNull(PortalUserServiceHelper.selUser("13900000004", "p4"));
        // Of the three numbers, only 13800000009 still has an enabled account: 001 is disabled and
        // 002 was renamed.
        DynamicObject[] enabled = PortalUserServiceHelper.selUserPassWord(
            new String[] {"13800000001", "13800000002", "13800000009"});
        assertEquals(1, enabled.length);
        assertEquals("p2", enabled[0].getString("password"));
    }

    @Test
    void userCountCountsEnabledAccountsPerNumber() {
        PortalUserServiceHelper.addUser(Map.of("13700000001", "a", "13700000002", "b", "13700000003", "c"));
        // A second account for 13700000001 gives that number two enabled accounts.
        PortalUserServiceHelper.addUser(Map.of("13700000001", "d"));
        PortalUserServiceHelper.updateEnable(new String[] {"13700000003"});

        HashMap<String, Object> counts = PortalUserServiceHelper.getUserCount(
            new String[] {"13700000001", "13700000002", "13700000003"});

        // The disabled number 13700000003 has no entry at all rather than a count of zero.
        assertEquals(Map.of("13700000001", 2, "13700000002", 1), counts);
    }
}
