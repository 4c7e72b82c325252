/*
 * Drives Bluetooth LE Wi-Fi provisioning. initManager creates the gatt manager, starts a scan and
 * registers this class, so each found device is posted to deviceLiveData. connectDevice stops the
 * scan and connects. On connection, the callback starts service discovery, enables notifications
 * and sends the phone's current SSID with the password stored under that SSID. A one-byte
 * notification reports the result: 0x01 posts true to connectLiveData and disconnects, while 0x02
 * shows a failure toast. onCleared stops scanning and closes the connection.
 */
package com.solvivik.module.connect.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONException;
import com.calverex.smart.android.device.utils.WiFiUtil;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.adapter.BluetoothDeviceManage;
import com.solvivik.module.connect.bean.Device;
import com.solvivik.module.connect.manage.BluetoothGattManager;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.UnsupportedEncodingException;

public class ConnectViewModel extends BaseViewModel implements BluetoothDeviceManage.BluetoothDeviceAdapterCallback {

    /**
     * Set by connectDevice; the callback writes and disconnects through this field, and onCleared
     * closes it.
     */
    private BluetoothGatt bluetoothGatt;
    private MutableLiveData<Device> deviceLiveData = new MutableLiveData<>();
    /**
     * Null until initManager runs, so connectDevice requires initManager to have been called
     * first.
     */
    private BluetoothGattManager gattManager;
    /**
     * Starts at 20 and is replaced in onMtuChanged by the negotiated MTU minus 3; in the code
     * shown it is read only for the debug log.
     */
    private int mtu = 20;

    public ConnectViewModel(@NonNull Application application) {
        super(application);
    }



    @Override
    public void onScanStart() {

    }

    @Override
    public void onDeviceAdded(Device device, int index) {
        // postValue is used because scan results may arrive off the main thread; several posts in
        // quick succession can be merged, so an observer may see only the latest device.
        deviceLiveData.postValue(device);
    }

    @Override
    public void onScanError(int errorCode) {
        // Only error code 0 produces the timeout toast; any other code is ignored.
        if (errorCode == 0) {
            showToast(getString(R.string.thing_search_timeout_no_device));
        }
    }

    public MutableLiveData<Device> getDeviceLiveData() {
        return deviceLiveData;
    }

    public void connectDevice(Device device) {
        // The scan is stopped before connecting, so it does not keep running during the
        // connection.
        if (gattManager.isScanning()) {
            gattManager.stopScan();
        }
        bluetoothGatt = gattManager.connect(device.getDevice().getAddress(), mBluetoothGattCallback);
    }

    /**
     * BluetoothGattCallback methods run on a binder thread, which is why results leave it through
     * postValue.
     */
    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        // Multi-byte notification values are appended here; the builder lives as long as this
        // callback object and is never reset.
        private StringBuilder sb = new StringBuilder();

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int
                status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            boolean isOk = status == BluetoothGatt.GATT_SUCCESS;
            boolean isConnected = newState == BluetoothProfile.STATE_CONNECTED;
            if (isOk && isConnected) {
                LgUtil.logDebug("onConnectionStateChange isOk:" + isOk + "; isConnected:" + isConnected);
                // The discoverServices result overwrites isOk, so if discovery cannot start, the
                // check below closes the gatt; notification enabling and the Wi-Fi setup are still
                // issued first, through the bluetoothGatt field.
                isOk = gatt.discoverServices();
                gattManager.enableNotification(bluetoothGatt);

                String ssid = getSsid();
                // The password is looked up with the SSID as its key; an empty string is sent when
                // none is stored.
                String wifiPassword = SharedPreferenceUtil.getInstance().get(ssid, "");
                gattManager.sendWifiSetup(bluetoothGatt, ssid, wifiPassword);
            }

            // Closes on a failed status, on any non-connected state such as the disconnect that
            // follows provisioning success, or when discovery failed to start.
            if (!isOk || !isConnected) {
                gatt.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LgUtil.logDebug("onServicesDiscovered status:" + status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
            } else {
                gattManager.setNotifying(false);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // requestMtu exists only from API 21; if 137 is granted, onMtuChanged stores
                    // 137 - 3 = 134.
                    gatt.requestMtu(137);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleCharacteristicRead(gatt, characteristic);
                } catch (Exception e) {
                    LgUtil.logDebug(Log.getStackTraceString(e));
                }
            }


