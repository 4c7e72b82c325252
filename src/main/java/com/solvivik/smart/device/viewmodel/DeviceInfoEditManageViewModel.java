/*
 * Loads the current home's room list and publishes the room names as a LiveData list for the UI.
 * The constructor starts the load. getRoomList uses the rooms already on the home instance's bean
 * when that list is non-null, and queries the server only when it is null. Both paths end in
 * publishRoomNames, which maps roomList to names. A query error is only logged, so roomNames keeps
 * whatever it held before.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.solvivik.smart.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoEditManageViewModel extends BaseViewModel {

    private MutableLiveData<List<String>> roomNames = new MutableLiveData<>();
    /**
     * Source of the published names. It stays null until a load yields a non-null list.
     */
    private List<RoomBean> roomList;


    public DeviceInfoEditManageViewModel(@NonNull Application application) {
        super(application);
        getRoomList();
    }

    /**
     * Requires roomList to be set. Names keep the list order, so index i in the published list
     * matches roomList.get(i).
     */
    private void publishRoomNames() {
        List<String> names = new ArrayList<>();
        for (RoomBean roomBean : roomList) {
            names.add(roomBean.getName());
        }
        roomNames.setValue(names);
    }

    public MutableLiveData<List<String>> getRoomNames() {
        return roomNames;
    }

    public void getRoomList(){
        List<RoomBean> localRooms = ThingHomeSdk.newHomeInstance(getHomeId()).getHomeBean().getRooms();
        if (localRooms == null) {
            ThingHomeSdk.newHomeInstance(getHomeId()).queryRoomList(new IThingGetRoomListCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    LogUtils.i("onResponseException" + error);
                }

                @Override
                public void onSuccess(List<RoomBean> roomBeans) {
                    // A null server result publishes an empty list but leaves roomList unchanged,
                    // which is still null on a first load.
                    if (roomBeans == null) {
                        roomNames.setValue(new ArrayList<>());
                    } else {
                        roomList = roomBeans;
                        publishRoomNames();
                    }
                }
            });
        }else {
            roomList = localRooms;
            publishRoomNames();
        }
    }

    public void onPositionSelected(int index) {

    }
}
