package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * unRegisterChannel's params (no member is read in this module).
 */
public class EventOffChannelParams {
}
