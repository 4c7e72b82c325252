/*
 * Answers JavaScript queries about the device group named by the current activity's group_id
 * extra. Every entry point first runs isNotEmpty, which checks that the group and its device list
 * exist, then fetches the group again through getGroupBean. Queries reject with E_NO_GROUP when
 * the check fails, while openCreateGroupView simply returns. Results come back either as a JSON
 * string of per-device maps or as a WritableMap.
 */
package com.example.module_multi_ipc.modules;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.utils.MultiLanguageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceModule extends ReactContextBaseJavaModule {


    private final ReactApplicationContext reactContext;

    public DeviceModule(@NotNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Returns the intent extras, or an empty Bundle when no activity is attached or the intent
     * carries no extras.
     */
    public Bundle getBundle() {
        if (getCurrentActivity() != null) {
            Bundle extras = getCurrentActivity().getIntent().getExtras();
            return extras != null ? extras : new Bundle();
        } else {
            return new Bundle();
        }
    }


    /**
     * Resolves a JSON array string, e.g. [{"devId":"a","name":"Cam","isOnline":true}]; it
     * rejects if the group or its device list is missing.
     */
    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        if (!isNotEmpty()) {
            promise.reject("E_NO_GROUP", "Group or device list not found");
            return;
        }
        GroupBean groupBean = getGroupBean();
        List<HashMap<String, Object>> deviceInfoList = new ArrayList<>();
        // Entries keep the group's device order, and an empty device list resolves to "[]".
        for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("devId", deviceBean.getDevId());
            hashMap.put("name", deviceBean.getName());
            hashMap.put("isOnline", deviceBean.getIsOnline());
            deviceInfoList.add(hashMap);
        }
        // The list of maps is serialized here, so the Promise carries a string that JavaScript
        // must parse.
        promise.resolve(JSON.toJSONString(deviceInfoList));
    }

    private boolean isNotEmpty() {
        // A missing group_id falls back to -1 and goes to the same lookup. The result is true only
        // if the SDK returns a group with a non-null device list.
        if (reactContext == null) {
            return false;
        }
        Long groupId = getBundle().getLong("group_id", -1);
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        return groupBean != null && groupBean.getDeviceBeans() != null;
    }


    @ReactMethod
    public void getGroupName(Promise promise) {
        if (!isNotEmpty()) {
            promise.reject("E_NO_GROUP", "Group or device list not found");
            return;
        }
        GroupBean groupBean = getGroupBean();
        WritableMap map = Arguments.createMap();
        // language carries the locale code for the React context alongside the group name.
        map.putString("groupName", groupBean.getName());
        map.putString("language", MultiLanguageUtils.getLocaleCode(reactContext));
        promise.resolve(map);
    }

    @ReactMethod
    public void openCreateGroupView() {
        if (!isNotEmpty()) return;
        GroupBean groupBean = getGroupBean();
        // Navigates to the /home/createMulti route with the group's name, product id and id.
        ARouter.getInstance().build("/home/createMulti")
                .withString("group_name", groupBean.getName())
                .withString("product_id", groupBean.getProductId())
                .withLong("group_id", groupBean.getId()).navigation();
    }

    private GroupBean getGroupBean() {
        // Repeats the lookup that isNotEmpty made; callers rely on that earlier check for a
        // non-null result.
        Long groupId = getBundle().getLong("group_id", -1);
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    @NotNull
    @Override
    public String getName() {
        return "DeviceModule";
    }
}
