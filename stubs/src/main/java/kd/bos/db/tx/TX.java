// Stand-in of the host platform (not the real SDK): opens or joins this thread's JDBC transaction on the stand-in database.
package kd.bos.db.tx;

public final class TX {

    private TX() {
    }

    /** Joins this thread's transaction, or starts one. */
    public static TXHandle required() {
        return TXHandle.begin();
    }
}
