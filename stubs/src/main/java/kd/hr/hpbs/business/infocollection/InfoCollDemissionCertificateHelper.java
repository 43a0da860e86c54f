// Stand-in of the sister app hpbs (not the real one): the recognised leaving certificates of the info-collection pages, kept in hpbs_infocolldemission.
package kd.hr.hpbs.business.infocollection;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Each hpbs_infocolldemission row holds what was recognised from the picture of a leaving certificate (username, company, department, position, dimissionreason, startdate, enddate).
 */
public final class InfoCollDemissionCertificateHelper {

    static final String ENTITY = "hpbs_infocolldemission";

    private InfoCollDemissionCertificateHelper() {
    }

    /** The latest recognition stored for the page row, or null. */
    public static DynamicObject queryByPageId(Long pageId) {
        return Recognitions.queryByPageId(ENTITY, pageId);
    }

    /** Deletes the recognitions stored for the person's page row of the base page. */
    public static void remove(Long personId, String basePage, Long pageId) {
        Recognitions.remove(ENTITY, personId, basePage, pageId);
    }
}
