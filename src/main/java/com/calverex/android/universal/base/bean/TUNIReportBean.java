package com.calverex.android.universal.base.bean;

/**
 * A report of the plugin runtime, tagged with its type and the container it came from.
 */
public class TUNIReportBean {
    private String contextId;
    private String reportType;

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
