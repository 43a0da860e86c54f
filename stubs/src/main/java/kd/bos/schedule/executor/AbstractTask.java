// Stand-in of the host platform (not the real SDK): base class of scheduled tasks.
package kd.bos.schedule.executor;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;

public abstract class AbstractTask {

    /** Runs the task once, in the given request context, with the schedule's parameters. */
    public abstract void execute(RequestContext requestContext, Map<String, Object> params) throws KDException;
}
