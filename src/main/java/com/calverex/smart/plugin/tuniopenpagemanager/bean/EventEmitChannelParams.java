package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * emitChannel's params (no member is read in this module).
 */
public class EventEmitChannelParams {
}
