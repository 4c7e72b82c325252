/*
 * Caches Matter device beans in memory so they can be found either by device id or by their fabric
 * id and node id pair. Two concurrent maps hold the data: one from device id to bean, and an index
 * from "fabricId_nodeId" to device id. Adding writes both maps, and removing by either key clears
 * both entries, keeping them paired. A single shared instance comes from a holder class.
 * getDeviceBean reads the separate device list cache of the device plugin, and
 * removeCacheAndConnection delegates to the connection manager without touching these maps.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.sdk.api.IThingMatterDeviceCacheManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MatterDeviceCacheManager implements IThingMatterDeviceCacheManager {
    private static final String LOG_TAG = "thing_matter _ThingMatterDeviceCacheManager";
    /**
     * Primary store; lookups by fabric and node resolve a device id through devIdByFabricNode and
     * then read this map.
     */
    private final Map<String, ThingMatterDeviceBean> deviceBeansById = new ConcurrentHashMap<>();
    private static final String SEPARATOR = "_";
    /**
     * The key is the two longs joined by "_": fabricId 1 and nodeId 42 give "1_42". Negative
     * values keep their minus sign, for example "-1_42".
     */
    private final Map<String, String> devIdByFabricNode = new ConcurrentHashMap<>();

    /**
     * The instance is created when InstanceHolder is first initialized, which the JVM does once,
     * on the first call to this method.
     */
    public static MatterDeviceCacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public synchronized void addMatterDevice(ThingMatterDeviceBean matterDeviceBean) {
        // Null beans and beans with an empty device id are logged and ignored, so neither map ever
        // receives a null or "" device id from this path.
        if (matterDeviceBean == null || TextUtils.isEmpty(matterDeviceBean.getDevId())) {
            L.e(LOG_TAG,"matterDeviceBean is empty or deviceId is null.");
            return;
        }
        deviceBeansById.put(matterDeviceBean.getDevId(), matterDeviceBean);
        // A later bean with the same fabric and node pair replaces this index entry, so the index
        // points to the most recently added device id.
        String key = matterDeviceBean.getFabricId() + SEPARATOR + matterDeviceBean.getNodeId();
        devIdByFabricNode.put(key, matterDeviceBean.getDevId());
    }

    @Override
    public void addMatterDevices(List<ThingMatterDeviceBean> deviceNodes) {
        // Entries are put without the null and empty checks of addMatterDevice and without its
        // lock. ConcurrentHashMap rejects null keys and values, so a bean with a null device id
        // throws NullPointerException.
        for (ThingMatterDeviceBean deviceBean : deviceNodes) {
            deviceBeansById.put(deviceBean.getDevId(), deviceBean);
            String key = deviceBean.getFabricId() + SEPARATOR + deviceBean.getNodeId();
            devIdByFabricNode.put(key, deviceBean.getDevId());
        }
    }

    @Override
    public String getDevId(long fabricId, long nodeId) {
        return devIdByFabricNode.get(fabricId + SEPARATOR + nodeId);
    }

    @Override
    @Nullable
    public ThingMatterDeviceBean getMatterDeviceBean(long fabricId, long nodeId) {
        // When no bean is cached, the method returns null before building the key string.
        if (deviceBeansById.isEmpty()) {
            return null;
        }
        String devId = devIdByFabricNode.get(fabricId + SEPARATOR + nodeId);
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        return deviceBeansById.get(devId);
    }

    @Override
    public boolean remove(long fabricId, long nodeId) {
        if (deviceBeansById.isEmpty()) {
            return false;
        }
        String key = fabricId + SEPARATOR + nodeId;
        // The index entry is removed first. The result is true only when a bean was also removed
        // for the device id it held.
        String devId = devIdByFabricNode.remove(key);
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        return deviceBeansById.remove(devId) != null;
    }

    @Override
    public void removeCacheAndConnection(String devId) {
        // Only the connection manager's cache and connection are affected; this object's two maps
        // are left as they are.
        ThingMatterDeviceConnectManager.INSTANCE.removeDeviceCacheAndConnection(devId);
    }

    private MatterDeviceCacheManager() {

    }

    public static class InstanceHolder {
        private final static MatterDeviceCacheManager INSTANCE = new MatterDeviceCacheManager();

        private InstanceHolder() {
        }

        public static MatterDeviceCacheManager getInstance() {
            return INSTANCE;
        }
    }
    @Nullable
    public DeviceBean getDeviceBean(String devId) {
        // Returns null if the device plugin is not registered or has no list cache. Otherwise it
        // returns whatever that cache holds for devId.
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin == null) {
            return null;
        }
        IThingDevListCacheManager devListCacheManager = thingDevicePlugin.getDevListCacheManager();
        if (devListCacheManager == null) {
            return null;
        }
        return devListCacheManager.getDev(devId);
    }

    @Override
    public ThingMatterDeviceBean getMatterDeviceBean(String devId) {
        if (deviceBeansById.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        return deviceBeansById.get(devId);
    }

    @Override
    public boolean remove(String devId) {
        if (deviceBeansById.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        // The bean that was removed supplies the fabric and node ids, so the matching index entry
        // is removed with it.
        ThingMatterDeviceBean deviceBean = deviceBeansById.remove(devId);
        if (deviceBean != null) {
            devIdByFabricNode.remove(deviceBean.getFabricId() + SEPARATOR + deviceBean.getNodeId());
        }
        return deviceBean != null;
    }
}
