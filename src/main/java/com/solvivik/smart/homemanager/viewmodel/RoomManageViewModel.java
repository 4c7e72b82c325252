/*
 * Loads the rooms of one home, and reorders or removes them, through the ThingHomeSdk home API.
 * loadRooms records homeId, which removeRoom, sortRooms and the onDataChanged reload all reuse, so
 * it must run first; before that homeId is zero. The constructor registers this instance as the
 * shared API manager's data-change observer, and onCleared unregisters it. Results reach the view
 * through three LiveData: the room list, a success flag for sorting, and the position of a removed
 * room.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

public class RoomManageViewModel extends BaseViewModel implements OnDataChangeObserver {

    public RoomManageViewModel(@NonNull Application application) {
        super(application);
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
    }

    @Override
    public void onDataChanged() {
        loadRooms(homeId);
    }

    private MutableLiveData<List<RoomBean>> roomsLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> positionLiveData = new MutableLiveData<>();
    private long homeId;



    /**
     * Removes the room from the home whose rooms were loaded. On success it posts the list position
     * so the view can drop that row. Errors are only logged and show no loading.
     */
    public void removeRoom(RoomBean bean,int position){
        // Only the room id is sent to the server. position is used just for the LiveData and is
        // not checked against any list.
        ThingHomeSdk.newHomeInstance(homeId).removeRoom(bean.getRoomId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                requestDynamicEntityUpdate();
                positionLiveData.setValue(position);
                TuyaApiManager.getInstance().changeDataSuccess();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException"+error);

            }
        });
    }




    public MutableLiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    public MutableLiveData<Integer> getPositionLiveData() {
        return positionLiveData;
    }

    public MutableLiveData<List<RoomBean>> getRoomsLiveData(){
        return roomsLiveData;
    }


    public void loadRooms(long homeId){
        this.homeId = homeId;
        postShowLoading();
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                roomsLiveData.setValue(bean.getRooms());
                showLoadingSuccessAsync();
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException"+error);
                // On failure an empty list is published, so observers still get a value and show
                // no rooms instead of the previous ones.
                roomsLiveData.setValue(new ArrayList<>());
                showLoadingSuccessAsync();
            }
        });
    }

    public void sortRooms(List<RoomBean> rooms){

        // The server takes only ids, in list order. Rooms [A with id 5, B with id 9] become [5,
        // 9], and an empty list sends an empty id list.
        List<Long> roomIds = new ArrayList<>();

        for (RoomBean bean : rooms){
            roomIds.add(bean.getRoomId());
        }

        ThingHomeSdk.newHomeInstance(homeId).sortRoom(roomIds, new IResultCallback() {
            @Override
            public void onSuccess() {
                // successLiveData is only ever set to true. A failure is logged and posts nothing.
                successLiveData.setValue(true);
                requestDynamicEntityUpdate();
                TuyaApiManager.getInstance().changeDataSuccess();


            }

            @Override
            public void onError(String code, String error) {
                LogUtils.i("onResponseException"+error);

            }
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with setOnDataChangeObserver in the constructor.
        TuyaApiManager.getInstance().removeListener(this);
    }
}
