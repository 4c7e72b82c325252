package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * registerChannel's params (no member is read in this module).
 */
public class EventChannelParams {
}
