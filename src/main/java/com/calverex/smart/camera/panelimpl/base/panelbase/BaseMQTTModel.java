package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the camera panel models: the camera's device bean, its P2P kind, the device's reports
 * (its data-point updates arrive in onDeviceDpUpdate) and the live data that the presenter
 * observes by key.
 */
public abstract class BaseMQTTModel {
    private final String devId;
    protected DeviceBean mDeviceBean;
    protected int sdkProvider;
    private final Map<String, MutableLiveData<Object>> liveData = new HashMap<>();
    private final IThingDevice device;

    public BaseMQTTModel(String devId) {
        this.devId = devId;
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        device = ThingHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                onDeviceDpUpdate(id);
                BaseMQTTModel.this.onDpUpdate(dpStr);
            }

            @Override
            public void onRemoved(String id) {
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
            }
        });
    }

    public String getDevId() {
        return devId;
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    /** The live data of a key; the presenter observes it. */
    public synchronized LiveData<Object> getLiveData(String key) {
        MutableLiveData<Object> data = liveData.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            liveData.put(key, data);
        }
        return data;
    }

    protected void sendLiveData(String key, Object value) {
        MutableLiveData<Object> data = (MutableLiveData<Object>) getLiveData(key);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    /** The device reported data points: the bean is read again. */
    public void onDeviceDpUpdate(String devId) {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            mDeviceBean = bean;
        }
    }

    /** The data points the device just reported, as a JSON object. */
    protected void onDpUpdate(String dpStr) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        device.unRegisterDevListener();
    }
}
