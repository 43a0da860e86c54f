/*
 * Covers AnchorRelatePageServiceHelper on two kinds of data. The first is anchor rows in
 * heo_anchorrelatepage, which tie a page number and sequence to base, view and edit pages. The
 * second is the rows of a multi-row collection page, keyed by person. The first test seeds enabled
 * and disabled anchors on two page numbers and checks listing in pageseq order and lookup by any
 * page key or by sequence. The second lists one person's rows, then deletes a row together with
 * the recognition row whose pageid points at it and checks the page cache's refresh flag.
 */
package kd.hr.heo.business.infocollection;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.StandInFormView;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** Anchor-page configuration (IC1) and the rows of a multi-row collection page (IC2). */
class AnchorRelatePageServiceHelperTest {

    /**
     * Seeds an anchor whose name and basepage are the page, with viewpage and editpage derived by
     * suffix: heo_educationexp gives heo_educationexp_view and heo_educationexp_update.
     */
    private static long anchor(String pageNumber, int seq, String enable, String page) {
        return save("heo_anchorrelatepage", "pagenumber", pageNumber, "pageseq", seq, "enable", enable, "name", page,
            "basepage", page, "viewpage", page + "_view", "editpage", page + "_update", "ismustinput", "1");
    }

    /**
     * Keeps array order, so comparing with a List also checks ordering.
     */
    private static List<Long> ids(DynamicObject[] rows) {
        return Arrays.stream(rows).map(row -> row.getLong("id")).toList();
    }

    @Test
    void enabledAnchorsOfAPageInSequenceAndByPageKeyOrSequence() {
        // Sequence 20 is inserted before 10, so the expected order, personal then education, must
        // come from pageseq. The disabled bankcard anchor and the anchor under heo_infocollection
        // must both be left out.
        long education = anchor("heo_reoebpfile", 20, "1", "heo_educationexp");
        long personal = anchor("heo_reoebpfile", 10, "1", "heo_personalinfo");
        anchor("heo_reoebpfile", 30, "0", "heo_bankcard");
        anchor("heo_infocollection", 40, "1", "heo_contact");

        DynamicObject[] anchors = AnchorRelatePageServiceHelper.selAnchorRelate("heo_reoebpfile");
        assertEquals(List.of(personal, education), ids(anchors));
        assertEquals("heo_personalinfo_update", anchors[0].getString("editpage"));
        assertEquals(10, anchors[0].getInt("pageseq"));

        // The base, view and edit page names all find the same anchor within the given page
        // number.
        for (String page : List.of("heo_educationexp", "heo_educationexp_view", "heo_educationexp_update")) {
            assertEquals(education, AnchorRelatePageServiceHelper.selAnchorRelateByNumber(page, "heo_reoebpfile").getLong("id"));
        }
        // Null for a disabled anchor and for a page registered only under another page number.
        assertNull(AnchorRelatePageServiceHelper.selAnchorRelateByNumber("heo_bankcard", "heo_reoebpfile"));
        assertNull(AnchorRelatePageServiceHelper.selAnchorRelateByNumber("heo_contact", "heo_reoebpfile"));
        // Sequence lookup takes the number as text; "30" belongs only to the disabled anchor and
        // gives null.
        assertEquals(personal, AnchorRelatePageServiceHelper.selAnchorRelateByPageSeq("10").getLong("id"));
        assertNull(AnchorRelatePageServiceHelper.selAnchorRelateByPageSeq("30"));
    }

    @Test
    void multiRowPageListsAPersonsRowsAndDeletesOneWithItsRecognition() {
        String page = "heo_colleducation_update";
        // Person 100 has two rows and person 200 one. The recognition row in
        // hpbs_infocolleducation refers to the first row through pageid.
        long first = save(page, "person", 100L, "major", "数学");
        long second = save(page, "person", 100L, "major", "物理");
        save(page, "person", 200L, "major", "化学");
        long recognition = save("hpbs_infocolleducation", "pageid", first, "person", 100L, "basepage", "heo_educationexp");
        // Result order is not asserted here, so the ids are sorted before comparing.
        assertEquals(List.of(first, second), ids(AnchorRelatePageServiceHelper.selectMultiData(page, 100L)).stream().sorted().toList());

        StandInFormView view = new StandInFormView();
        // Deleting the first row also removes its recognition row and sets refresh to "true" in
        // the page cache.
        AnchorRelatePageServiceHelper.deleteMultiData(view, page, "heo_educationexp", first, view.getPageCache());
        assertEquals(List.of(second), ids(AnchorRelatePageServiceHelper.selectMultiData(page, 100L)));
        assertFalse(new HRBaseServiceHelper("hpbs_infocolleducation").isExists(recognition));
        assertEquals("true", view.getPageCache().get("refresh"));

        // A social-relation row with no recognition row is still removed, but refresh stays unset,
        // and the person's remaining education row is untouched.
        long relation = save("heo_collsocialrel_update", "person", 100L);
        StandInFormView other = new StandInFormView();
        AnchorRelatePageServiceHelper.deleteMultiData(other, "heo_collsocialrel_update", "heo_socialrel", relation,
            other.getPageCache());
        assertFalse(new HRBaseServiceHelper("heo_collsocialrel_update").isExists(new QFilter("person", "=", 100L)));
        assertNull(other.getPageCache().get("refresh"));
        assertTrue(new HRBaseServiceHelper(page).isExists(second));
    }
}
