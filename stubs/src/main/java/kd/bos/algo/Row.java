// Stand-in of the host platform (not the real SDK): one row of a DataSet, read by column label.
package kd.bos.algo;

import java.util.Map;

public class Row {

    private final Map<String, Object> values;

    Row(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String column) {
        Object value = values.get(column.toLowerCase());
        return value == null ? null : value.toString();
    }

    public Integer getInteger(String column) {
        Object value = values.get(column.toLowerCase());
        return value == null ? null : ((Number) value).intValue();
    }
}
