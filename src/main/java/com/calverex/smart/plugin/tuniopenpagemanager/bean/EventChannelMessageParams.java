package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * A message received on an event channel (no member is read in this module).
 */
public class EventChannelMessageParams {
}
