/*
 * Drives a BLE provisioning flow: it scans for peripherals within a time limit, opens a GATT
 * connection, turns on notifications for one characteristic and writes a fixed-layout Wi-Fi setup
 * command to it. Scan results pass through onScanResult into BluetoothDeviceManage, and the start
 * and stop of a scan are reported to the adapter callback. Descriptor and characteristic writes go
 * through a GattUtils request queue instead of straight to the BluetoothGatt, and
 * clearRequestQueue empties that queue. Both enableNotification and sendWifiSetup look up the same
 * service and characteristic through GattUtils, so both need a BluetoothGatt on which that
 * characteristic can be found.
 */
package com.solvivik.module.connect.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.solvivik.module.connect.adapter.BluetoothDeviceManage;
import com.solvivik.module.connect.utils.GattUtils;
import com.solvivik.smart.common.Constants;

import java.util.UUID;

public class BluetoothGattManager {

    private static final String tag = "BluetoothGattManager";
    private BluetoothAdapter bluetoothAdapter;

    private Context context;
    /**
     * Static, so this guard is shared by every instance. It is set once the characteristic and
     * descriptor are found, and within this class only setNotifying clears it.
     */
    private static boolean notifying = false;
    private BluetoothDeviceManage deviceManage;
    private BluetoothDeviceManage.BluetoothDeviceAdapterCallback adapterCallback;
    private BluetoothAdapter.LeScanCallback scanCallback;
    private final GattUtils.RequestQueue requestQueue = GattUtils.createRequestQueue();

