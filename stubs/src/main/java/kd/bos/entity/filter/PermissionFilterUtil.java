// Stand-in of the host platform (not the real SDK): main-org data permission of the current user, from the stand-in's permission files.
package kd.bos.entity.filter;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.entity.property.BasedataProp;
import kd.bos.orm.query.QFilter;
import kd.hr.hbss.standin.HBSSService;

/**
 * The main org of an entity is a reference field (e.g. heo_onbrdbill.org -> bos_org). The current user
 * (RequestContext user id) is permitted the orgs of that field's entity that its hbss_permfile rows grant for the
 * entity (see HBSSService); no user, no org.
 */
public final class PermissionFilterUtil {

    private PermissionFilterUtil() {
    }

    /** The main-org field "in" the permitted org ids. */
    public static QFilter getMainOrgFilter(BasedataProp mainOrgProp, String entityNumber) {
        return new QFilter(mainOrgProp.getName(), "in", getMainOrgIds(mainOrgProp, entityNumber));
    }

    /** The permitted ids of the main-org field's entity. */
    public static List<Long> getMainOrgIds(BasedataProp mainOrgProp, String entityNumber) {
        String userId = RequestContext.get().getUserId();
        if (userId == null || userId.isBlank()) {
            return new ArrayList<>();
        }
        return HBSSService.permittedOrgs(Long.parseLong(userId.trim()), mainOrgProp.getBaseEntityId(), entityNumber, null);
    }
}
