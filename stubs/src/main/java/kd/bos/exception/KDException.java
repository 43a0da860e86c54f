// Stand-in of the host platform (not the real SDK): the platform's unchecked business exception.
package kd.bos.exception;

public class KDException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
