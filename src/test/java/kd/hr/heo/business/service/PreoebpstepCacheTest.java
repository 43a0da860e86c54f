/*
 * Checks PreoebpstepCache. getPageCahe returns step rows as maps ordered by txtseq, keeps
 * returning the same cached list after new rows are saved, and rebuilds it after cleanPageCache.
 */
package kd.hr.heo.business.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class PreoebpstepCacheTest {

    private static void step(long id, String seq) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("heo_preoebpstep");
        DynamicObject row = helper.generateEmptyDynamicObject();
        row.set("id", id);
        row.set("name", "step" + seq);
        row.set("txtseq", seq);
        helper.saveOne(row);
    }

    /**
     * Collects the id of each map in list order; the ids must come back as Long for the
     * comparisons with 1010L and the rest to hold.
     */
    private static List<Object> ids(List<Map<String, Object>> steps) {
        return steps.stream().map(m -> m.get("id")).collect(Collectors.toList());
    }

    @Test
    void cachesStepsInSequenceUntilCleaned() {
        // The steps are saved in reverse, so the 1010-before-1020 result comes from sorting on
        // txtseq, not from save order.
        step(1020L, "2");
        step(1010L, "1");

        List<Map<String, Object>> steps = PreoebpstepCache.getPageCahe();
        assertEquals(List.of(1010L, 1020L), ids(steps));
        assertEquals("step1", String.valueOf(steps.get(0).get("name")));

        step(1030L, "3");
        // Step 1030 is already saved, yet the cached list of two is still returned.
        assertEquals(2, PreoebpstepCache.getPageCahe().size());
        PreoebpstepCache.cleanPageCache("heo_preoebpstep", "heo");
        assertEquals(List.of(1010L, 1020L, 1030L), ids(PreoebpstepCache.getPageCahe()));
    }
}
