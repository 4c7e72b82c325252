package com.calverex.smart.panel.base.event;

/** A crash of the RN panel kept under [requiredId]. */
public class RNCrashEventModel {
    public String requiredId;
    public String errorMsg;

    public RNCrashEventModel(String requiredId, String errorMsg) {
        this.requiredId = requiredId;
        this.errorMsg = errorMsg;
    }
}
