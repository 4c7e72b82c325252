/*
 * Opens a mini app page from a plugin call. It either takes a ready URL or builds one from an app
 * id and a page path, packs the launch arguments into a Bundle, picks an open action from the
 * version string, and posts the open request to the main thread. The callback gets a failure only
 * when the app id is missing. Otherwise it gets success right after the open is posted, not after
 * the page appears. A null context returns without any callback.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService;
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.net.URLDecoder;
import java.util.Map;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService")
public class MiniAppBasePluginServiceImpl extends AbsMiniAppBasePluginService {

    @Override
    public void invokeMiniApp(@NonNull TUNIContext tuniContext, String miniAppId, String pagePath, Map<String, Object> customExtraData, String version, String smartAppUrl, String openTransition, MiniAppResultCallback miniAppResultCallback) {
        Context context;
        // A null context ends the call with no callback at all, not even a failure.
        if (tuniContext == null) {
            return;
        }

        Bundle bundle = new Bundle();

        String opCode;

        // A non-empty smartAppUrl takes priority, and miniAppId and pagePath are then ignored for
        // building the URL.
        if (!TextUtils.isEmpty(smartAppUrl)) {
            try {
                // If decoding throws, the exception is printed and the still-encoded URL is used
                // as is.
                smartAppUrl = URLDecoder.decode(smartAppUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            opCode = smartAppUrl;
            bundle.putString("url", opCode);

            Uri.parse(opCode).getHost();
        } else {

            StringBuilder builder = new StringBuilder();

            // Without a URL the app id is required, and this is the only path that reports a
            // failure to the callback.
            if(TextUtils.isEmpty(miniAppId)) {
                reportError(miniAppResultCallback, TUNIPluginError.MINIAPP_ID_ERROR);
                return;
            }

            builder.append("godzilla://").append(miniAppId);
            bundle.putString("miniAppId", miniAppId);
            if (!TextUtils.isEmpty(pagePath)) {
                // Example: pagePath "pages/home?x=1" with id "abc" gives a URL ending
                // "abc/pages/home?x=1" and bundle path "pages/home?x=1". The path "/pages/home"
                // gives a URL ending "abc/pages/home" and bundle path "pages/home". Either way the
                // URL has exactly one slash before the path and the stored path has none.
                if (pagePath.startsWith("/")) {
                    bundle.putString("path", pagePath.substring(1));
                } else {
                    builder.append("/");
                    bundle.putString("path", pagePath);
                }
                builder.append(pagePath);

                Uri uri = Uri.parse(pagePath);
                // Each query parameter of the path is copied as its own bundle key. A parameter
                // named miniAppId or path replaces those entries. One named url cannot, because
                // url is written after this loop.
                for (String queryParam : uri.getQueryParameterNames()) {
                    bundle.putString(queryParam, uri.getQueryParameter(queryParam));
                }
            }

            opCode = builder.toString();
            bundle.putString("url", opCode);
        }

        if (customExtraData != null) {
            bundle.putString("localCustomExtraData", JSON.toJSONString(customExtraData));
        }

        // Falls back to the application context when no activity is attached.
        if (tuniContext.getActivity() == null) {
            context = GZLWrapper.INSTANCE.getApplication().getApplicationContext();
        } else {
            context = tuniContext.getActivity();
        }

        String openAction = "addMiniApp";

        // With "trial" or "develop" the page opens with addMiniApp, and trial also sets the pre
        // token to "experience". With an empty or any other value it opens with miniApp.
        if (!TextUtils.isEmpty(version)) {
            if ("trial".equals(version)) {
                bundle.putString("miniapp_pre_token", "experience");
            } else if (!"develop".equals(version)) {
                openAction = "miniApp";
            }
        } else {
            openAction = "miniApp";
        }

        bundle.putString("miniAppTransition", openTransition);
        bundle.putBundle("mini_app_bundle", tuniContext.getExtraBundle());

        // The lambda needs effectively final copies because context and openAction are reassigned
        // above.
        Context finalContext = context;
        String finalOpenAction = openAction;
        ThreadPoolManager.runOnMainThread(() -> {
            GZLWrapper.INSTANCE.openPageWithArgs(finalContext, finalOpenAction, bundle);
        });

        // Success is reported as soon as the open is posted, before the main thread has run it.
        if (miniAppResultCallback != null) {
            miniAppResultCallback.onSuccess(null);
        }
    }

    /**
     * Null callbacks are tolerated, so callers may pass none.
     */
    private void reportError(MiniAppResultCallback callback, TUNIPluginError error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }
}
