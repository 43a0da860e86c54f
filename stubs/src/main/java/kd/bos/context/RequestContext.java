// Stand-in of the host platform (not the real SDK): the context of the current request (user, tenant, language).
package kd.bos.context;

import kd.bos.lang.Lang;

/**
 * Each thread may have its own context ({@link #set(RequestContext)}); a thread without one
 * sees the process-wide default context, which a host or test configures through the setters.
 */
public class RequestContext {

    private static final RequestContext DEFAULT = new RequestContext();
    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private volatile String userId;
    private volatile String tenantId;
    private volatile Lang lang = Lang.zh_CN;

    /** The context of the current thread, or the process-wide default; never null. */
    public static RequestContext get() {
        RequestContext context = CURRENT.get();
        return context != null ? context : DEFAULT;
    }

    /** Same as {@link #get()}: there is always a context to return. */
    public static RequestContext getOrCreate() {
        return get();
    }

    /** Binds a context to the current thread; null unbinds it, so the default applies again. */
    public static void set(RequestContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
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
