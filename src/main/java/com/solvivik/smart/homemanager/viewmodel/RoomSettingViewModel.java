/*
 * Shows which devices and groups of a home sit in one room, and moves them in or out of it through
 * the ThingHomeSdk room API. init stores roomId and homeId, fetches the home detail and hands it
 * to splitDevicesByRoom, which fills two LiveData lists: items in this room and all other items.
 * Add and remove pick a device or group call that shares resultCallback, whose success reruns init
 * so both lists are rebuilt. Every room call uses the stored roomId, so init must run before add,
 * remove, rename or sort.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingViewModel extends BaseViewModel {


    private MutableLiveData<List<BaseDeviceBean>> otherDevicesLiveData = new MutableLiveData<>();
    private MutableLiveData<List<BaseDeviceBean>> roomDevicesLiveData = new MutableLiveData<>();

    private long roomId;
    private long homeId;

    public RoomSettingViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Each item's room comes from ThingHomeSdk.getDataInstance(), not from fields on the bean.
     * With roomId 7, a device whose room is 7 goes to the room list, while one in room 3 or with
     * no room (null) goes to the other list.
     */
    private void splitDevicesByRoom(long roomId, HomeBean bean) {
        List<BaseDeviceBean> roomDeviceList = new ArrayList<>();
        List<BaseDeviceBean> otherDeviceList = new ArrayList<>();

        List<DeviceBean> deviceList = bean.getDeviceList();
        List<DeviceBean> sharedDeviceList = bean.getSharedDeviceList();

        // Shared devices are merged in only when both lists exist; a null shared list is simply
        // skipped.
        if (deviceList != null && sharedDeviceList != null){
            if (sharedDeviceList.size() > 0){
                deviceList.addAll(sharedDeviceList);
            }
        }


        List<GroupBean> groupList = bean.getGroupList();

        List<GroupBean> sharedGroupList = bean.getSharedGroupList();

        if (groupList != null && sharedGroupList != null){
            if (sharedGroupList.size() > 0){
                groupList.addAll(sharedGroupList);
            }
        }

        // getDeviceList and getGroupList must be non-null here, since both loops iterate them
        // directly.
        for (DeviceBean device : deviceList) {
            RoomBean roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
            if (roomBean != null && roomBean.getRoomId() == roomId) {
                roomDeviceList.add(DeviceUtils.bundleDevice(device));
            } else {
                otherDeviceList.add(DeviceUtils.bundleDevice(device));
            }
        }

        for (GroupBean group : groupList) {
            RoomBean roomBean = ThingHomeSdk.getDataInstance().getGroupRoomBean(group.getId());
            if (roomBean != null && roomBean.getRoomId() == roomId) {
                roomDeviceList.add(DeviceUtils.bundleGroupBean(group));
            } else {
                otherDeviceList.add(DeviceUtils.bundleGroupBean(group));
            }
        }

        DeviceUtils.sortDeviceRoomList(otherDeviceList);
        DeviceUtils.sortDeviceRoomList(roomDeviceList);

        otherDevicesLiveData.setValue(otherDeviceList);
        roomDevicesLiveData.setValue(roomDeviceList);
    }


    private MutableLiveData<String> roomNameLiveData = new MutableLiveData<>();




    /**
     * Private, and reached through the input dialog of showEditRoomNameDialog. TextUtils.isEmpty
     * rejects null and the empty string with a toast and no request, but a name made only of
     * spaces is still sent.
     */
    private void updateRoomName(String name) {

        if (TextUtils.isEmpty(name)){
            showToast(getString(R.string.room_name_not_empty));
            return;
        }
        postShowLoading();
        ThingHomeSdk.newRoomInstance(roomId).updateRoom(name, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The new name reaches roomNameLiveData only after the server accepts it; on error
                // the view keeps the old one.
                roomNameLiveData.setValue(name);
                TuyaApiManager.getInstance().changeDataSuccess();
                requestDynamicEntityUpdate();
                showLoadingSuccessAsync();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException"+error);
                showLoadingSuccessAsync();
            }
        });

    }



    public void sortDevices(List<BaseDeviceBean> devices){

        postShowLoading();

        // The entry order is the order sent for the room: devices [X, Y] produce entries with ids
        // X then Y. Both outcomes call showLoadingSuccessAsync, but a failure shows no toast and
        // is not logged.
        List<DeviceAndGroupInRoomBean> sortList = new ArrayList<>();

        for (BaseDeviceBean bean:devices){
            DeviceAndGroupInRoomBean deviceAndGroupInRoomBean = new DeviceAndGroupInRoomBean();
            // type 5 marks a group, 6 a single device
            deviceAndGroupInRoomBean.setType(bean.isGroup() ? 5 : 6);
            deviceAndGroupInRoomBean.setId(bean.getDevId());
            sortList.add(deviceAndGroupInRoomBean);
        }


        ThingHomeSdk.newRoomInstance(roomId).sortDevInRoom(sortList, new IResultCallback() {
            @Override
            public void onSuccess() {
                showLoadingSuccessAsync();
                showToast(getString(R.string.success));
                TuyaApiManager.getInstance().changeDataSuccess();
            }

            @Override
            public void onError(String code, String error) {
                showLoadingSuccessAsync();
            }
        });



    }




    public MutableLiveData<String> getRoomNameLiveData() {
        return roomNameLiveData;
    }

    public void addDeviceToRoom(BaseDeviceBean baseDeviceBean){

        postShowLoading();
        IThingRoom thingRoom = ThingHomeSdk.newRoomInstance(roomId);

        // Only a bean that is neither a group nor a shared group is added by device id; any other
        // goes through addGroup with its group id.
        if (!baseDeviceBean.isGroup() && !baseDeviceBean.isShareGroup()){
            thingRoom.addDevice(baseDeviceBean.getDevId(), resultCallback);
        }else {
            thingRoom.addGroup(baseDeviceBean.getGroupId(), resultCallback);
        }
    }


    public MutableLiveData<List<BaseDeviceBean>> getOtherDevicesLiveData() {
        return otherDevicesLiveData;
    }






    /**
     * This fetch shows no loading, and an error is only logged, leaving both lists at their last
     * values.
     */
    public void init(long roomId,long homeId){
        this.roomId = roomId;
        this.homeId = homeId;

        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                splitDevicesByRoom(roomId,bean);
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.i(error);
            }
        });
    }



    public MutableLiveData<List<BaseDeviceBean>> getRoomDevicesLiveData() {
        return roomDevicesLiveData;
    }

    public void removeDeviceFromRoom(BaseDeviceBean baseDeviceBean){

        postShowLoading();
        IThingRoom thingRoom = ThingHomeSdk.newRoomInstance(roomId);
        // Uses the same device-or-group rule as addDeviceToRoom.
        if (!baseDeviceBean.isGroup() && !baseDeviceBean.isShareGroup()){
            thingRoom.removeDevice(baseDeviceBean.getDevId(), resultCallback);
        }else {
            thingRoom.removeGroup(baseDeviceBean.getGroupId(), resultCallback);
        }
    }

    // shared by add/remove calls; reloads the room's device lists on success
    private IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onSuccess() {
            // roomId and homeId are read when the callback fires, so the reload uses the values
            // from the latest init. The reload is a second request that shows no loading of its
            // own.
            showLoadingSuccessAsync();
            init(roomId,homeId);
            TuyaApiManager.getInstance().changeDataSuccess();
        }

        @Override
        public void onError(String code, String error) {
            LogUtils.i("onResponseException"+error);
            showLoadingSuccessAsync();
        }


    };

    public void showEditRoomNameDialog(AppCompatActivity activity, String roomName) {
        DialogUtil.showInputDialog(activity, getString(R.string.room_name), "",roomName, this::updateRoomName);
    }
}
