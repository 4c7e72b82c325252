package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * The settings-page calls' params (no member is read in this module).
 */
public class SettingPageBean {
}
