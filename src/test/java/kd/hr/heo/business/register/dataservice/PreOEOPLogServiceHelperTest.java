/*
 * Writes operation-log rows through PreOEOPLogServiceHelper and reads them back for one bill. It
 * checks that selPerOEOLog returns only that bill's rows, oldest first, with the bill's and user's
 * names reachable through reference fields. It also checks that each stored row carries the
 * request's tenant id and the given user as creator.
 */
package kd.hr.heo.business.register.dataservice;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;

class PreOEOPLogServiceHelperTest {

    @Test
    void operationLogIsWrittenAndListedOldestFirst() throws InterruptedException {
        RequestContext.get().setTenantId("t1");
        long bill = save("heo_onbrdbill", "name", "张三");
        long other = save("heo_onbrdbill", "name", "李四");
        long user = save("bos_user", "name", "HR小王");

        PreOEOPLogServiceHelper.savePerOEOLog("提交", "提交登记", bill, user);
        // The short pause gives the second log a later timestamp, so the oldest-first order the
        // assertions expect does not rest on a tie.
        Thread.sleep(5);
        PreOEOPLogServiceHelper.savePerOEOLog("审核", "审核通过", bill, user);
        // This log belongs to a second bill and must be filtered out, which is why two rows, not
        // three, are expected.
        PreOEOPLogServiceHelper.savePerOEOLog("提交", "别人的", other, user);

        DynamicObject[] logs = PreOEOPLogServiceHelper.selPerOEOLog(bill);
        assertEquals(2, logs.length);
        assertEquals("提交", logs[0].getString("name"));
        assertEquals("审核通过", logs[1].getString("description"));
        assertEquals("审核", logs[1].getString("operation"));
        assertEquals("张三", logs[0].getString("peronbrdid.name"));
        assertEquals("HR小王", logs[0].getString("userid.name"));
        // tenantid and creator are not part of the list read, so the first row is read again by
        // its id.
        DynamicObject stored = PreOEOPLogServiceHelper.PRE_OE_OP_LOG_HELPER.queryOne("tenantid,creator",
            logs[0].getLong("id"));
        assertEquals("t1", stored.getString("tenantid"));
        assertEquals(user, stored.getLong("creator"));
    }
}
