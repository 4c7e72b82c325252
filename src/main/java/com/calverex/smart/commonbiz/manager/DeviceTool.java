package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.bean.ClientParseBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds a device's parse bean and manager, and keeps the bean in step with the device's data point
 * reports, telling the registered status listeners.
 */
public class DeviceTool {

    private final List<OnDeviceStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();
    private final Map<String, IThingDevice> mDevListeners = new ConcurrentHashMap<>();

    public String generateKey(DeviceBean deviceBean) {
        return deviceBean.getDevId();
    }

    /** Null when the device has no product to parse its data points by. */
    public ClientParseBean generateDeviceParseBean(DeviceBean deviceBean) {
        if (deviceBean.getProductBean() == null) {
            return null;
        }
        ClientParseBean parseBean = new ClientParseBean(deviceBean.getProductBean(), deviceBean.getDps(), deviceBean.getDpName());
        listen(deviceBean.getDevId(), parseBean);
        return parseBean;
    }

    public void updateClientParseBean(IClientParseBean parseBean, DeviceBean deviceBean) {
        parseBean.update(deviceBean.getProductBean(), deviceBean.getDps(), deviceBean.getDpName());
        notifyStatus(deviceBean.getDevId(), parseBean);
    }

    public OperateAndStatusManager generateManager(DeviceBean deviceBean) {
        return new OperateAndStatusManager(deviceBean.getDevId(), false);
    }

    public void registerClientStatusListener(OnDeviceStatusListener listener) {
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    public void unregisterClientStatusListener(OnDeviceStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    public void removeDevListener(String devId) {
        IThingDevice device = mDevListeners.remove(devId);
        if (device != null) {
            device.onDestroy();
        }
    }

    public void onDestroy() {
        for (String devId : mDevListeners.keySet()) {
            removeDevListener(devId);
        }
    }

    private void listen(final String devId, final IClientParseBean parseBean) {
        removeDevListener(devId);
        IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(id);
                if (deviceBean != null) {
                    updateClientParseBean(parseBean, deviceBean);
                }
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
        mDevListeners.put(devId, device);
    }

    private void notifyStatus(String devId, IClientParseBean parseBean) {
        for (OnDeviceStatusListener listener : mStatusListeners) {
            listener.onDeviceStatusChanged(devId, parseBean);
        }
    }
}
