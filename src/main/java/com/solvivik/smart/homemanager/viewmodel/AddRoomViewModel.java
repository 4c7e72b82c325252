/*
 * Adds a named room to a home through ThingHomeSdk and offers a list of default room names to pick
 * from. On success it signals TuyaApiManager, sets addSucceeded to true, shows a toast and
 * requests a dynamic entity update. On failure it shows the SDK message.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.Arrays;
import java.util.List;

/**
 * Creates one room in a given home; roomName must be set through setRoomName before addRoom is
 * called.
 */
public class AddRoomViewModel extends BaseViewModel {

    private String roomName;
    private MutableLiveData<Boolean> addSucceeded = new MutableLiveData<>();

    public AddRoomViewModel(@NonNull Application application) {
        super(application);
    }

    public void addRoom(long homeId){
        // If setRoomName was never called, the null roomName is passed to the SDK as it is.
        ThingHomeSdk.newHomeInstance(homeId).addRoom(roomName, new IThingRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                TuyaApiManager.getInstance().changeDataSuccess();
                addSucceeded.setValue(true);
                showToast(AddRoomViewModel.this.getString(R.string.success));
                requestDynamicEntityUpdate();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failure is logged and the error message is shown. addSucceeded is not touched, so
                // the form stays open for another try.
                LogUtils.i("onResponseException"+errorMsg);
                showToast(errorMsg);
            }
        });
    }

    public List<String> getDefaultRooms(Activity activity){
        // Splits the default_rooms resource on commas with no trimming, so "Bedroom, Kitchen"
        // yields a second entry with a leading space. Arrays.asList returns a fixed-size list.
        return Arrays.asList(activity.getString(R.string.default_rooms).split(","));
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public MutableLiveData<Boolean> getAddSucceeded() {
        return addSucceeded;
    }
}
