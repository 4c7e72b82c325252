package com.calverex.smart.plugin.tuniotamanager.bean;

/**
 * openOTAUpgrade's params.
 */
public class OpenOTAUpgradeParams {
    public String deviceId;
}
