// Stand-in of the sister app hpbs (not the real one): the recognised leaving certificates of the info-collection pages, kept in hpbs_infocolldemission.
package kd.hr.hpbs.business.infocollection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Each hpbs_infocolldemission row holds what was recognised from the picture of a leaving certificate (username, company, department, position, dimissionreason, startdate, enddate), keyed by the page row it belongs to
 * (pageid), that row's person (the onboarding bill) and its base page.
 */
public final class InfoCollDemissionCertificateHelper {

    static final String ENTITY = "hpbs_infocolldemission";

    private InfoCollDemissionCertificateHelper() {
    }

    /** The latest recognition stored for the page row, or null. */
    public static DynamicObject queryByPageId(Long pageId) {
        if (pageId == null) {
            return null;
        }
        return new HRBaseServiceHelper(ENTITY).queryOne(null, new QFilter[] {new QFilter("pageid", "=", pageId)}, "id desc");
    }

    /** Deletes the recognitions stored for the person's page row of the base page. */
    public static void remove(Long personId, String basePage, Long pageId) {
        if (pageId == null) {
            return;
        }
        new HRBaseServiceHelper(ENTITY).deleteByFilter(new QFilter[] {new QFilter("pageid", "=", pageId),
            new QFilter("person", "=", personId == null ? 0L : personId), new QFilter("basepage", "=", basePage)});
    }
}
