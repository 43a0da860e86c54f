// Stand-in of the host platform (not the real SDK): a database route; every route reaches the one stand-in database.
package kd.bos.db;

public class DBRoute {

    private final String routeKey;

    public DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }
}
