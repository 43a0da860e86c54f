// Stand-in of the host platform (not the real SDK): comparison operators of a filter.
package kd.bos.orm.query;

public final class QCP {

    public static final String equals = "=";
    public static final String in = "in";

    private QCP() {
    }
}
