package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroService;

/**
 * Abstract service for miniapp diff layer management.
 */
public abstract class AbsMiniAppDiffLayerService extends MicroService {

    /**
     * Invoke a diff layer operation.
     *
     * @param params        The invoke parameters bean.
     * @param pageManagerData The page manager bundle.
     * @param callback      The success callback.
     * @param errorCallback The error callback.
     */
    public abstract void invokeDiffLayer(InvokeParams params, Bundle pageManagerData, ITUNIChannelCallback<ThingPluginResult<Object>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Handle a diff layer event.
     *
     * @param params The bundle of event parameters.
     */
    public abstract void handleLayerEvent(Bundle params);

    /**
     * Get the layer level of the diff layer by its page ID.
     *
     * @param pageId The page ID.
     * @return The layer level.
     */
    public abstract int getLayerLevel(String pageId);


}
