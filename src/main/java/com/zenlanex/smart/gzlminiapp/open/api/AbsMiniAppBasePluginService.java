package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * A service that launches a mini app by appId with version, path and options. The result is
 * reported through the callback, and invokeMode may be null.
 */
public abstract class AbsMiniAppBasePluginService extends MicroService {

    /**
     * 启动小程序
     * @param uniContext uniContext
     * @param appId  appId
     * @param version 版本号
     * @param launchOptions  其他参数
     * @param cid  cid
     * @param launchPath 路径
     * @param invokeMode  invokeMode
     * @param callback  小程序的回调
     */
    public abstract void invokeMiniApp(@NonNull TUNIContext uniContext, String appId, String version, Map<String,Object> launchOptions, String cid, String launchPath, @Nullable String invokeMode, MiniAppResultCallback callback);
}
