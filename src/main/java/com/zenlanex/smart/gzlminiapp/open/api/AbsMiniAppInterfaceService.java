package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * 通过service 启动小程序
 */
public abstract class AbsMiniAppInterfaceService extends MicroService{

    /**
     * 启动小程序
     * @param activity  activity
     * @param appId 小程序appId
     * @param deviceId 小程序设备ID
     */
    public abstract void startMiniApp(Activity activity,@Nullable String appId,
                             @Nullable String deviceId);
}
