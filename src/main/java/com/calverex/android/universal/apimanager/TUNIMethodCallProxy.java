/*
 * Static entry points that check a request and forward it to the TUNIModuleInvokeProxy singleton,
 * which resolves and invokes plugin modules for a TUNIContext. The synchronous call returns the
 * module's result string, while the callback form reports failures through the failure callback.
 * Container lifecycle calls are reported via TUNIReportUtils before being forwarded, and
 * unRegister hands the context to dispose.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

class TUNIMethodCallProxy {
    /**
     * Returns null with no report when the module or method name is empty; otherwise it returns
     * the proxy's JSON result, which is also null when a lookup or invocation fails.
     */
    static String call(TUNIContext sdk, String moduleName, String method, String params) {
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(moduleName)) {
            return null;
        } else {
            return TUNIModuleInvokeProxy.getInstance().call(sdk, moduleName, method, params);
        }
    }

    static void call(TUNIContext sdk, String moduleName, String method, String params,
                     ITUNIChannelCallback success, ITUNIChannelCallback failure) {
        // The module name is checked before the method name, so when both are empty the failure
        // callback receives UNDEFINED_MODULE.
        if (TextUtils.isEmpty(moduleName)) {
            TUNIChannelErrorUtil.callback(sdk, moduleName, method, params, failure, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        if (TextUtils.isEmpty(method)) {
            TUNIChannelErrorUtil.callback(sdk, moduleName, method, params, failure, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }
        TUNIModuleInvokeProxy.getInstance().call(sdk, moduleName, method, params, success, failure);
    }

    static void getPluginConstants(TUNIContext sdk, ITUNIChannelCallback success, ITUNIChannelCallback failure) {
        // The method name is fixed here, so each module instance already held for the context is
        // asked for its getConstants result.
        TUNIModuleInvokeProxy.getInstance().getPluginConstants(sdk, "getConstants", success, failure);
    }

    static void onActivityResult(TUNIContext sdk, int requestCode, int resultCode, Intent data) {
        TUNIModuleInvokeProxy.getInstance().onActivityResult(sdk, requestCode, resultCode, data);
    }

    static void onContainerDestroy(TUNIContext sdk) {
        // The report is made before forwarding, so it happens even if a plugin's handler throws.
        TUNIReportUtils.reportTTTLifecycle(sdk, "onContainerDestroy");

        TUNIModuleInvokeProxy.getInstance().onContainerDestroy(sdk);
    }

    static void onContainerPause(TUNIContext sdk) {
        TUNIReportUtils.reportTTTLifecycle(sdk, "onContainerPause");

        TUNIModuleInvokeProxy.getInstance().onContainerPause(sdk);
    }

    static void onContainerResume(TUNIContext sdk) {
        TUNIReportUtils.reportTTTLifecycle(sdk, "onContainerResume");

        TUNIModuleInvokeProxy.getInstance().onContainerResume(sdk);
    }

    static void onRequestPermissionsResult(TUNIContext sdk, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The proxy throws when no TUNIAuthorizeManager module is registered; that is caught here
        // and only logged, so the permission result goes nowhere.
        try {
            TUNIModuleInvokeProxy.getInstance().onRequestPermissionsResult(sdk, requestCode, permissions, grantResults);
        } catch (Throwable e) {
            ThingLogUtil.e("TUNIMethodCallProxy", e.toString());
        }
    }

    /**
     * Does nothing; only unRegister affects a context's modules.
     */
    @Deprecated
    static void register(TUNIContext sdk) {

    }

    /**
     * Passes the context to dispose, which hands it to TUNIModuleManager.release.
     */
    static void unRegister(TUNIContext sdk) {
        TUNIModuleInvokeProxy.getInstance().dispose(sdk);
    }
}
