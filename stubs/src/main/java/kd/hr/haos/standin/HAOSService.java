// Stand-in of the sister app haos (not the real one): the admin-organisation service IHAOSService, on the stored org tree.
package kd.hr.haos.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.property.LongProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** Admin organisations are haos_adminorg rows; an org's {@code parent} names the org above it. */
public final class HAOSService {

    static final String ADMIN_ORG = "haos_adminorg";

    private HAOSService() {
    }

    public static Object invoke(String method, Object[] args) {
        switch (method) {
            case "getSubAdminOrgList":
                if (args.length == 0 || !(args[0] instanceof Collection)) {
                    throw new IllegalArgumentException("getSubAdminOrgList takes the list of org ids first");
                }
                String includeSelf = args.length > 1 && args[1] != null ? args[1].toString() : "0";
                return getSubAdminOrgList((Collection<?>) args[0], "1".equals(includeSelf));
            default:
                throw new UnsupportedOperationException("haos IHAOSService has no method " + method);
        }
    }

    /** The ids of the orgs below the given ones, at any depth (and the given ones when includeSelf). */
    public static List<Long> getSubAdminOrgList(Collection<?> orgIds, boolean includeSelf) {
        List<Long> roots = new ArrayList<>();
        for (Object id : orgIds) {
            roots.add(LongProp.toLong(id));
        }
        return subOrgs(ADMIN_ORG, roots, includeSelf);
    }

    /**
     * The orgs below the given ones in an org entity whose rows name their parent in {@code parent}; an entity without
     * a parent field has no org below another.
     */
    public static List<Long> subOrgs(String orgEntity, Collection<Long> roots, boolean includeSelf) {
        Set<Long> found = new LinkedHashSet<>();
        if (includeSelf) {
            found.addAll(roots);
        }
        if (MetadataServiceHelper.getDataEntityType(orgEntity).getProperty("parent") == null) {
            return new ArrayList<>(found);
        }
        HRBaseServiceHelper orgs = new HRBaseServiceHelper(orgEntity);
        Set<Long> seen = new LinkedHashSet<>(roots);
        List<Long> level = new ArrayList<>(roots);
        while (!level.isEmpty()) {
            List<Long> next = new ArrayList<>();
            for (DynamicObject child : orgs.query("id", new QFilter[] {new QFilter("parent", "in", level)})) {
                long id = child.getLong("id");
                if (seen.add(id)) {
                    next.add(id);
                    found.add(id);
                }
            }
            level = next;
        }
        return new ArrayList<>(found);
    }
}
