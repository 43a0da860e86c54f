// Stand-in of the host platform (not the real SDK): the HR business units the current user is permitted, from the stand-in's permission files.
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.permission.api.HasPermOrgResult;
import kd.hr.hbss.standin.HBSSService;

/**
 * HR business units are bos_org rows. The current user (RequestContext user id) is permitted those that its
 * hbss_permfile rows grant for the entity and permission item (see HBSSService); no user, no org.
 */
public final class HRPermissionServiceHelper {

    static final String HR_ORG = "bos_org";

    private HRPermissionServiceHelper() {
    }

    public static List<Long> getPermHROrgs(String permItem, String entityNumber) {
        String userId = RequestContext.get().getUserId();
        if (userId == null || userId.isBlank()) {
            return new ArrayList<>();
        }
        return HBSSService.permittedOrgs(Long.parseLong(userId.trim()), HR_ORG, entityNumber, permItem);
    }

    public static HasPermOrgResult getPermOrgs(String permItem, String entityNumber) {
        return new HasPermOrgResult(getPermHROrgs(permItem, entityNumber));
    }
}
