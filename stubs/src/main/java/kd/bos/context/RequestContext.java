// Stand-in of the host platform (not the real SDK): the context of the current request (user, tenant, language).
package kd.bos.context;

import kd.bos.lang.Lang;

/**
 * One process-wide context, which a host or test configures through the setters.
 */
public class RequestContext {

    private static final RequestContext DEFAULT = new RequestContext();

    private volatile String userId;
    private volatile String tenantId;
    private volatile Lang lang = Lang.zh_CN;

    /** The process-wide context; never null. */
    public static RequestContext get() {
        return DEFAULT;
    }

    /** Same as {@link #get()}: there is always a context to return. */
    public static RequestContext getOrCreate() {
        return get();
    }

    /** The current user's id as text (numeric ids, e.g. "1001"); null until a host sets it. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /** The user's language; Chinese (zh_CN) unless set otherwise. */
    public Lang getLang() {
        return lang;
    }

    public void setLang(Lang lang) {
        this.lang = lang == null ? Lang.zh_CN : lang;
    }
}
