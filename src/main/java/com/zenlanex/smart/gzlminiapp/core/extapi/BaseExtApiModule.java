/*
 * Base for extension API modules. The three mini app lifecycle hooks are empty defaults that a
 * subclass overrides only when it needs them. Every subclass must supply both a synchronous
 * invocation and a callback-based one, and all of these are marked for worker threads.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.IExtApiMiniAppLifeCycle;

import java.util.Map;

public abstract class BaseExtApiModule implements IExtApiMiniAppLifeCycle {


    @Override
    @WorkerThread
    public void onMiniAppLaunch() {

    }


    @Override
    @WorkerThread
    public void onMiniAppForeground() {

    }


    @Override
    @WorkerThread
    public void onMiniAppBackground() {

    }


    /**
     * Must return a result object, never null; params may be null.
     */
    @NonNull
    @WorkerThread
    public abstract ExtApiResult invokeSync(@Nullable Map<String, Object> params);


    @WorkerThread
    public abstract void invokeAsync(@Nullable Map<String, Object> params, final IGZLResultCallback<ExtApiResult> callback);
}
