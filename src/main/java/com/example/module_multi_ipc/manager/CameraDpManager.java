/*
 * Publishes data point values to one device through the home SDK device instance created for the
 * given id. Each publish method builds a one-entry map, serializes it to JSON and sends it in auto
 * publish mode. Any error shows its message as a warning toast. The manager keeps no other state,
 * so calls are independent and may be made in any order.
 */
package com.example.module_multi_ipc.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.solvivik.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CameraDpManager {

    private IThingDevice device;

    public CameraDpManager(String deviceId) {
        device = ThingHomeSdk.newDeviceInstance(deviceId);
    }

    public void publishIntDp(int index) {
        Map<String, String> dpMap = new HashMap<>();
        // The index is sent as a string, so publishIntDp(3) sends {"119":"3"}.
        dpMap.put("119", String.valueOf(index));
        device.publishDps(JSON.toJSONString(dpMap), ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showWarning(error);
            }

            @Override
            public void onSuccess() {
                Log.e("TAG", "onSuccess: ");
            }
        });
    }


    public void publishSirenState(boolean isStart) {
        Map<String, Boolean> dpMap = new HashMap<>();
        // Booleans stay JSON booleans, so publishSirenState(true) sends {"159":true}.
        dpMap.put("159", isStart);
        device.publishDps(JSON.toJSONString(dpMap), ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showWarning(error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void publishStartDp() {
        Map<String, Boolean> dpMap = new HashMap<>();
        // Always sends true; nothing here publishes false for this key.
        dpMap.put("116", true);
        device.publishDps(JSON.toJSONString(dpMap), ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showWarning(error);
            }

            @Override
            public void onSuccess() {
                Log.e("TAG", "onSuccess: ");
            }
        });
    }
}
