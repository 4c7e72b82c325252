package com.calverex.smart.plugin.tunicallmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicallmanager.bean.Call;
import com.calverex.smart.plugin.tunicallmanager.bean.Result;

/**
 * Call plugin contract: whether a call can start or is on, and starting one.
 */
public interface ITUniCallManagerSpec {
    void canLaunchCall(ITUNIChannelCallback<ThingPluginResult<Result>> promise, ITUNIChannelCallback<ThingPluginResult> promiseErr);

    void isCalling(ITUNIChannelCallback<ThingPluginResult<Result>> promise, ITUNIChannelCallback<ThingPluginResult> promiseErr);

    void launchCall(@NonNull Call call, ITUNIChannelCallback<ThingPluginResult> promise, ITUNIChannelCallback<ThingPluginResult> promiseErr);
}
