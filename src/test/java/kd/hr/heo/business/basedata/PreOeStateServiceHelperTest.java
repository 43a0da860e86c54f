/*
 * Tests two static lookups of PreOeStateServiceHelper. One returns the ids of the states stored
 * under a step id. The other picks one state's info from a list of maps by status id. Steps 1030
 * and 1020 and three state rows are stored first, two of the state rows under 1030.
 */
package kd.hr.heo.business.basedata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class PreOeStateServiceHelperTest {

    private static HashMap<String, Object> info(String status, String page) {
        return new HashMap<>(Map.of("preenrollstatusid", status, "pagenumber", page));
    }

    @Test
    void statesOfAStepAndLookupInAListOfMaps() {
        HRBaseServiceHelper steps = new HRBaseServiceHelper("heo_preoebpstep");
        HRBaseServiceHelper states = new HRBaseServiceHelper("heo_preoebpstate");
        for (long step : new long[] {1030L, 1020L}) {
            DynamicObject row = steps.generateEmptyDynamicObject();
            // The step rows get explicit ids so that the state rows can refer to them.
            row.set("id", step);
            steps.saveOne(row);
        }
        for (String[] state : new String[][] {{"1030", "11"}, {"1030", "12"}, {"1020", "13"}}) {
            DynamicObject row = states.generateEmptyDynamicObject();
            // The step reference is stored as a Long, while getPreOeState takes the step as a
            // String.
            row.set("preoebpstepid", Long.valueOf(state[0]));
            row.set("preenrollstatusid", state[1]);
            states.saveOne(row);
        }

        Long[] ids = PreOeStateServiceHelper.getPreOeState("1030");
        // The ids are sorted before comparing, so the check does not depend on the order the
        // lookup returns them in.
        Arrays.sort(ids);
        assertArrayEquals(new Long[] {11L, 12L}, ids);
        // A step with no states gives an empty array, not null.
        assertEquals(0, PreOeStateServiceHelper.getPreOeState("1040").length);

        List<HashMap<String, Object>> infos = List.of(info("11", "pa"), info("12", "pb"), info("13", "pc"));
        assertEquals("pb", PreOeStateServiceHelper.getPreOeBpStateObject(infos, "12").getPageNumber());
        // With no matching status id, the object built from the last map ("pc") comes back instead
        // of null. Only an empty list yields null.
        assertEquals("pc", PreOeStateServiceHelper.getPreOeBpStateObject(infos, "99").getPageNumber());
        assertNull(PreOeStateServiceHelper.getPreOeBpStateObject(List.of(), "12"));
    }
}
