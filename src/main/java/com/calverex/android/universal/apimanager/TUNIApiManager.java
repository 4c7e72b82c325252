package com.calverex.android.universal.apimanager;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.stat.TUNIversalStatUtils;

/**
 * The containers' entry to the plugins: a call names the plugin module and method, and the reply
 * comes back as JSON through the callbacks. The plugin registry (thing_plugin_config.json) and the
 * call statistics are set up on first use.
 */
public class TUNIApiManager {

    private static volatile boolean statInit;

    private static void init(TUNIContext sdk) {
        if (sdk != null && sdk.getContext() != null) {
            TUNIModuleManager.getInstance().init(sdk.getContext().getApplicationContext());
        }
        if (!statInit) {
            synchronized (TUNIApiManager.class) {
                if (!statInit) {
                    statInit = true;
                    TUNIversalStatUtils.init();
                }
            }
        }
    }

    public static void call(TUNIContext sdk, String module, String method, String params,
                            ITUNIChannelCallback<String> success, ITUNIChannelCallback<String> failure) {
        init(sdk);
        TUNIMethodCallProxy.call(sdk, module, method, params, success, failure);
    }

    /**
     * The JSON of the method's return value, or null when the call fails.
     */
    public static String callSync(TUNIContext sdk, String module, String method, String params) {
        init(sdk);
        return TUNIMethodCallProxy.call(sdk, module, method, params);
    }

    public static void getPluginConstantsWithContext(TUNIContext sdk, ITUNIChannelCallback<String> success,
                                                     ITUNIChannelCallback<String> failure) {
        init(sdk);
        TUNIMethodCallProxy.getPluginConstants(sdk, success, failure);
    }

    public static void onActivityResult(TUNIContext sdk, int requestCode, int resultCode, Intent data) {
        TUNIMethodCallProxy.onActivityResult(sdk, requestCode, resultCode, data);
    }

    public static void onContainerDestroy(TUNIContext sdk) {
        TUNIMethodCallProxy.onContainerDestroy(sdk);
    }

    public static void onContainerPause(TUNIContext sdk) {
        TUNIMethodCallProxy.onContainerPause(sdk);
    }

    public static void onContainerResume(TUNIContext sdk) {
        TUNIMethodCallProxy.onContainerResume(sdk);
    }

    public static void onRequestPermissionsResult(TUNIContext sdk, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        TUNIMethodCallProxy.onRequestPermissionsResult(sdk, requestCode, permissions, grantResults);
    }

    public static void unRegister(TUNIContext sdk) {
        TUNIMethodCallProxy.unRegister(sdk);
    }
}
