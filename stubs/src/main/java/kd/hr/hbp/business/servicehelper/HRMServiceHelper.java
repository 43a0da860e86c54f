// Stand-in of the host platform (not the real SDK): calls a service of a sister app, here answered in-process by that app's stand-in.
package kd.hr.hbp.business.servicehelper;

import kd.hr.haos.standin.HAOSService;
import kd.hr.hbss.standin.HBSSService;
import kd.hr.hers.standin.HERSService;
import kd.hr.hlcs.standin.HLCSService;

/**
 * invokeHRService reaches the HR cloud apps (hers, hlcs); invokeHRMPService the HR middle-platform apps (haos, hbss).
 * An app, service or method that no stand-in answers throws UnsupportedOperationException.
 */
public final class HRMServiceHelper {

    private HRMServiceHelper() {
    }

    public static Object invokeHRService(String app, String service, String method, Object[] args) {
        Object[] given = args == null ? new Object[0] : args;
        switch (app + "/" + service) {
            case "hers/IHERSService":
                return HERSService.invoke(method, given);
            case "hlcs/IHLCSService":
                return HLCSService.invoke(method, given);
            default:
                throw new UnsupportedOperationException("no HR service " + app + "/" + service + " (method " + method + ")");
        }
    }

    public static Object invokeHRMPService(String app, String service, String method, Object[] args) {
        Object[] given = args == null ? new Object[0] : args;
        switch (app + "/" + service) {
            case "haos/IHAOSService":
                return HAOSService.invoke(method, given);
            case "hbss/IHBSSService":
                return HBSSService.invoke(method, given);
            default:
                throw new UnsupportedOperationException("no HR middle-platform service " + app + "/" + service
                    + " (method " + method + ")");
        }
    }
}
