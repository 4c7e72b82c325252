/*
 * Stand-in for the vendor SDK's product UI info: the UI id, its type and the client id of a mini
 * program panel.
 */
package com.calverex.smart.sdk.bean;

public class UiInfo {
    public String ui;
    public String type;
    public String bizClientId;

    public String getUi() {
        return ui;
    }
}
