// Stand-in of the host platform (not the real SDK): a logger.
package kd.bos.logging;

public interface Log {

    void info(String message);

    void warn(String message, Throwable cause);

    void error(String message);

    void error(String message, Throwable cause);

    void error(Throwable cause);
}
