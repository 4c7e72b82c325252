/*
 * Stand-in for the vendor SDK's product UI info: the UI id, its type and the client id of a mini
 * program panel.
 */
package com.calverex.smart.sdk.bean;

public class UiInfo implements java.io.Serializable {
    /** A native panel's name (type "NA"), the RN host version and the UI's release phase. */
    public String name;
    public String appRnVersion;
    public String phase;
    public String ui;
    public String type;
    public String bizClientId;

    public String getUi() {
        return ui;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public String getPhase() {
        return phase;
    }
}
