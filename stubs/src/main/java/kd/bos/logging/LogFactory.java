// Stand-in of the host platform (not the real SDK): gives loggers that write to java.util.logging.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> type) {
        return new JulLog(Logger.getLogger(type.getName()));
    }

    /** Logs through a java.util.logging logger named after the class. */
    private static final class JulLog implements Log {

        private final Logger logger;

        JulLog(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void info(String message) {
            logger.log(Level.INFO, message);
        }

        @Override
        public void warn(String message, Throwable cause) {
            logger.log(Level.WARNING, message, cause);
        }

        @Override
        public void error(String message) {
            logger.log(Level.SEVERE, message);
        }

        @Override
        public void error(String message, Throwable cause) {
            logger.log(Level.SEVERE, message, cause);
        }

        @Override
        public void error(Throwable cause) {
            logger.log(Level.SEVERE, String.valueOf(cause), cause);
        }
    }
}
