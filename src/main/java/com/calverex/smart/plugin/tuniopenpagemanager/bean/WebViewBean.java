package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * openInnerH5's params (no member is read in this module).
 */
public class WebViewBean {
}
