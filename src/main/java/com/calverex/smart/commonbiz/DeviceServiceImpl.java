/*
 * Implements the device service on top of AbsDeviceMonitorService. It keeps two concurrent maps
 * keyed by device id or by a group key from GroupTool: one holds parsed client beans, the other
 * holds the OperateAndStatusManager used to publish dps. Entries are created lazily by
 * getDeviceParse, updateDeviceParseData and their group counterparts, which fall back to the
 * plugin caches when a key is missing. The remove*ParseData methods, onDeviceRemoved and
 * clearCache drop entries and destroy their managers. publishDps only sends once a manager exists
 * for the id, so a parse or update call must come first. Whole-device and group removal is handed
 * to the remove managers, and dismissGroup picks a mesh or plain group instance.
 */
package com.calverex.smart.commonbiz;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.commonbiz.bean.ClientParseBean;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.commonbiz.manager.DeviceTool;
import com.calverex.smart.commonbiz.manager.GroupTool;
import com.calverex.smart.commonbiz.manager.IpcSubDevDisplayManagerImpl;
import com.calverex.smart.commonbiz.manager.OperateAndStatusManager;
import com.calverex.smart.commonbiz.manager.infrared.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.commonbiz.manager.remove.DeviceRemoveManager;
import com.calverex.smart.commonbiz.manager.remove.GroupRemoveManager;
import com.calverex.smart.commonbiz.manager.remove.MultiRemoveManager;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.commonbiz.utils.ParseUtils;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.calverex.smart.commonbiz.api.AbsDeviceService")
public class DeviceServiceImpl extends AbsDeviceMonitorService {

    private final static String TAG = "DeviceServiceImpl";
    /**
     * Fallback callback for both publishDps overloads when the caller passes none. It only logs,
     * and logs success at error level too.
     */
    private final IResultCallback mIResultCallback = new IResultCallback() {

        @Override
        public void onError(String code, String error) {
            L.e(TAG, code + error);
        }

        @Override
        public void onSuccess() {
            L.e(TAG, "onSuccess");
        }
    };
    /**
     * Devices and groups share this map: device entries use the device id and group entries use
     * GroupTool.generateKey. ConcurrentHashMap throws on null keys, which is why the device
     * methods check the id for null before using it.
     */
    private Map<String, ClientParseBean> mDevOperateMapCache = new ConcurrentHashMap<>();

    /**
     * Uses the same keys as mDevOperateMapCache, but a key can have a manager here even when no
     * parse bean was produced.
     */
    private Map<String, OperateAndStatusManager> mOperateAndStatusManager = new ConcurrentHashMap<>();
    private DeviceTool mDeviceTool = new DeviceTool();
    private GroupTool mGroupTool = new GroupTool();
    private final IInfraredSubDevDisplayManager mInfraredSubDevDisplayManager = new InfraredSubDevDisplayManagerImpl();
    private final IIPCSubDevDisplayManager mIpcSubDevDisplayManager = new IpcSubDevDisplayManagerImpl();
    private final GroupRemoveManager mGroupRemoveManager = new GroupRemoveManager();
    private final DeviceRemoveManager mDeviceRemoveManager = new DeviceRemoveManager();

    @Override
    public void clearCache() {
        // Every manager is destroyed before the map is cleared, so none is left active without a
        // reference. After that, the hardware plugin, if registered, is asked to delete all its
        // devices.
        for (OperateAndStatusManager operateAndStatusManager : mOperateAndStatusManager.values()) {
            operateAndStatusManager.onDestroy();
        }
        mOperateAndStatusManager.clear();
        mDevOperateMapCache.clear();
        mDeviceTool.onDestroy();
        IThingHardwarePlugin iThingHardwarePlugin = PluginManager.service(IThingHardwarePlugin.class);
        if(iThingHardwarePlugin != null){
            iThingHardwarePlugin.getHardwareInstance().deleteAllDev();
        }
    }
    @Override
    public void clearCacheWhenClientLose(List<String> homeDeviceList,List<Long> homeGroupList){
        // Null ids in either list are logged and skipped instead of reaching the removal methods.
        for (String devId : homeDeviceList) {
            if (devId != null) {
                removeDeviceParseData(devId);
            } else {
                L.w(TAG,"Sorry, not allowed devId=null here{clearCacheWhenClientLose}.");
            }
        }
        for (Long groupId : homeGroupList) {
            if (groupId != null) {
                removeGroupParseData(groupId);
            } else {
                L.w(TAG,"Sorry, not allowed groupId=null here{clearCacheWhenClientLose}.");
            }
        }
    }


