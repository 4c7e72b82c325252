/*
 * Bridges calls from the mini-app channel to a native diff-layer service, which is looked up
 * through MicroServiceManager on each call. nativeDisabled writes the disabled flag and pageId
 * into the context's extra bundle and hands that bundle to handleLayerEvent. nativeInovke copies
 * the request fields into an InvokeParams and passes it, the extra bundle and both callbacks to
 * invokeDiffLayer. When the lookup returns null, both methods report UNDEFINED_SERVICE_ERROR on
 * the error callback. onNativeEvent works in the other direction and posts native data onto the
 * event bus.
 */
package com.calverex.smart.plugin.tunidifflayermanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData;

public class TUNIDiffLayerManager extends ThingBaseUniPlugin implements ITUNIDiffLayerManagerSpec {

    /**
     * Log tag used by GZLLog in this class.
     */
    private static final String TAG = "TUNIDiffLayerManager";

    public TUNIDiffLayerManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * 将原生禁用状态和 pageId 交给差异层服务处理
     */
    @Override
    public void nativeDisabled(@NonNull NativeDisabledParam nativeDisabledParam,
            ITUNIChannelCallback<ThingPluginResult<String>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        GZLLog.debug(TAG, "nativeDisabled was called , nativeDisabled == " + nativeDisabledParam.nativeDisabled);

        // The service is resolved on every call rather than cached, so a service that registers
        // after the plugin is created is still found.
        AbsMiniAppDiffLayerService absMiniAppDiffLayerService = (AbsMiniAppDiffLayerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppDiffLayerService.class.getName());

        // The event for the service is the context's extra bundle itself, carrying the flag under
        // "disabled" and the page under "pageId".
        Bundle bundle = getUniContext().getExtraBundle();
        bundle.putBoolean("disabled", nativeDisabledParam.nativeDisabled);
        // A null or empty pageId is stored as "", so the "pageId" key always holds a non-null
        // string.
        bundle.putString("pageId", TextUtils.isEmpty(nativeDisabledParam.pageId) ? "" : nativeDisabledParam.pageId);
        if (null != absMiniAppDiffLayerService) {
            // Success is reported with a null payload as soon as handleLayerEvent returns, because
            // the service gives no result back here.
            absMiniAppDiffLayerService.handleLayerEvent(bundle);
            TUNIResultUtil.success(successCallback, null);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "Not Found Service : AbsMiniAppDiffLayerService");
        }
    }

    /**
     * 调用原生differLayer方法
     */
    @Override
    public void nativeInovke(@NonNull NativeParams nativeParams,
            ITUNIChannelCallback<ThingPluginResult<Object>> successCallback,
            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsMiniAppDiffLayerService absMiniAppDiffLayerService = (AbsMiniAppDiffLayerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppDiffLayerService.class.getName());
        if (null != absMiniAppDiffLayerService) {
            // The fields are copied one by one into the service's own bean type, and params is
            // assigned as the same object reference.
            InvokeParams invokeParams = new InvokeParams();
            invokeParams.apiName = nativeParams.apiName;
            invokeParams.pageId = nativeParams.pageId;
            invokeParams.id = nativeParams.id;
            invokeParams.type = nativeParams.type;
            invokeParams.params = nativeParams.params;
            // Both callbacks are handed on, so the service reports the outcome itself; on this
            // path the method never calls success or error.
            absMiniAppDiffLayerService.invokeDiffLayer(invokeParams,
                                getUniContext().getExtraBundle()
                                , successCallback, errorCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "Not Found Service : AbsMiniAppDiffLayerService");
        }
    }

    /**
     * 向上发送SubDiffLayer的事件通知
     */
    @Override
    public void onNativeEvent(NativeUploadData nativeUploadData) {
        // Listeners must subscribe to this exact event name to receive the uploaded data.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIDiffLayerManager.onNativeEvent", nativeUploadData);
    }

}
