/*
 * Wraps a BluetoothDevice found by scanning; BluetoothDeviceManage swaps in the newer
 * BluetoothDevice through setDevice when the same address is seen again.
 */
package com.solvivik.module.connect.bean;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;

public class Device {
    public BluetoothDevice device;

    public Device(BluetoothDevice device, int rssi) {
        this.device = device;
        SystemClock.currentThreadTimeMillis();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setRssi(int rssi) {

    }

}
