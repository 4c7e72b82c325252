/*
 * Holds the device list and the group list for one room and keeps the device list current while
 * the screen is alive. loadRoomDevices publishes the room's devices, builds the group list from
 * the SDK cache, then swaps the SDK listeners over to the new devices and groups. Each listener
 * callback changes deviceList in place, either by flipping an online flag or by replacing an entry
 * with a freshly converted bean, and then re-emits the same list object through
 * deviceListLiveData. The SDK instances are kept in two lists so that a reload or onDestroy can
 * detach every listener.
 */
package com.solvivik.smart.home.device.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceViewModel extends BaseViewModel {
    /**
     * Group SDK instances that have a listener attached; unregisterListeners detaches and clears
     * them.
     */
    private final List<IThingGroup> groupList = new ArrayList<>();
    /**
     * Single-device SDK instances that have a listener attached, handled the same way as
     * groupList.
     */
    private final List<IThingDevice> deviceObjects = new ArrayList<>();
    /**
     * Emitted after each load and after each listener update, always carrying the deviceList
     * object itself.
     */
    private final MutableLiveData<List<BaseDeviceBean>> deviceListLiveData;
    public MutableLiveData<List<GroupBean>> groupListLiveData;
    /**
     * Null until loadRoomDevices runs, so every update method returns early before the first load;
     * updates write into it by index.
     */
    private List<BaseDeviceBean> deviceList;

    public DeviceViewModel(@NonNull Application application) {
        super(application);
        deviceListLiveData = new MutableLiveData<>();
        groupListLiveData = new MutableLiveData<>();
    }

    /**
     * Each bean gets exactly one listener: beans that report isGroup get a group listener, and all
     * others get a device listener. A null or empty list registers nothing. The new instances are
     * appended to groupList or deviceObjects, so the old ones must be unregistered first.
     */
    private void registerListeners(List<BaseDeviceBean> deviceBeans) {
        if(deviceBeans == null || deviceBeans.size() == 0) return;
        for (BaseDeviceBean bean : deviceBeans) {

            //群组
            if (bean.isGroup()) {
                IThingGroup mGroupDevice = ThingHomeSdk.newGroupInstance(bean.getGroupId());
                mGroupDevice.registerGroupListener(new IGroupListener() {
                    @Override
                    public void onDpUpdate(long groupId, String dps) {
                        Log.e("卡号dp点",dps);
                    }

                    @Override
                    public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeMap) {
                        //dp点改变
                        updateGroupBean(groupId);
                    }

                    @Override
                    public void onGroupInfoUpdate(long groupId) {
                        //群组信息发生改变
                        updateGroupBean(groupId);

                    }

                    @Override
                    public void onGroupRemoved(long groupId) {
                        //群组被解散

                    }
                });
                groupList.add(mGroupDevice);
                // Skips the device branch so a group bean never gets a device instance as well.
                continue;
            }

            //单设备监听
            IThingDevice mDevice = ThingHomeSdk.newDeviceInstance(bean.getDevId());
            deviceObjects.add(mDevice);
            mDevice.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String devId, String dpStr) {
                    Log.e("卡号dp点",dpStr);
                }

                @Override
                public void onRemoved(String devId) {

                }

                @Override
                public void onStatusChanged(String devId, boolean online) {
                    //设备上线或下线
                    updateOnlineStatus(devId,online);
                }

                @Override
                public void onNetworkStatusChanged(String devId, boolean status) {
                   //设备网络状态改变
                    updateDeviceBean(devId);

                }

                @Override
                public void onDevInfoUpdate(String devId) {
                    //设备信息更新
                    updateDeviceBean(devId);

                }
            });
        }
    }

    /**
     * Scans from the end and sets the flag on every entry whose device id matches, skipping
     * entries with an empty id. The list is re-emitted even when nothing matched. Like every
     * setValue caller here, this must run on the main thread.
     */
    private void updateOnlineStatus(String devId, boolean online){
        if(deviceList == null || deviceList.size() == 0) return;
        for(int i = deviceList.size()-1 ; i >= 0 ; i--){
            BaseDeviceBean bean = deviceList.get(i);
            if(TextUtils.isEmpty(bean.getDevId())) continue;
            if(devId.contentEquals(bean.getDevId())){
                deviceList.get(i).setIsOnline(online);
            }
        }

        deviceListLiveData.setValue(deviceList);
    }

    /**
     * Clearing both lists after detaching keeps repeated loads from piling up stale instances.
     */
    private void unregisterListeners() {
        for (IThingDevice mDevice : deviceObjects) mDevice.unRegisterDevListener();
        for (IThingGroup mGroupDevice : groupList)
            mGroupDevice.unRegisterGroupListener();
        deviceObjects.clear();
        groupList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    /**
     * Fetches the current DeviceBean from the SDK data cache and, when the cache has it, replaces
     * every matching entry with a new BaseDeviceBean built by DeviceUtils.bundleDevice. When the
     * cache returns null, the list is re-emitted unchanged.
     */
    private void updateDeviceBean(String devId) {
        if(deviceList == null|| deviceList.size()==0) return;
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            for(int i = deviceList.size() - 1; i >= 0; i--){
                BaseDeviceBean bean = deviceList.get(i);
                if (!TextUtils.isEmpty(bean.getDevId()) && bean.getDevId().equals(devId)) {
                    //替换
                    BaseDeviceBean bundleDevice = DeviceUtils.bundleDevice(deviceBean);
                    deviceList.set(i, bundleDevice);
                }
            }
        }
        deviceListLiveData.setValue(deviceList);
    }

    /**
     * Works like updateDeviceBean, but for group entries: every entry whose group id equals id is
     * replaced by a bean converted from the cached GroupBean.
     */
    private void updateGroupBean(long id) {
        if(deviceList == null || deviceList.size() == 0) return;
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(id);
        if (groupBean != null) {
            for(int i = deviceList.size() - 1; i >= 0; i--){
                BaseDeviceBean bean = deviceList.get(i);
                if(bean.getGroupId() == id){
                    BaseDeviceBean baseDeviceBean = DeviceUtils.bundleGroupBean(groupBean);
                    deviceList.set(i ,baseDeviceBean);
                }
            }
        }
        deviceListLiveData.setValue(deviceList);
    }

    public MutableLiveData<List<BaseDeviceBean>> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    public MutableLiveData<List<GroupBean>> getGroupListLiveData() {
        return groupListLiveData;
    }

    /**
     * Publishes the devices first, then the groups, then swaps the listeners. For example, room id
     * 0 takes all groups of the current home from TuyaApiManager's home id, and any other room
     * takes only its own groups.
     */
    public void loadRoomDevices(BaseRoomBean baseRoomBean) {
        deviceList = baseRoomBean.getBaseDeviceBeanList();
        deviceListLiveData.setValue(deviceList);

        List<GroupBean> groupBeans = baseRoomBean.getRoomId() == 0 ? ThingHomeSdk.getDataInstance().getHomeGroupList(TuyaApiManager.getInstance().getHomeId()) : baseRoomBean.getGroupList();
        List<GroupBean> groupDevices = new ArrayList<>();
        for (GroupBean groupBean : groupBeans) {
            // Attaches each group's member devices to the GroupBean object itself; a group with no
            // members is left out of the published list.
            groupBean.setDeviceBeans(ThingHomeSdk.getDataInstance().getGroupDeviceList(groupBean.getId()));
            if (groupBean.getDeviceBeans().size() > 0) groupDevices.add(groupBean);
        }
        groupListLiveData.setValue(groupDevices);

        // Detaching before registering means callbacks from the previous room's devices can no
        // longer write into the new list.
        unregisterListeners();
        registerListeners(deviceList);
    }
}
