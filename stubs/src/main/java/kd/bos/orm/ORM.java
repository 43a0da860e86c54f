// Stand-in of the host platform (not the real SDK): the ORM entry point, on the stand-in database.
package kd.bos.orm;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.StandInDatabase;
import kd.bos.orm.query.QFilter;

public class ORM {

    private ORM() {
    }

    public static ORM create() {
        return new ORM();
    }

    /** New unique ids for rows of the entity. */
    public long[] genLongIds(String entityName, int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = StandInDatabase.newId();
        }
        return ids;
    }

    public List<DynamicObject> query(String entityName, String selectFields, QFilter[] filters, String orderBy) {
        return EntityStore.query(entityName, selectFields, filters, orderBy, 0);
    }
}
