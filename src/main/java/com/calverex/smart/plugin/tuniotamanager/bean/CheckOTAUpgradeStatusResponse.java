package com.calverex.smart.plugin.tuniotamanager.bean;

/**
 * 0 no upgrade, 1 upgrade available, 2 upgrading.
 */
public class CheckOTAUpgradeStatusResponse {
    public int status;
}
