// Stand-in for the vendor SDK's PauseStateData: where a paused activation waits.
package com.calverex.smart.sdk.bean;

public class PauseStateData {
    public String uuid;
    public int configStage;
    public int status;

    public String getUuid() { return uuid; }
    public int getConfigStage() { return configStage; }
    public int getStatus() { return status; }
}
