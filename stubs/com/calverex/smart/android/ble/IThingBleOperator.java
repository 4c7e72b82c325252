// Stand-in for the vendor SDK's IThingBleOperator: the phone's Bluetooth scanner.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;

public interface IThingBleOperator {
    void startLeScan(LeScanSetting setting, BleScanResponse response);

    void stopLeScan();
}
