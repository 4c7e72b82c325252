package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * openPanel's and backToHomeAndOpenPanel's params (no member is read in this module).
 */
public class PanelParams {
}
