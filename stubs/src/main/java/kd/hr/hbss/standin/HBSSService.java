// Stand-in of the sister app hbss (not the real one): the HR base service IHBSSService and the permission files it keeps.
package kd.hr.hbss.standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.property.LongProp;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.standin.HAOSService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * A permission file row (hbss_permfile) grants a user ({@code user}, a bos_user id) one org ({@code org}) of an org
 * entity ({@code orgentity}, e.g. haos_adminorg or bos_org), with the orgs below it when {@code includesub};
 * {@code entitynumber} and {@code permitem} narrow the grant to one entity and permission item (blank: any).
 * A user without rows is permitted no org.
 */
public final class HBSSService {

    static final String PERM_FILE = "hbss_permfile";
    static final String ADMIN_ORG = "haos_adminorg";

    private HBSSService() {
    }

    public static Object invoke(String method, Object[] args) {
        switch (method) {
            case "getOrgListFromPermFiles":
                if (args.length == 0 || args[0] == null) {
                    throw new IllegalArgumentException("getOrgListFromPermFiles takes the user id");
                }
                return getOrgListFromPermFiles(LongProp.toLong(args[0]));
            default:
                throw new UnsupportedOperationException("hbss IHBSSService has no method " + method);
        }
    }

    /** The admin orgs the user's permission files grant. */
    public static List<Long> getOrgListFromPermFiles(long userId) {
        return permittedOrgs(userId, ADMIN_ORG, null, null);
    }

    /**
     * The orgs of an org entity that the user's permission files grant for the entity and permission item (null: any
     * grant of that org entity).
     */
    public static List<Long> permittedOrgs(long userId, String orgEntity, String entityNumber, String permItem) {
        List<QFilter> filters = new ArrayList<>();
        filters.add(new QFilter("user", "=", userId));
        filters.add(new QFilter("orgentity", "=", orgEntity));
        if (entityNumber != null) {
            filters.add(anyOr("entitynumber", entityNumber));
        }
        if (permItem != null) {
            filters.add(anyOr("permitem", permItem));
        }
        Set<Long> orgs = new LinkedHashSet<>();
        for (DynamicObject grant : new HRBaseServiceHelper(PERM_FILE).query("id,org,includesub",
            filters.toArray(new QFilter[0]), "id")) {
            long org = grant.getLong("org");
            orgs.add(org);
            if (grant.getBoolean("includesub")) {
                orgs.addAll(HAOSService.subOrgs(orgEntity, List.of(org), false));
            }
        }
        return new ArrayList<>(orgs);
    }

    /** The field is blank (any) or the given value. */
    private static QFilter anyOr(String field, String value) {
        return new QFilter(field, "=", null).or(new QFilter(field, "=", "")).or(new QFilter(field, "=", value));
    }
}
