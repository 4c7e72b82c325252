package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * Miniapp extApi service, responsible for handling invocations of miniapp extended APIs.
 *
 * @see IExtApiMiniAppLifeCycle
 */
public abstract class AbsMiniAppExtApiService extends MicroService implements IExtApiMiniAppLifeCycle {

    /**
     * Invoke a miniapp extended API; the result is delivered through the callback.
     *
     * @param uniContext     The UNIContext
     * @param apiName        The name of the API to invoke
     * @param data           The input parameters for the API invocation, may be {@code null}
     * @param callback       The callback to receive the invocation result
     */
    public abstract void invokeExtApi(
            TUNIContext uniContext,
            String apiName,
            @Nullable Map<String, Object> data,
            IGZLResultCallback<ExtApiResult> callback
    );

    /**
     * Check if an extended API is registered.
     *
     * @param apiName The API name to check
     * @return {@code true} if the API is registered; {@code false} otherwise
     */
    public abstract boolean hasExtApi(String apiName);

    /**
     * Call an extended API synchronously.
     *
     * @param uniContext  The UNIContext
     * @param apiName     The name of the API to invoke
     * @param data        The input parameters for the API invocation, may be {@code null}
     * @return The result of the API invocation
     */
    public abstract ExtApiResult callExtApiSync(TUNIContext uniContext, String apiName, @Nullable Map<String, Object> data);

    public abstract void onMiniAppDestroy();
}