    @Override
    public void dismissGroup(String groupId, final IResultCallback callback) {
        // An empty id, a parsed id of 0 (ParseUtils is given 0 as its default), or a group missing
        // from the core cache all return without calling the callback.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        final long sGroupId = ParseUtils.parse2Long(groupId, 0);
        if (0 == sGroupId) {
            return;
        }
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(sGroupId);
        if (groupBean == null) {
            return;
        }
        // A group with a mesh id and type 1 is dismissed through a SIG mesh instance when the SIG
        // mesh cache knows that mesh id, and through a Bluetooth mesh instance otherwise. All
        // other groups use a plain group instance.
        if (!TextUtils.isEmpty(groupBean.getMeshId()) && 1 == groupBean.getType()) {
            IThingGroup group;
            if (DeviceCoreProxy.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                group = DeviceCoreProxy.newSigMeshGroupInstance(sGroupId);
            } else {
                group = DeviceCoreProxy.newBlueMeshGroupInstance(sGroupId);
            }
            // If no group instance is produced, the callback is never invoked.
            if (group != null) {
                group.dismissGroup(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // onGroupDissolved runs before the caller's onSuccess, so local handling
                        // of the dissolved group finishes before the caller hears of it.
                        onGroupDissolved(sGroupId);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        } else {
            IThingGroup group = DeviceCoreProxy.newGroupInstance(sGroupId);
            if (group != null) {
                group.dismissGroup(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        onGroupDissolved(sGroupId);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public IClientParseBean getDeviceParse(String devId) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        if (devId == null) {
            L.w(TAG,"Sorry, not allowed devId=null here{getDeviceParse}.");
            return null;
        }
        IClientParseBean clientParseBean = mDevOperateMapCache.get(devId);
        if (clientParseBean != null) {
            return clientParseBean;
        }
        // On a cache miss the device plugin's list cache supplies the bean. updateDeviceParseData
        // then builds and stores the entry, so later calls can be served from mDevOperateMapCache.
        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class).getDevListCacheManager().getDev(devId);
        if (deviceBean != null) {
            return updateDeviceParseData(deviceBean);
        }
        return null;
    }

    @Override
    public IInfraredSubDevDisplayManager getInfraredSubDevShownManager() {
        return mInfraredSubDevDisplayManager;
    }

    @Override
    public IIPCSubDevDisplayManager getIpcSubDevDisplayManager() {
        return mIpcSubDevDisplayManager;
    }

    @Override
    public void onDestroy() {
        clearCache();
    }

    @Override
    public void onDeviceRemoved(String devId) {
        if (devId == null) {
            L.w(TAG,"Sorry, not allowed devId=null here{onDeviceRemoved}.");
            return;
        }
        // After the base class handles the removal, this does the same cleanup as
        // removeDeviceParseData: it drops the parse bean and device listener and destroys the
        // manager.
        super.onDeviceRemoved(devId);
        mDevOperateMapCache.remove(devId);
        mDeviceTool.removeDevListener(devId);

        OperateAndStatusManager operateAndStatusManager = mOperateAndStatusManager.remove(devId);
        if (operateAndStatusManager != null) {
            operateAndStatusManager.onDestroy();
        }
    }

    @Override
    public void onLogout() {
        // clearCache alone leaves the infrared settings memory cache in place; logout clears that
        // as well.
        clearCache();
        mInfraredSubDevDisplayManager.clearSettingsMemoryCache();
    }

    @Override
    public void publishDps(String devId, String dpCodes, IResultCallback callback) {
        if (devId == null) {
            L.w(TAG,"Sorry, not allowed devId=null here{publishDps}.");
            return;
        }
        // Without a manager for this id the dps are not sent and the callback is never called.
        OperateAndStatusManager operateAndStatusManager = mOperateAndStatusManager.get(devId);
        if (operateAndStatusManager != null) {
            if (callback != null) {
                operateAndStatusManager.publishDps(dpCodes, callback);
            } else {
                operateAndStatusManager.publishDps(dpCodes, mIResultCallback);
            }
        }
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener deviceStatusListener, OnGroupStatusListener groupStatusListener) {
        mDeviceTool.registerClientStatusListener(deviceStatusListener);
        mGroupTool.registerClientStatusListener(groupStatusListener);
    }

    @Override
    public void removeDevice(String devId, ISingleDeviceRemoveResultCallback deviceRemoveResultCallback) {
        mDeviceRemoveManager.removeDevice(devId, deviceRemoveResultCallback);
    }

    @Override
    public void removeDeviceAndGroup(List<DeviceRemovedBean> delData, IDeviceRemovedResultCallback callback) {
        MultiRemoveManager.getInstance().multiRemove(delData, callback);
    }

    @Override
    public void removeDeviceParseData(String devId) {
        // Unlike the other device methods, this one rejects an empty id as well as null.
        if (TextUtils.isEmpty(devId)) {
            L.w(TAG,"Sorry, not allowed devId=null here{removeDeviceParseData}.");
            return;
        }
        mDevOperateMapCache.remove(devId);
        mDeviceTool.removeDevListener(devId);
        OperateAndStatusManager operateAndStatusManager = mOperateAndStatusManager.remove(devId);
        if (operateAndStatusManager != null) {
            operateAndStatusManager.onDestroy();
        }
    }

    @Override
    public void removeGroup(String groupId, IResultCallback callback) {
        mGroupRemoveManager.removeGroup(groupId, callback);
    }

    @Override
    public void removeGroupParseData(long groupId) {
        // Zero and negative ids are rejected. Group entries are stored under
        // GroupTool.generateKey, not under the raw id.
        if (groupId <= 0) {
            L.w(TAG,"Sorry, not allowed groupId=0 here{removeGroupParseData}.");
            return;
        }
        String groupKey = GroupTool.generateKey(groupId);
        mDevOperateMapCache.remove(groupKey);
        OperateAndStatusManager operateAndStatusManager = mOperateAndStatusManager.remove(groupKey);
        if (operateAndStatusManager != null) {
            operateAndStatusManager.onDestroy();
        }
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener deviceStatusListener, OnGroupStatusListener groupStatusListener) {
        mDeviceTool.unregisterClientStatusListener(deviceStatusListener);
        mGroupTool.unregisterClientStatusListener(groupStatusListener);
    }

    /**
     * @return null or not null
     */
    @Nullable
    @Override
    public IClientParseBean updateDeviceParseData(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return null;
        }
        // The key comes from DeviceTool, not straight from the bean. A null key aborts before
        // either map changes.
        final String devKey = mDeviceTool.generateKey(deviceBean);
        if (devKey == null) {
            L.w(TAG,"Sorry, not allowed key{devId}=null here{updateDeviceParseData}.");
            return null;
        }
        IClientParseBean operateBean = mDevOperateMapCache.get(devKey);
        // An existing bean is updated in place, so anyone holding the returned reference sees the
        // new data. Otherwise a new bean is built and cached only if it is non-null.
        if (operateBean != null) {
            //update deviceBean
            mDeviceTool.updateClientParseBean(operateBean, deviceBean);
        } else {
            operateBean = mDeviceTool.generateDeviceParseBean(deviceBean);
            if (operateBean != null) {
                ((Map) mDevOperateMapCache).put(devKey, operateBean);
            }
        }
        OperateAndStatusManager operateAndStatusManager = mOperateAndStatusManager.get(devKey);
        // A device manager is created once per key. Unlike the group path, an existing device
        // manager is not refreshed here.
        if (operateAndStatusManager == null) {
            mOperateAndStatusManager.put(devKey, mDeviceTool.generateManager(deviceBean));
        }
        return operateBean;
    }

    /**
     * @return null or not null
     */
    @Nullable
    @Override
    public IClientParseBean updateGroupParseData(GroupBean groupBean) {
        if (groupBean == null) {
            return null;
        }
        final String groupKey = mGroupTool.generateKey(groupBean);
        IClientParseBean operateBean = mDevOperateMapCache.get(groupKey);
        // As on the device path, an existing bean is updated in place and a newly built one is
        // cached only when non-null.
        if (operateBean != null) {
            //update groupBean
            mGroupTool.updateClientParseBean(operateBean, groupBean);
        } else {
            operateBean = mGroupTool.generateDeviceParseBean(groupBean);
            if (operateBean != null) {
                ((Map) mDevOperateMapCache).put(groupKey, operateBean);
            }
        }

        OperateAndStatusManager operateAndStatusManager = mOperateAndStatusManager.get(groupKey);
        if (operateAndStatusManager == null) {
            mOperateAndStatusManager.put(groupKey, mGroupTool.generateManager(groupBean));
        } else {
            // An existing group manager is refreshed with the group id converted to a string.
            operateAndStatusManager.updateData(String.valueOf(groupBean.getId()));
        }
        return operateBean;
    }

    @Override
    public void publishDps(long groupId, String dps, IResultCallback callback) {
        // Looks up the manager under the group key. With no manager nothing is sent, and a null
        // callback is replaced by the logging fallback.
        String groupKey = GroupTool.generateKey(groupId);
        OperateAndStatusManager operateAndStatusManager = mOperateAndStatusManager.get(groupKey);
        if (operateAndStatusManager != null) {
            if (callback != null) {
                operateAndStatusManager.publishDps(dps, callback);
            } else {
                operateAndStatusManager.publishDps(dps, mIResultCallback);
            }
        }
    }

    @Override
    public IClientParseBean getDeviceParse(long groupId) {
        // On a miss for the group key, the group plugin's cache supplies the bean, and
        // updateGroupParseData creates and stores both the parse bean and the manager.
        String groupKey = GroupTool.generateKey(groupId);
        IClientParseBean clientParseBean = mDevOperateMapCache.get(groupKey);
        if (clientParseBean != null) {
            return clientParseBean;
        }
        GroupBean groupBean = PluginManager.service(IThingGroupPlugin.class).getGroupCacheInstance().getGroupBean(groupId);
        if (groupBean != null) {
            return updateGroupParseData(groupBean);
        }
        return null;
    }
}
