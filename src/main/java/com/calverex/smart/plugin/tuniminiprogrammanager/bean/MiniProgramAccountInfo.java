package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * The mini program's id, environment ("develop", "trail" or "release") and version.
 */
public class MiniProgramAccountInfo {
    public String appId;
    public String envVersion;
    public String version;
}
