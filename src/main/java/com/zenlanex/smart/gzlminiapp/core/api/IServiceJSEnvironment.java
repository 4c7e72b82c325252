/*
 * Defines a JavaScript engine environment that loads and runs a mini app's service scripts. It is
 * generic over the engine type T returned by getEngine and the native event type V passed to
 * apiResultCallback. It also inherits the lifecycle and route callbacks, so one implementation
 * receives app events, route changes and script work together. Most operations report back through
 * result callbacks rather than return values, and the worker thread is exposed.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

public interface IServiceJSEnvironment<T, V> extends IServiceJSBase<V>, ILifeCycle, IRouteChange {
    void attachApp(MiniApp app, IGZLResultCallback<Boolean> resCall);

    void destroyEngine();

    void apiResultCallback(V nativeEvent, String eventName, String eventParams);

    void evaluateScript(String code, String remoteDebugHost, IGZLResultCallback2<String> resCall);

    void fetchResult(IGZLResultCallback2<String> resCall);

    T getEngine();

    JSEngineType getEngineType();

    /**
     * The wildcard type lets the parent use a different engine type and event type from this
     * environment.
     */
    IServiceJSEnvironment<?, ?> getParentEnvironment();

    void removeCallback(String message);

    JSWorkerThread getWorkerThread();

    void initialize(IGZLResultCallback2<Object> resCall);

    void invokeCallback(String tag, String callbackId, String resultJson);

    boolean isReady();

    void loadScript(IJSProvider jsProvider, String name, IGZLResultCallback2<String> resCall);

    void onCodeLoaded(int codeResult, String errorMessage);

    /**
     * error may be null, while errorType and errorMessage carry no such annotation.
     */
    void reportError(@Nullable com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String errorType, String errorMessage);

    void requestData(String url, int timeout, boolean isPost, IGZLResultCallback<String> resCall);

    void runScript(String script, IJSProvider jsProvider, IGZLResultCallback2<String> resCall);

    void sendMessage(String hookName, int messageId, String message);

    void setGlobalData(String from, String hostVersion);

    void setTag(String tag);

    void startApp(MiniAppInfo appInfo, IGZLResultCallback2<Object> resCall);
}
