// Stand-in of the sister app hpbs (not the real one): the recognised bank cards of the info-collection pages, kept in hpbs_infocollbankcard.
package kd.hr.hpbs.business.infocollection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Each hpbs_infocollbankcard row holds what was recognised from the picture of a bank card (banknumber, expirationdate), keyed by the page row it belongs to
 * (pageid), that row's person (the onboarding bill) and its base page.
 */
public final class InfoCollBankCardHelper {

    static final String ENTITY = "hpbs_infocollbankcard";

    private InfoCollBankCardHelper() {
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
