package com.calverex.smart.plugin.tuniopenextapimanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.SuccessResult;

/**
 * 拓展Api管理
 */
public class TUNIOpenExtApiManager extends ThingBaseUniPlugin implements ITUNIOpenExtApiManagerSpec {

    /**
     * Looked up once when the plugin is built and never retried. If the service is absent, every
     * call below fails with code "-1" for the life of this plugin.
     */
    private final AbsMiniAppExtApiService extApiService;

    public TUNIOpenExtApiManager(TUNIContext context) {
        super(context);
        extApiService = (AbsMiniAppExtApiService) MicroContext.findServiceByInterface(AbsMiniAppExtApiService.class.getName());
    }


    /**
     * 确定是否支持调用指定的扩展API
     *
     * @param data    api name
     * @param success 扩展API返回结果
     * @param fail    错误信息返回
     */
    @Override
    public void extApiCanIUse(@NonNull final ExtApiBean data, final ITUNIChannelCallback<ThingPluginResult<SuccessResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Only the boolean from hasExtApi is passed back, so the async and sync forms give the same
        // answer for the same api name.
        if (extApiService != null) {
            final boolean result = extApiService.hasExtApi(data.api);
            final SuccessResult successResult = new SuccessResult();
            successResult.result = result;
            TUNIResultUtil.success(success, successResult);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    /**
     * 确定是否支持调用指定的扩展API
     *
     * @param data api name
     * @return 通用返回数据
     */
    @WorkerThread
    @Override
    public ThingPluginResult extApiCanIUseSync(@NonNull final ExtApiBean data) {
        if (extApiService != null) {
            final boolean result = extApiService.hasExtApi(data.api);
            final SuccessResult successResult = new SuccessResult();
            successResult.result = result;
            return TUNIResultUtil.syncSuccess(successResult);
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");


        }
    }

    /**
     * 调用指定的扩展API
     *
     * @param data    api name + params
     * @param success 扩展API返回结果
     * @param fail    错误信息返回
     */
    @Override
    public void extApiInvoke(@NonNull final ExtApiBean data, final ITUNIChannelCallback<ThingPluginResult<InvokeResult>> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        if (extApiService != null) {
            // The outcome arrives through this callback, so success or fail is reported from there
            // and not when this method returns.
            extApiService.invokeExtApi(getUniContext(), data.api, data.params, new IGZLResultCallback<ExtApiResult>() {
                @Override
                public void callback(@Nullable ExtApiResult result) {
                    if (result != null) {
                        if (result.success) {
                            final InvokeResult invokeResult = new InvokeResult();
                            invokeResult.data = result.data;
                            TUNIResultUtil.success(success, invokeResult);
                        } else {
                            // A missing module gets its own error type, and the service's code and
                            // message are dropped. Any other failure passes errorCode and errorMsg on
                            // as the code and message.
                            if (TextUtils.equals(result.errorCode, "tyMiniAppExtApiModuleNotFound")) {
                                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND);
                            } else {
                                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_EXT_API_FAIL, result.errorCode, result.errorMsg);
                            }


                        }
                    } else {
                        // A null result is still reported as a failure, so the caller receives one
                        // of the two callbacks.
                        TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "ExtApiResult is null");

                    }
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");

        }
    }

    /**
     * 调用指定的扩展API
     *
     * @param data api name + params
     * @return 通用返回数据
     */
    @WorkerThread
    @Override
    public ThingPluginResult extApiInvokeSync(@NonNull final ExtApiBean data) {
        // The call runs inline and this method waits for callExtApiSync to return, hence the worker
        // thread annotation.
        if (extApiService != null) {
            final ExtApiResult result = extApiService.callExtApiSync(getUniContext(), data.api, data.params);
            if (result.success) {
                final InvokeResult invokeResult = new InvokeResult();
                invokeResult.data = result.data;
                return TUNIResultUtil.syncSuccess(invokeResult);
            } else {
                // This uses the same error mapping as extApiInvoke. Keep the two in step when
                // adding error codes.
                if (TextUtils.equals(result.errorCode, "tyMiniAppExtApiModuleNotFound")) {
                    return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND);
                }
                return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, result.errorCode, result.errorMsg);

            }
        } else {
            return TUNIResultUtil.syncError(TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");

        }
    }

    @Override
    public void onContainerDestroy() {
        // The base class handles the container event first, and then the service is told through
        // onMiniAppDestroy. Nothing is forwarded when the service is absent.
        super.onContainerDestroy();
        if (extApiService != null) {
            extApiService.onMiniAppDestroy();
        }
    }

    @Override
    public void onContainerPause() {
        super.onContainerPause();
        // Pause and resume are forwarded the same way, after the base class and only when the
        // service exists.
        if (extApiService != null) {
            extApiService.onMiniAppBackground();
        }
    }

    @Override
    public void onContainerResume() {
        super.onContainerResume();
        if (extApiService != null) {
            extApiService.onMiniAppForeground();
        }
    }
}
