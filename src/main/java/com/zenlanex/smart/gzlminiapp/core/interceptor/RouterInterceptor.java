/*
 * Allows TUNIRouterManager.router calls only when the target router name matches an entry of
 * routerList, and lets every other call continue. Both the target and each entry are reduced by
 * extractRouterName before the comparison, so entries may be given as full scheme URLs or as
 * paths. routerList comes from the AuthControl of a MiniAppInfo or is collected from a MiniApp,
 * and onMiniAppInfoUpdated replaces it.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.List;

/**
 * route white list interceptor
 */
public class RouterInterceptor extends BaseInterceptor {
    /**
     * A null or empty list rejects every router call.
     */
    private List<String> routerList;

    public RouterInterceptor(MiniAppInfo miniAppInfo) {
        AuthControl authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        this.routerList = authControl != null ? authControl.getRouterList() : null;
    }

    /**
     * linkUrl is the raw params string; its "url" field is the target. An empty target name
     * matches nothing.
     */
    private boolean isRouterAllowed(String linkUrl) {
        if (routerList == null || routerList.isEmpty()) return false;
        linkUrl = getDataValue(linkUrl, "url");
        String targetUrlName = extractRouterName(linkUrl);
        if (!TextUtils.isEmpty(targetUrlName))
            for (String s : routerList) {
                if (TextUtils.equals(targetUrlName, extractRouterName(s))) return true;
            }
        return false;
    }

    private String extractRouterName(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (!TextUtils.isEmpty(uri.getScheme())) {
                url = uri.getHost();
            } else if (url.contains("/")) {
                String urlBack = url;
                url = url.replaceAll("//", "/");
                if (url.startsWith("/")) {
                    url = url.substring(1);
                }
                // After the leading slash is removed, indexOf finds the end of the first segment;
                // a value with no further slash is kept whole.
                if (url.indexOf("/") > 0) {
                    //处理:/page-user/user-sms-login?1=1
                    url = url.substring(0, url.indexOf("/"));
                }
            }
        }
        return url;
    }

    @Override
    public DealAction processInfo(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback) {
        String moduleMethod = interceptorInfo.module + "." + interceptorInfo.method;
        if ("TUNIRouterManager.router".equals(moduleMethod)) {
            if (isRouterAllowed(interceptorInfo.params)) return DealAction.NEXT;
            callErrorCallback(callback, TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED);
            return DealAction.CONSUMED;
        }
        return DealAction.NEXT;
    }

    @Override
    public void interceptAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback, @NonNull InterceptorCallback interceptorCallback) {
        String moduleMethod = interceptorInfo.module + "." + interceptorInfo.method;
        if ("TUNIRouterManager.router".equals(moduleMethod)) {
            if (isRouterAllowed(interceptorInfo.params)) {
                interceptorCallback.proceed();
            } else {
                callErrorCallback(callback, TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED);
                interceptorCallback.cancel();
            }
        } else {
            interceptorCallback.proceed();
        }
    }

    /**
     * Replaces the list outright, without keeping the previous one; an info object without an
     * AuthControl sets it to null, which rejects every router call.
     */
    @Override
    public void onMiniAppInfoUpdated(MiniAppInfo miniAppInfo) {
        AuthControl authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        this.routerList = authControl != null ? authControl.getRouterList() : null;
    }

    /**
     * A null MiniApp gives an empty list, so every router call is rejected.
     */
    public RouterInterceptor(MiniApp miniApp) {
        this.routerList = miniApp != null ? GZLFunctionalUtilsKt.collectRouters(miniApp) : new ArrayList<>();
    }
}
