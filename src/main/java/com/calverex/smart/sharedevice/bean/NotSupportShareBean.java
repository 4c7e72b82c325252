package com.calverex.smart.sharedevice.bean;

/**
 * A device of the current home that can't be shared, with where it stands.
 */
public class NotSupportShareBean extends SharedDevicesInfoBean {
}
