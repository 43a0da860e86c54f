// Stand-in of the sister app hpbs (not the real one): reads and removes the recognitions of an info-collection page row.
package kd.hr.hpbs.business.infocollection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** The rows of each recognition entity are keyed by the page row they belong to (pageid), its person (the bill) and its base page. */
final class Recognitions {

    private Recognitions() {
    }

    /** The latest recognition stored for the page row, or null. */
    static DynamicObject queryByPageId(String entity, Long pageId) {
        if (pageId == null) {
            return null;
        }
        return new HRBaseServiceHelper(entity).queryOne(null, new QFilter[] {new QFilter("pageid", "=", pageId)}, "id desc");
    }

    /** Deletes the recognitions stored for the person's page row of the base page. */
    static void remove(String entity, Long personId, String basePage, Long pageId) {
        if (pageId == null) {
            return;
        }
        new HRBaseServiceHelper(entity).deleteByFilter(new QFilter[] {new QFilter("pageid", "=", pageId),
            new QFilter("person", "=", personId == null ? 0L : personId), new QFilter("basepage", "=", basePage)});
    }
}
