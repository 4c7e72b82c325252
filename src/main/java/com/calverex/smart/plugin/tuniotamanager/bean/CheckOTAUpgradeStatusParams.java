package com.calverex.smart.plugin.tuniotamanager.bean;

/**
 * checkOTAUpgradeStatus's params.
 */
public class CheckOTAUpgradeStatusParams {
    public String deviceId;
}
