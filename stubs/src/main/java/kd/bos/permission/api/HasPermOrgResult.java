// Stand-in of the host platform (not the real SDK): the orgs a user is permitted for a permission item.
package kd.bos.permission.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HasPermOrgResult {

    private final List<Long> hasPermOrgs;

    public HasPermOrgResult(List<Long> hasPermOrgs) {
        this.hasPermOrgs = Collections.unmodifiableList(new ArrayList<>(hasPermOrgs));
    }

    /** The permitted org ids. */
    public List<Long> getHasPermOrgs() {
        return hasPermOrgs;
    }
}
