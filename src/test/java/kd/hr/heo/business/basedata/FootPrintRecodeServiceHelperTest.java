/*
 * Verifies that each footprint-recording overload stamps the bill id, creator, pre-enrollment
 * state and enrollment status. It compares the whole set of stamped rows at once.
 */
package kd.hr.heo.business.basedata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class FootPrintRecodeServiceHelperTest {

    /** "bpid/creator/preenrollstatus/enrollstatus" of every stamped footprint. */
    private static Set<String> footprints() {
        // Counts only rows that have a createtime, and the resulting set ignores order and
        // duplicates.
        return Arrays.stream(FootPrintRecodeServiceHelper.serviceHelper.query(
                "bpid,creator,preenrollstatus,enrollstatus", new QFilter[] {new QFilter("createtime", "!=", null)}))
            .map(r -> r.getLong("bpid") + "/" + r.getLong("creator") + "/" + r.getLong("preenrollstatus") + "/"
                + r.getString("enrollstatus"))
            .collect(Collectors.toSet());
    }

    @Test
    void recordsStatusChangesPerBillIdOrGuest() {
        RequestContext.get().setUserId("1001");
        HRBaseServiceHelper bills = new HRBaseServiceHelper("heo_onbrdbill");
        DynamicObject bill = bills.generateEmptyDynamicObject();
        bill.set("modifier", 2002L);
        bills.saveOne(bill);
        // Reloaded with only id and modifier, because the expected creator 2002 is the bill's
        // modifier.
        DynamicObject loaded = bills.queryOne("id,modifier", bill.getLong("id"));

        FootPrintRecodeServiceHelper.saveBPRecord(loaded, "11", "1");
        FootPrintRecodeServiceHelper.saveBPRecord(new DynamicObject[] {loaded}, "12", "1");
        FootPrintRecodeServiceHelper.saveBPRecord(new Object[] {bill.getLong("id") + 1}, "13", "2");
        FootPrintRecodeServiceHelper.saveBPRecordForGuest(new Object[] {bill.getLong("id") + 2}, "14", "-2");

        long id = bill.getLong("id");
        // Rows recorded from bill objects take the bill's modifier, 2002, as creator. A bare id
        // takes the context user, 1001. The guest overload records -1.
        assertEquals(Set.of(id + "/2002/11/1", id + "/2002/12/1", (id + 1) + "/1001/13/2", (id + 2) + "/-1/14/-2"),
            footprints());
    }
}
