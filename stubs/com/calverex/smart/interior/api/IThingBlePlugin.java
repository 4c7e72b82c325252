// Stand-in for the vendor SDK's IThingBlePlugin: Bluetooth plugin: hands out the phone's Bluetooth scanner.
package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleOperator;

public interface IThingBlePlugin {
    IThingBleOperator getThingBleOperator();
}
