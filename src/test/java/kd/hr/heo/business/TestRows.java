package kd.hr.heo.business;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Stores rows for the tests through the ORM, as the host's forms would.
 */
public final class TestRows {

    private TestRows() {
    }

    /** Saves a new row of the entity with the given field, value pairs and returns its id. */
    public static long save(String entity, Object... fieldValues) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entity);
        DynamicObject row = helper.generateEmptyDynamicObject();
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return helper.saveOne(row).getLong("id");
    }
}
