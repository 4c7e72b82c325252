// Stand-in for the vendor share module's service (handed in by the host app's service registry).
package com.calverex.smart.sharedevice.api;

public abstract class AbsDeviceShareService {
    public abstract boolean isSupportDeviceShare(String devId);
}
