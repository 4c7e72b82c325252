package com.calverex.smart.plugin.tuniopenextapimanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.SuccessResult;

/**
 * Extension API plugin contract: whether an API can be used, and calling it, each async and sync.
 */
public interface ITUNIOpenExtApiManagerSpec {
    void extApiCanIUse(@NonNull ExtApiBean data, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    ThingPluginResult extApiCanIUseSync(@NonNull ExtApiBean data);

    void extApiInvoke(@NonNull ExtApiBean data, ITUNIChannelCallback<ThingPluginResult<InvokeResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    ThingPluginResult extApiInvokeSync(@NonNull ExtApiBean data);
}
