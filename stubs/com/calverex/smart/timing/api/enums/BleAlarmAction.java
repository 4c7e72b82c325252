// Stand-in for the vendor timing API: the BLE timer request waiting for the device's answer.
package com.calverex.smart.timing.api.enums;

public enum BleAlarmAction {
    ACTION_NULL, ACTION_ADD, ACTION_EDIT, ACTION_MODIFY, ACTION_DELETE, ACTION_SYNC
}
