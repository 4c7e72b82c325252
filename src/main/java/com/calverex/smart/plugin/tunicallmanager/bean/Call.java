package com.calverex.smart.plugin.tunicallmanager.bean;

/**
 * launchCall's params: whom to call, how long to ring in seconds, and extra data for the callee.
 */
public class Call {
    public String targetId;
    public Integer timeout;
    public String extra;
}