    private boolean scanning = false;
    /**
     * With the one-second tick handler, ten ticks give a scan window of about ten seconds. The
     * limit is tested in onScanResult, when a result arrives.
     */
    private int maxScanTicks = 10;
    private int scanTicks = 0;
    /**
     * Counts the seconds a scan has run. Each message increments scanTicks and re-posts itself
     * 1000 ms later, so the loop runs until stopScan removes its messages. The no-argument Handler
     * binds to the Looper of the thread that constructs this object.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            scanTicks++;
            timeoutHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    private Object lock = new Object();

    public BluetoothGattManager(Context context) {
        this.context = context;

        BluetoothManager manager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bluetoothAdapter = manager.getAdapter();
        }
        deviceManage = new BluetoothDeviceManage();

        // Inside this callback, a successful connect starts service discovery. A failed status, a
        // discoverServices() call that returns false, or a failed discovery closes the
        // BluetoothGatt.
        BluetoothGattCallback callback = new BluetoothGattCallback() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // Example: a disconnect reported with GATT_SUCCESS sets neither error nor
                // isConnected, so the gatt is neither used nor closed here.
                boolean error = status != BluetoothGatt.GATT_SUCCESS;
                boolean isConnected = newState == BluetoothProfile.STATE_CONNECTED;

                Log.d(getTag(), "onConnectionStateChange error:" + error + "; isConnected:" + isConnected);
                if (!error && isConnected) {
                    if (!gatt.discoverServices()) {
                        error = true;
                    }
                }
                if (error) {
                    gatt.close();
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);

                Log.d(getTag(), "onServicesDiscovered status:" + status);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.close();
                }
            }
        };
    }

    static String getTag() {
        return tag;
    }

    /**
     * Each result is handed to deviceManage first, so the result that reaches the limit is still
     * recorded before scanning stops.
     */
    private void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        deviceManage.onDeviceScanned(device, rssi, scanRecord);
        if(scanTicks >= maxScanTicks){
            bluetoothAdapter.stopLeScan(scanCallback);
            // The counter is reset before stopScan, which also cancels the pending tick messages
            // and reports the device count.
            scanTicks = 0;
            stopScan();
        }
    }

    /**
     * Builds a 78-byte command. Byte 0 is 1, and bytes 1 to 12 hold "wifisetup" as 9 bytes
     * followed by 3 zeros. Bytes 13 to 44 hold the SSID and bytes 45 to 76 the password, each cut
     * or zero-padded to 32 bytes, and byte 77 is 4. For SSID "home", bytes 13 to 16 carry its
     * characters and bytes 17 to 44 are 0. getBytes() uses the platform default charset, so a
     * multi-byte character counts as several bytes toward the 32.
     */
    private void sendWifiSetupCommand(BluetoothGatt gatt, String ssid, String password, String key) {

        UUID serviceUuid = Constants.deviceInfoServiceUuid;
        UUID characteristicUuid = Constants.customServiceUuid;
        BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt, serviceUuid, characteristicUuid);
        // When the characteristic is missing, nothing is queued, and the caller gets no signal
        // apart from this log line.
        if (characteristic == null) {
            Log.d(tag, "BluetoothGattManager wifi setup get characteristic failed.");
            return;
        }

        // Layout: command byte, 12-byte tag, 32-byte SSID, 32-byte password, terminator byte
        byte[] cmdWifiSetup = new byte[1 + 12 + 32 + 32 + 1];
        cmdWifiSetup[0] = 1;
        String tmp = "wifisetup";
        int iPos = 1;
        for (int i = 0; i < 12; i++) {
            if (i < tmp.getBytes().length) {
                cmdWifiSetup[iPos] = tmp.getBytes()[i];
            } else {
                cmdWifiSetup[iPos] = 0;
            }
            iPos++;
        }
        for (int i = 0; i < 32; i++) {
            if (i < ssid.getBytes().length) {
                cmdWifiSetup[iPos] = ssid.getBytes()[i];
            } else {
                cmdWifiSetup[iPos] = 0;
            }
            iPos++;
        }
        for (int i = 0; i < 32; i++) {
            if (i < password.getBytes().length) {
                cmdWifiSetup[iPos] = password.getBytes()[i];
            } else {
                cmdWifiSetup[iPos] = 0;
            }
            iPos++;
        }

        cmdWifiSetup[cmdWifiSetup.length - 1] = 4;
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (int i = 0; i < cmdWifiSetup.length; i++) {
            // Password bytes are masked so they never reach the log
            boolean inPassword = i >= 1 + 12 + 32 && i < cmdWifiSetup.length - 1;
            if (inPassword) {
                sb.append("*");
            } else {
                sb.append(cmdWifiSetup[i]);
            }
            sb.append(",");
        }
        sb.append("}");
        Log.d(tag, "sendCmdWifiSetup:\"" + sb.toString() + "\"");

        //步骤1：设置文某特征值为一个指定字节数组
        characteristic.setValue(cmdWifiSetup);
        //步骤2：向这个特征值（通过GATT写给外设）
        requestQueue.queueWriteCharacteristic(gatt, characteristic);

        requestQueue.execute();
    }

    /**
     * Does nothing while the shared notifying flag is set. The flag is raised only after both the
     * characteristic and its client configuration descriptor are found, so a failed lookup leaves
     * it clear and a later call can retry. It is raised before the writes are queued, so later
     * calls return early even if those writes fail, until setNotifying(false) is called.
     */
    public void enableNotification(BluetoothGatt gatt) {

        if(notifying){
            return;
        }
        UUID serviceUuid = Constants.deviceInfoServiceUuid;
        UUID characteristicUuid = Constants.customServiceUuid;
        BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt, serviceUuid, characteristicUuid);

        if (characteristic == null) {
            Log.d(tag, "BluetoothGattManager notify get characteristic failed.");
            return;
        }


        BluetoothGattDescriptor descriptor = GattUtils.getDescriptor(gatt, serviceUuid, characteristicUuid, Constants.clientConfigDescriptorUuid);
        if (descriptor == null) {
            return;
        }
        notifying = true;
        // This call only enables local delivery of notifications. The peripheral is told to send
        // them through the descriptor writes queued below.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor2 = new BluetoothGattDescriptor(descriptor.getUuid(), descriptor.getPermissions());

        // Both queued writes share one descriptor object, and its last setValue leaves it at the
        // enable value. Each queue call is therefore also given its own value: disable first, then
        // enable.
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        requestQueue.queueWriteDescriptor(gatt, descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        requestQueue.queueWriteDescriptor(gatt, descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

        requestQueue.execute();
    }

    /**
     * Returns null when the adapter yields no device. With autoConnect false, Android makes a
     * direct connection attempt, and all GATT events go to the caller's callback.
     */
    public BluetoothGatt connect(String address, BluetoothGattCallback callback) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return null;
        }

        //建立连接
        BluetoothGatt bluetoothGatt = device.connectGatt(context, false, callback);
        return bluetoothGatt;
    }


    public boolean isScanning() {
        return scanning;
    }

    public void clearRequestQueue() {
        synchronized (lock) {
            requestQueue.clear();
        }
    }


    public void sendWifiSetup(BluetoothGatt gatt, String ssid, String password) {
        sendWifiSetupCommand(gatt, ssid, password, null);
    }


    /**
     * The same callback goes to deviceManage for its own events, and it is kept here for
     * onScanStart and onScanError.
     */
    public void setAdapterCallback(BluetoothDeviceManage.BluetoothDeviceAdapterCallback callback) {
        adapterCallback = callback;
        deviceManage.setCallback(callback);
    }


    public boolean startScan() {

        if (bluetoothAdapter == null) {
            return false;
        }

        // The lambda is kept in a field, so stopLeScan later receives the same instance that
        // startLeScan registered.
        if (scanCallback == null) {
            //这个只会执行一次 主要是接收扫描到的设备
            scanCallback = (device, rssi, scanRecord) -> {
                onScanResult(device, rssi, scanRecord);
            };
        }


        // Clears the previous device list and tick count, so each scan starts empty with a full
        // window. The tick handler, the scanning flag and onScanStart follow only if the adapter
        // accepted the scan, and that result is what is returned.
        deviceManage.getDevices().clear();
        scanTicks = 0;
        boolean scanLeDevice = bluetoothAdapter.startLeScan(scanCallback);
        if (scanLeDevice) {
            timeoutHandler.sendEmptyMessageDelayed(1, 1000);
            scanning = true;
            if (adapterCallback != null) {
                adapterCallback.onScanStart();
            }
        }

        return scanLeDevice;
    }

    public void setNotifying(boolean isNotifying){
        notifying = isNotifying;
    }

    /**
     * Removes every pending tick message first, even when there is no adapter, so the counter
     * stops. Returns false only when the adapter is null. Otherwise every stop, whether timed out
     * or not, passes the number of devices found to onScanError.
     */
    public boolean stopScan() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        if (bluetoothAdapter == null) {
            return false;
        }
        bluetoothAdapter.stopLeScan(scanCallback);
        scanning = false;
        if (adapterCallback != null) {
            adapterCallback.onScanError(deviceManage.getDevices().size());
        }
        return true;
    }
}
