// Stand-in of the host platform (not the real SDK): the rows of a query, read once through its iterator.
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSet implements Iterable<Row> {

    private final List<Map<String, Object>> rows;

    public DataSet(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<Row> iterator() {
        Iterator<Map<String, Object>> iterator = rows.iterator();
        return new Iterator<Row>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Row next() {
                return new Row(iterator.next());
            }
        };
    }

    public void close() {
        rows.clear();
    }
}
