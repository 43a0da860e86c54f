// Stand-in of the host platform (not the real SDK): runs SQL on the stand-in database (every route reaches it).
package kd.hr.hbp.common.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.db.StandInDatabase;

public final class HRDBUtil {

    private HRDBUtil() {
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        return StandInDatabase.query(sql, params, handler);
    }

    public static int update(DBRoute route, String sql, Object[] params) {
        return StandInDatabase.update(sql, params);
    }

    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql, Object... params) {
        List<Map<String, Object>> rows = StandInDatabase.query(sql, params, rs -> {
            List<Map<String, Object>> read = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
                }
                read.add(row);
            }
            return read;
        });
        return new DataSet(rows);
    }
}
