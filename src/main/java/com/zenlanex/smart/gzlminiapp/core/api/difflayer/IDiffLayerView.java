package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

import android.content.Context;
import android.view.View;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig;

import java.util.Map;

/**
 * A native view laid over a mini-app page: built from the page's props, changed by them, and
 * called by API name.
 */
public interface IDiffLayerView {
    View createView(Map<String, Object> nativeApi);

    View getView();

    void change(Map<String, Object> nativeApiData);

    NativeViewConfig getConfig();

    void invoke(InvokeParams invokeParams, ITUNIChannelCallback<ThingPluginResult<Object>> success,
                ITUNIChannelCallback<ThingPluginResult<Object>> fail);

    void updateContext(Context context);

    int getNativeType();
}
