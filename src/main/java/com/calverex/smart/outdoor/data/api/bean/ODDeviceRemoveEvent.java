package com.calverex.smart.outdoor.data.api.bean;

/**
 * A device was removed.
 */
public class ODDeviceRemoveEvent {
}
