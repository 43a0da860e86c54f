package kd.hr.heo.business;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Stores rows for the tests through the ORM, as the host's forms would.
 */
public final class TestRows {

    private TestRows() {
    }

    /** A new, unsaved row of the entity with the given field, value pairs. */
    public static DynamicObject row(String entity, Object... fieldValues) {
        DynamicObject row = new HRBaseServiceHelper(entity).generateEmptyDynamicObject();
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return row;
    }

    /** Saves a new row of the entity with the given field, value pairs and returns its id. */
    public static long save(String entity, Object... fieldValues) {
        return new HRBaseServiceHelper(entity).saveOne(row(entity, fieldValues)).getLong("id");
    }
}
