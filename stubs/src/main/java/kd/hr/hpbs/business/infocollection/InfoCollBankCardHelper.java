// Stand-in of the sister app hpbs (not the real one): the recognised bank cards of the info-collection pages, kept in hpbs_infocollbankcard.
package kd.hr.hpbs.business.infocollection;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Each hpbs_infocollbankcard row holds what was recognised from the picture of a bank card (banknumber, expirationdate).
 */
public final class InfoCollBankCardHelper {

    static final String ENTITY = "hpbs_infocollbankcard";

    private InfoCollBankCardHelper() {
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
