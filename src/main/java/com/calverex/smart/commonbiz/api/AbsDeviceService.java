package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * The common device service, looked up by this class's name through MicroServiceManager: sends data
 * points to a device or group, removes devices and dissolves groups, and keeps their parsed data
 * points for display.
 */
public abstract class AbsDeviceService extends MicroService {

    public abstract void clearCache();

    public abstract void clearCacheWhenClientLose(List<String> homeDeviceList, List<Long> homeGroupList);

    public abstract void dismissGroup(String groupId, IResultCallback callback);

    public abstract IClientParseBean getDeviceParse(String devId);

    public abstract IClientParseBean getDeviceParse(long groupId);

    public abstract IInfraredSubDevDisplayManager getInfraredSubDevShownManager();

    public abstract IIPCSubDevDisplayManager getIpcSubDevDisplayManager();

    public abstract void onDeviceRemoved(String devId);

    public abstract void onLogout();

    public abstract void publishDps(String devId, String dpCodes, IResultCallback callback);

    public abstract void publishDps(long groupId, String dps, IResultCallback callback);

    public abstract void registerClientStatusListener(OnDeviceStatusListener deviceStatusListener, OnGroupStatusListener groupStatusListener);

    public abstract void unregisterClientStatusListener(OnDeviceStatusListener deviceStatusListener, OnGroupStatusListener groupStatusListener);

    public abstract void removeDevice(String devId, ISingleDeviceRemoveResultCallback deviceRemoveResultCallback);

    public abstract void removeDeviceAndGroup(List<DeviceRemovedBean> delData, IDeviceRemovedResultCallback callback);

    public abstract void removeDeviceParseData(String devId);

    public abstract void removeGroup(String groupId, IResultCallback callback);

    public abstract void removeGroupParseData(long groupId);

    public abstract IClientParseBean updateDeviceParseData(DeviceBean deviceBean);

    public abstract IClientParseBean updateGroupParseData(GroupBean groupBean);
}
