// Stand-in of the host platform (not the real SDK): a handle on this thread's transaction; the outermost close commits, or rolls back once any handle was marked.
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

import kd.bos.db.StandInDatabase;

public class TXHandle implements AutoCloseable {

    private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);
    private static final ThreadLocal<boolean[]> ROLLBACK = ThreadLocal.withInitial(() -> new boolean[1]);

    private boolean closed;

    static TXHandle begin() {
        int[] depth = DEPTH.get();
        if (depth[0]++ == 0) {
            ROLLBACK.get()[0] = false;
            try {
                StandInDatabase.connection().setAutoCommit(false);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return new TXHandle();
    }

    public void markRollback() {
        ROLLBACK.get()[0] = true;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        int[] depth = DEPTH.get();
        if (--depth[0] > 0) {
            return;
        }
        Connection connection = StandInDatabase.connection();
        try {
            if (ROLLBACK.get()[0]) {
                connection.rollback();
            } else {
                connection.commit();
            }
            connection.setAutoCommit(true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
