/*
 * Checks PreoebpstateCache. getPageCahe reads every state row into TracePageInfo objects ordered
 * by step, then by status, and keeps that list until cleanPageCache is called.
 * getPreOeBpStateObject picks one state out of such a list by its status id.
 */
package kd.hr.heo.business.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class PreoebpstateCacheTest {

    /**
     * Each state's page and method are built from its status id, so a lookup result can be matched
     * against the status that was asked for.
     */
    private static void state(long step, String status, String operationType, String next) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_preoebpstate");
        DynamicObject row = helper.generateEmptyDynamicObject();
        row.set("preoebpstepid", step);
        row.set("preenrollstatusid", status);
        row.set("operationtype", operationType);
        row.set("pagenumber", "heo_page" + status);
        row.set("method", "kd.hr.heo.Click" + status);
        row.set("nextpreenrollstatusid", next);
        row.set("nextpreenrollstatusname", LocaleString.fromMap(Map.of("zh_CN", "下一步" + next, "en_US", "Next")));
        helper.saveOne(row);
    }

    @Test
    void cachesStatesOrderedByStepAndStatusAndFindsOneByStatusId() {
        HRBaseServiceHelper steps = new HRBaseServiceHelper("heo_preoebpstep");
        // The two step rows are saved first so that the states' step references resolve.
        for (long id : new long[] {1010L, 1020L}) {
            DynamicObject step = steps.generateEmptyDynamicObject();
            step.set("id", id);
            steps.saveOne(step);
        }
        // The states are saved out of order, 1003 first. The sorted result therefore shows the
        // cache does the ordering: step 1010 holds 1001 and 1002, and step 1020 holds 1003.
        state(1020L, "1003", "2", "1004");
        state(1010L, "1002", "1", "1003");
        state(1010L, "1001", "1", "1002");

        List<TracePageInfo> states = PreoebpstateCache.getPageCahe();

        assertEquals(List.of("1001", "1002", "1003"),
            states.stream().map(TracePageInfo::getPreEnrollStatusId).collect(Collectors.toList()));
        TracePageInfo found = PreoebpstateCache.getPreOeBpStateObject(states, "1003");
        assertEquals("2", found.getOperationType());
        assertEquals("kd.hr.heo.Click1003", found.getMethod());
        assertEquals("heo_page1003", found.getPageNumber());
        // The text form includes the next status id and its zh_CN name.
        assertTrue(found.toString().contains("nextPreEnrollStatusId=1004, nextPreEnrollStatusName=下一步1004"));
        // An unknown status id gives back an object whose status id is null, not a null object.
        assertNull(PreoebpstateCache.getPreOeBpStateObject(states, "9999").getPreEnrollStatusId());

        // A state saved after the first read does not appear while the cached list of three is
        // still held.
        state(1020L, "1005", "1", "");
        assertEquals(3, PreoebpstateCache.getPageCahe().size());
        // Clearing with the entity name and heo makes the next read pick up the fourth state.
        PreoebpstateCache.cleanPageCache("heo_preoebpstate", "heo");
        assertEquals(4, PreoebpstateCache.getPageCahe().size());
    }
}
