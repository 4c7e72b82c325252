/*
 * Keeps the list of Bluetooth devices seen during a scan, matched by address. Each scan result
 * goes through onDeviceScanned, which refreshes a known entry. For a new device it appends an
 * entry and notifies the registered callback with the entry's list position.
 */
package com.solvivik.module.connect.adapter;

import android.bluetooth.BluetoothDevice;

import com.solvivik.module.connect.bean.Device;

import java.util.ArrayList;

public class BluetoothDeviceManage {

    private BluetoothDeviceAdapterCallback callback;
    private ArrayList<Device> devices = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so callers see and share the same entries this
     * class updates.
     */
    public ArrayList<Device> getDevices() {
        return devices;
    }

    public void onDeviceScanned(BluetoothDevice device, int rssi, byte[] scanRecord) {
        boolean deviceFound = false;

        // Linear search by address; a repeat sighting updates the entry in place and fires no
        // callback.
        for (int i = 0; i < devices.size(); i++) {
            Device listDevice = devices.get(i);
            if (listDevice.getDevice().getAddress().equals(device.getAddress())) {
                listDevice.setDevice(device);
                listDevice.setRssi(rssi);
                deviceFound = true;
                break;
            }
        }

        // Only new devices whose name carries a Rockchip prefix are added
        if (!deviceFound && device != null) {
            if (device.getName() != null) {
                if (device.getName().startsWith("RockChip") || device.getName().startsWith("Rockchip") || device.getName().startsWith("ROCKCHIP")) {
                    Device d = new Device(device, rssi);
                    devices.add(d);
                    if (callback != null) {
                        // The index is the appended element's position: with two entries already
                        // listed, the new one reports 2.
                        callback.onDeviceAdded(d, devices.size() - 1);
                    }
                }
            }
        }

    }

    public void setCallback(BluetoothDeviceAdapterCallback callback) {
        this.callback = callback;
    }

    public interface BluetoothDeviceAdapterCallback {
        void onScanStart();

        void onDeviceAdded(Device listDevice, int index);

        void onScanError(int errorCode);
    }
}
