package com.calverex.android.universal.base.bean;

/**
 * A container lifecycle change (TTT_LIFECYCLE).
 */
public class TUNILifecycleReportBean extends TUNIReportBean {
    private String lifecycleName;

    public String getLifecycleName() {
        return lifecycleName;
    }

    public void setLifecycleName(String lifecycleName) {
        this.lifecycleName = lifecycleName;
    }
}
