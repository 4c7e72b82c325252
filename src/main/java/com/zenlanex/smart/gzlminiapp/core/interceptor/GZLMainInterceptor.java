/*
 * Head of the main interceptor chain for mini app API calls. Each constructor links the
 * white-list, file path, network, permission and router interceptors in that fixed order. The head
 * runs no check itself. The synchronous path delegates to the next node's interceptAndNext. The
 * asynchronous path walks the chain one node at a time and waits for each node to proceed before
 * calling the next. Result encoding uses a separate chain built fresh for each call, not the
 * request chain.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class GZLMainInterceptor extends BaseInterceptor {
    /**
     * Set by both constructors and replaced in onMiniAppInfoUpdated; never null after
     * construction.
     */
    private MiniAppInfo appInfo;

    public GZLMainInterceptor(@Nullable MiniAppInfo appInfo, boolean isWidget) {
        // A null info is replaced by an empty MiniAppInfo, so every node gets a non-null object.
        if (appInfo == null) {
            appInfo = new MiniAppInfo();
        }
        this.appInfo = appInfo;

        // Main interceptor chain
        BaseInterceptor whiteInterceptor = new GZLKitWhiteInterceptor();
        setNextInterceptor(whiteInterceptor);

        BaseInterceptor filePathInterceptor = new FilePathInterceptor(appInfo.getMiniProgramId());
        whiteInterceptor.setNextInterceptor(filePathInterceptor);

        BaseInterceptor security = new NetworkSafeInterceptor(appInfo);
        filePathInterceptor.setNextInterceptor(security);

        BaseInterceptor permission = new PermissionInterceptor(appInfo, isWidget);
        security.setNextInterceptor(permission);

        BaseInterceptor routerInterceptor = new RouterInterceptor(appInfo);
        permission.setNextInterceptor(routerInterceptor);
    }


    /**
     * The next interceptor is always the white-list node set by the constructors, so this returns
     * the outcome of the whole synchronous chain.
     */
    @Override
    public DealAction processInfo(@NonNull InterceptorInfo params, @Nullable IGZLResultCallback2<String> callback) {
        //dispatch to interceptor chain
        return getNextInterceptor().interceptAndNext(params, callback);
    }

    /**
     * 异步公共拦截入口：从本节点起逐个调用后续拦截器的 {@link #dispatchIntercept}。
     */
    @Override
    public void dispatchIntercept(@NonNull InterceptorInfo params,
                                  @Nullable IGZLResultCallback2<String> callback,
                                  final InterceptorCallback innerCallback) {
        // Starts from this node, so the head's own interceptAsync is never run. Only the nodes
        // after it are dispatched.
        runChainFrom(this, params, callback, innerCallback);
    }

    /**
     * 顺着 nextInterceptor 递归推进拦截链
     * <p>
     * 下一个节点放行后才进入再下一个节点；任一节点阻断时调用 {@code innerCallback.cancel()}，
     * 到达链尾时调用 {@code innerCallback.proceed()}。
     */
    private void runChainFrom(final BaseInterceptor current,
                              @NonNull final InterceptorInfo params,
                              @Nullable final IGZLResultCallback2<String> callback,
                              final InterceptorCallback innerCallback) {
        // Reaching the tail means every node called proceed.
        if (current.getNextInterceptor() == null) {
            innerCallback.proceed();
            return;
        }
        final BaseInterceptor next = current.getNextInterceptor();
        // Each node's dispatchIntercept decides the outcome. If a node calls neither proceed nor
        // cancel, the chain stops there and innerCallback is never called.
        next.dispatchIntercept(params, callback, new InterceptorCallback() {
            @Override
            public void proceed() {
                runChainFrom(next, params, callback, innerCallback);
            }

            @Override
            public void cancel() {
                innerCallback.cancel();
            }
        });
    }


    @Override
    public String encodeResultPath(@NonNull InterceptorInfo params) {
        BaseInterceptor result;
        // With the host flag on, ResultDataFormatInterceptor runs before FilePathInterceptor.
        // Otherwise only the file path mapping runs. Both use params.miniAppId, not appInfo.
        if (GZLMiniAppUtil.isHostFlagEnabled()) {
            BaseInterceptor hostDebugParse = new ResultDataFormatInterceptor();
            result = new FilePathInterceptor(params.miniAppId);
            hostDebugParse.setNextInterceptor(result);
            result = hostDebugParse;
        } else {
            result = new FilePathInterceptor(params.miniAppId);
        }
        return result.encodeResultChain(params);
    }


    @Override
    public void onMiniAppInfoUpdated(MiniAppInfo miniInfo) {
        if (miniInfo != null) {
            this.appInfo = miniInfo;
            // Forwards the update to every node down the chain, so FilePathInterceptor reloads its
            // directories.
            BaseInterceptor tmp = getNextInterceptor();
            while (tmp != null) {
                tmp.onMiniAppInfoUpdated(miniInfo);
                tmp = tmp.getNextInterceptor();
            }
        }
    }

    public GZLMainInterceptor(@Nullable MiniApp miniApp, boolean isWidget) {
        // Falls back to an empty MiniAppInfo when miniApp or its info is null.
        this.appInfo = miniApp != null && miniApp.getMiniAppInfo() != null ? miniApp.getMiniAppInfo() : new MiniAppInfo();

        // Main interceptor chain: white-list -> file path -> network -> permission -> router
        BaseInterceptor whiteInterceptor = new GZLKitWhiteInterceptor();
        setNextInterceptor(whiteInterceptor);

        BaseInterceptor filePathInterceptor = new FilePathInterceptor(appInfo.getMiniProgramId());
        whiteInterceptor.setNextInterceptor(filePathInterceptor);

        // The network and router nodes receive the MiniApp itself, which may be null, instead of
        // appInfo.
        BaseInterceptor security = new NetworkSafeInterceptor(miniApp);
        filePathInterceptor.setNextInterceptor(security);

        BaseInterceptor permission = new PermissionInterceptor(appInfo, isWidget);
        security.setNextInterceptor(permission);

        BaseInterceptor routerInterceptor = new RouterInterceptor(miniApp);
        permission.setNextInterceptor(routerInterceptor);
    }
}
