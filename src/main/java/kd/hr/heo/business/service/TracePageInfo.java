/*
 * Holds one pre-enrollment state's trace settings as plain mutable strings: the operation type,
 * the class or page it targets, the current and next state's ids and names, and a page name. Four
 * fields have both a getter and a setter. The other five are only set, and are read back only
 * through toString, which joins all nine into one log line.
 */
package kd.hr.heo.business.service;

/**
 * 预入职状态轨迹信息，对应一条预入职状态配置（heo_preoebpstate）
 * <p>
 * 描述当前状态要执行的操作：操作类型为 1 时打开 pageNumber 页面，为 2 时反射调用 method 配置的类。
 */
public class TracePageInfo {

    /**
     * 操作类型：1 打开页面，2 调用类
     */
    private String operationType;

    /**
     * 操作类型为 2 时调用的类的全名
     */
    private String method;

    /**
     * 操作类型为 1 时打开的页面标识
     */
    private String pageNumber;

    /**
     * 预入职状态id
     */
    private String preEnrollStatusId;

    /**
     * 操作名称
     */
    private String operationName;

    /**
     * 预入职状态名称
     */
    private String preEnrollStatusName;

    /**
     * 下一预入职状态id
     */
    private String nextPreEnrollStatusId;

    /**
     * 下一预入职状态名称
     */
    private String nextPreEnrollStatusName;

    /**
     * 页面名称
     */
    private String pageName;

    /**
     * Returns the raw code with no check against 1 or 2, so callers compare it as a string.
     */
    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Holds a value only when it has been set, which the field comment ties to operation type 1;
     * otherwise it stays null.
     */
    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPreEnrollStatusId() {
        return preEnrollStatusId;
    }

    public void setPreEnrollStatusId(String preEnrollStatusId) {
        this.preEnrollStatusId = preEnrollStatusId;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setPreEnrollStatusName(String preEnrollStatusName) {
        this.preEnrollStatusName = preEnrollStatusName;
    }

    public void setNextPreEnrollStatusId(String nextPreEnrollStatusId) {
        this.nextPreEnrollStatusId = nextPreEnrollStatusId;
    }

    public void setNextPreEnrollStatusName(String nextPreEnrollStatusName) {
        this.nextPreEnrollStatusName = nextPreEnrollStatusName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 输出全部属性，用于日志
     * @return 属性文本
     */
    @Override
    public String toString() {
        // String concatenation prints each unset field as the text null, so a fresh object gives
        // operationType=null, method=null and so on.
        return "TracePageInfo{operationType=" + operationType + ", method=" + method + ", pageNumber=" + pageNumber
            + ", preEnrollStatusId=" + preEnrollStatusId + ", operationName=" + operationName
            + ", preEnrollStatusName=" + preEnrollStatusName + ", nextPreEnrollStatusId=" + nextPreEnrollStatusId
            + ", nextPreEnrollStatusName=" + nextPreEnrollStatusName + ", pageName=" + pageName + "}";
    }
}
