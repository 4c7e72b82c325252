package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * MiniApp extended information (extInfo) service.
 */
public abstract class AbsMiniAppExtInfoService extends MicroService {

    /**
     * Get the extended information data.
     *
     * @return a map of extInfo key-value pairs
     */
    public abstract Map<String, Object> getExtInfo();

    /**
     * Set the enabled state of extInfo for the given mini app.
     *
     * @param context the context
     * @param appId the mini app id
     * @param enabled whether it should be enabled
     * @throws MiniAppNotFoundException if the mini app is not found
     */
    public abstract void setExtInfoEnabled(@NonNull Context context, @NonNull String appId, boolean enabled) throws MiniAppNotFoundException;

    /**
     * Remove extInfo for the given mini app.
     *
     * @param context the context
     * @param appId the mini app id
     * @throws MiniAppNotFoundException if the mini app is not found
     */
    public abstract void removeExtInfo(@NonNull Context context, @NonNull String appId) throws MiniAppNotFoundException;

    /**
     * Get the enabled states of extInfo items for the given mini app.
     *
     * @param context the context
     * @param appId the mini app id
     * @return a map of extInfo keys to their enabled states
     * @throws MiniAppNotFoundException if the mini app is not found
     */
    public abstract Map<String, Boolean> getExtInfoStates(@NonNull Context context, @NonNull String appId) throws MiniAppNotFoundException;

}
