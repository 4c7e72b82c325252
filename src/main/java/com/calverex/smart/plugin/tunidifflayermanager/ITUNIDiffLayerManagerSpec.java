package com.calverex.smart.plugin.tunidifflayermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData;

/**
 * Diff-layer plugin contract: calls to the native views laid over a mini-app page, their switch,
 * and the events they report.
 */
public interface ITUNIDiffLayerManagerSpec {
    void nativeDisabled(@NonNull NativeDisabledParam nativeDisabledParam, ITUNIChannelCallback<ThingPluginResult<String>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void nativeInovke(@NonNull NativeParams nativeParams, ITUNIChannelCallback<ThingPluginResult<Object>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onNativeEvent(NativeUploadData nativeUploadData);
}
