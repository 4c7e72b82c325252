// Stand-in for the vendor Bluetooth service's beacon filter: hands beacon scan results to its listeners.
package com.calverex.smart.bluet.api;

public interface IBeaconFilterManager {
    interface OnBeaconReceiveListener {
        void onReceive(ScanDeviceResult result);
    }

    void registerBeaconReceiveOnApplicationCreate(OnBeaconReceiveListener listener);
}
