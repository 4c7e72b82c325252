package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * preloadPanel's params (no member is read in this module).
 */
public class PreloadPanelParams {
}
