/*
 * Gates the launch chain on the mini app's preload. doCheck either returns TO_NEXT at once, or
 * starts or joins an asynchronous preload and returns WAITING. Every listener funnels into
 * onPreloadResult, which tracks success and calls checkNext, or else ends the chain through the
 * callback. Apps not on WrapperV8 whose id the release rule marks as Qjs-blacklisted get a freshly
 * created JS environment before their preload starts.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class PreloadCheck extends BaseEntranceCheck{

    @Override
    public String getClassName() {
        // The label is read from string resources through the application context, so it follows
        // the device locale.
        Context context = GZLMiniAppUtil.getApplication().getApplicationContext();
        return context.getString(R.string.gzl_ide_check_pre_miniapp);
    }


    /**
     * All three listener paths in doCheck end here. Any result other than the success value stops
     * the chain, and the number itself becomes the failure text; for example, a reported 50 yields
     * a failed result carrying "50".
     */
    final void onPreloadResult(int result, MiniApp miniApp,  CheckBuilder checkBuilder, IGZLResultCallback<GZLCheckResult> callback) {
        // 90909090 表示预加载成功
        if (result == 90909090) {
            StartStepTrack.INSTANCE.trackPreLoadSuccess(miniApp);
            checkNext(checkBuilder, callback);
        } else {
            callback.callback(new GZLCheckResult<>(false, String.valueOf(result), null));
        }
    }

    @Override
    public CheckAction doCheck(CheckBuilder checkBuilder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {

        // Widget debug sessions skip preloading entirely.
        if (checkBuilder.isWidgetDebug()) {
            return CheckAction.TO_NEXT;
        }

        GZLMiniAppManager gzlMiniAppManager = GZLMiniAppManager.getInstance();
        MiniApp miniApp = checkBuilder.miniApp;

        // The replacement must finish before preloading, so the preload starts inside the replace
        // callback; the Boolean outcome of the replacement is not inspected.
        if (miniApp.getEngineType() != JSEngineType.WrapperV8 && GZLMiniAppReleaseRule.isQjsBlackListed(miniApp.getMiniAppId())) {
            miniApp.replaceJSEnvironment(miniApp.createJSEnvironment(), new IGZLResultCallback<Boolean>() {
                @Override
                public void callback(@Nullable Boolean result) {
                    gzlMiniAppManager.preload(miniApp, new IMiniAppPreload.OnPreloadListener() {
                        @Override
                        public void onPreloadProgress(int result) {
                            onPreloadResult(result, miniApp, checkBuilder, callback);
                        }
                    });
                }
            });
            return CheckAction.WAITING;
        }

        // Any status other than 0 or 1 passes the check without waiting.
        int status = miniApp.getPreloadStatus();
        GZLLog.info("launch step","------preload status: " + status);
        switch (status) {
            case 0:
                gzlMiniAppManager.preload(miniApp, new IMiniAppPreload.OnPreloadListener() {
                    @Override
                    public void onPreloadProgress(int result) {
                        onPreloadResult(result,miniApp, checkBuilder, callback);
                    }
                });
                return CheckAction.WAITING;
            // Status 1 starts no new preload; it registers a listener on the manager so this check
            // resumes when the existing preload reports.
            case 1:
                gzlMiniAppManager.addPreloadListener(new IMiniAppPreload.OnPreloadListener() {
                    @Override
                    public void onPreloadProgress(int result) {
                        onPreloadResult(result, miniApp, checkBuilder, callback);
                    }
                });
                return CheckAction.WAITING;
            default:
                return CheckAction.TO_NEXT;
        }
    }
}
