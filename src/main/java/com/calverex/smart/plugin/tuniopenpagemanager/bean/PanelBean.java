package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * openRNPanel's params (no member is read in this module).
 */
public class PanelBean {
}