            // After every answer, whatever the status, the queue sends its next request.
            gattManager.clearRequestQueue();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleCharacteristicWrite(gatt, characteristic);
                } catch (Exception e) {
                }
            }

            gattManager.clearRequestQueue();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            try {
                handleCharacteristicChanged(gatt, characteristic);
            } catch (JSONException | UnsupportedEncodingException e) {
            }
        }

        private void handleCharacteristicChanged(BluetoothGatt gatt,
                                                 BluetoothGattCharacteristic characteristic)
                throws JSONException, UnsupportedEncodingException {

            // The value is decoded as a string from offset 0 and then re-encoded as UTF-8, so
            // bytes holds that encoding rather than the raw characteristic bytes.
            String value = characteristic.getStringValue(0);
            byte[] bytes = value.getBytes("utf-8");
            // Frames that start with 0x01 and end with 0x04 are ignored; a single byte 0x01 is not
            // such a frame, because its last byte is 0x01, so it reaches the success branch.
            if (bytes[0] == 0x01 && bytes[bytes.length - 1] == 0x04) {

            } else {
                if (bytes.length == 1) {
                    if (bytes[0] == 0x01) {//配网成功
                        showToast(getString(R.string.config_add_success));
                        connectLiveData.postValue(true);
                        TuyaApiManager.getInstance().changeDataSuccess();
                        // After this disconnect, onConnectionStateChange receives a non-connected
                        // state and closes the gatt.
                        bluetoothGatt.disconnect();
                    } else if (bytes[0] == 0x02) {//配网失败
                        showToast(getString(R.string.config_add_fail));
                    }
                } else {
                    // Values longer than one byte are accumulated, and their UTF-8 length is
                    // logged next to the current payload size.
                    sb.append(value);
                    LgUtil.logDebug("handleCharacteristicChanged mtu:" + mtu
                            + "; bytes:" + value.getBytes("utf-8").length);
                }
            }
        }

        private void handleCharacteristicRead(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic)
                throws JSONException, UnsupportedEncodingException {

        }

        private void handleCharacteristicWrite(BluetoothGatt gatt,
                                               BluetoothGattCharacteristic characteristic) {

        }

        private void handleDescriptorRead(BluetoothGatt gatt,
                                          BluetoothGattDescriptor descriptor) {

        }

        private void handleDescriptorWrite(BluetoothGatt gatt,
                                           BluetoothGattDescriptor descriptor) {

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int
                status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleDescriptorRead(gatt, descriptor);
                } catch (Exception e) {
                }
            }

            gattManager.clearRequestQueue();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int
                status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleDescriptorWrite(gatt, descriptor);
                } catch (Exception e) {
                }
            }

            gattManager.clearRequestQueue();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            LgUtil.logDebug("onMtuChanged mtu:" + mtu + "; status:" + status);
            // Three bytes of the MTU go to the ATT header; the result is stored whatever the
            // status.
            ConnectViewModel.this.mtu = mtu - 3;
        }
    };

    public MutableLiveData<Boolean> getConnectLiveData() {
        return connectLiveData;
    }

    /**
     * Only true is ever posted here, on provisioning success.
     */
    private MutableLiveData<Boolean> connectLiveData = new MutableLiveData<>();

    /**
     * Confirm finishes the given activity; cancel leaves everything as it is.
     */
    public void showExitDialog(AppCompatActivity activity) {
        DialogUtil.showLargeConfirmDialog(activity, activity.getResources().getString(R.string.tip),
                activity.getResources().getString(R.string.exit_connecting_tip), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The scan starts before the callback is registered; results are reported through
     * setAdapterCallback.
     */
    public void initManager(){
        gattManager = new BluetoothGattManager(getApplication());
        gattManager.startScan();
        gattManager.setAdapterCallback(this);
    }

    /**
     * Stops scanning only and is safe to call before initManager; closing the connection is left
     * to onCleared.
     */
    public void releaseManager(){
        if(gattManager!=null){
            gattManager.stopScan();
        }
    }

    /**
     * Returns the SSID of the Wi-Fi the phone is currently on; it is both the name sent to the
     * device and the key for the stored password.
     */
    public String getSsid() {
        WifiManager wifiManager = (WifiManager) getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return WiFiUtil.getSSID(wifiManager);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Scanning stops and any gatt connection is closed when the ViewModel is cleared, so
        // neither outlives the screen.
        releaseManager();
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }
}
