// Stand-in for the vendor SDK's ThingBleScanResponse: scan response that is also told of start and stop.
package com.calverex.smart.android.ble.api;

public abstract class ThingBleScanResponse implements BleScanResponse {
    public void onScanStart() {
    }

    public void onScanStop(String stopMsg) {
    }
}
