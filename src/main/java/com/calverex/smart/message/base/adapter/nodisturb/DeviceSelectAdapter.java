package com.calverex.smart.message.base.adapter.nodisturb;

/**
 * The device choice screen keeps a field of this type and calls none of its members; the lists are
 * {@link NodisturbDeviceAdapter} and {@link NodisturbDeviceNoFamilyAdapter}.
 */
public class DeviceSelectAdapter {
}
