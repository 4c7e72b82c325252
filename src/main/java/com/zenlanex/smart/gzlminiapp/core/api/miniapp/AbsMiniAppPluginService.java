package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Map;

/**
 * Abstract base class for miniapp TUNI plugin services.
 */
public abstract class AbsMiniAppPluginService extends MicroService {


    /**
     * Get the capsule button rectangle.
     *
     * @param context Universal context
     */
    public abstract CapsuleButtonRect getCapsuleButtonRect(TUNIContext context);

    /**
     * Release plugin.
     *
     * @param context Universal context
     */
    public abstract void releasePlugin(TUNIContext context);

    /**
     * Initialize plugin.
     *
     * @param context  Universal context
     * @param callback Message call back
     */
    public abstract void initPlugin(@NonNull TUNIContext context, IGZLResultCallback2<TUNIPluginError> callback);

    /**
     * Plug-in information
     *
     * @param appId  app id
     * @param apiKey apiKey
     * @return Return result
     */
    public abstract Map<String, Object> queryPluginInfo(@NonNull String appId, @Nullable String apiKey);

    /**
     * Plug-in configuration
     *
     * @param appId  app id
     * @param apiKey apiKey
     * @return Return result
     */
    public abstract Map<String, Object> queryPluginConfig(@NonNull String appId, @Nullable String apiKey);
    
    /**
     * Get user information.
     *
     * @param context Universal context
     * @return User Information
     */
    @Nullable
    public abstract MiniAppAccountBean getAccountInfo(@NonNull TUNIContext context);

    /**
     * Storage information.
     *
     * @param appId    app id
     * @param apiKey apiKey
     * @return Return result
     */
    public abstract Map<String, Object> queryStorageInfo(@NonNull String appId, @Nullable String apiKey);

    /**
     * Send Plug-in Message.
     *
     * @param context  Universal context
     * @param data     Message Body
     * @param callback Message call back
     */
    public abstract void sendPluginEvent(@NonNull TUNIContext context, @Nullable Map<String, Object> data, IGZLResultCallback2<TUNIPluginError> callback);

    /**
     * Network related Information.
     *
     * @param appId    app id
     * @param apiKey apiKey
     * @param apiType apiType
     * @return Return result
     */
    public abstract Map<String, Object> queryNetworkInfo(@NonNull String appId, @NonNull String apiKey, @Nullable String apiType);

    /**
     * Clear cache.
     */
    public abstract void clearPluginCache();

    /**
     * Device Information.
     *
     * @param appId    app id
     * @param apiKey apiKey
     * @param apiType apiType
     * @return Return result
     */
    public abstract Map<String, Object> queryDeviceInfo(@NonNull String appId, @NonNull String apiKey, @Nullable String apiType);

    /**
     * Locale information.
     *
     * @param appId    app id
     * @param apiKey apiKey
     * @return Return result
     */
    public abstract Map<String, Object> queryLocaleInfo(@NonNull String appId, @Nullable String apiKey);

}
