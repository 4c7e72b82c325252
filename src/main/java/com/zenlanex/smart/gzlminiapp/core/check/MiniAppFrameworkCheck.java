/*
 * Makes sure a JS SDK framework is ready and attached to the request before the chain goes on. A
 * debug SDK URL overrides everything and is downloaded on a pool thread; otherwise the manager's
 * load state decides: a loaded, complete framework continues synchronously, a load in progress is
 * awaited through a registered callback, and any other state starts checkFramework. Every waiting
 * path resumes with checkNext on success, or passes the failure to the callback and records a
 * widget step.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;

public class MiniAppFrameworkCheck extends BaseEntranceCheck {

    /**
     * Runs on a ThreadPoolManager thread and blocks on the download; the numeric result becomes
     * errorCode as text, so GZLCheckResult.getErrorDetail formats it, e.g. a result of 5 gives
     * errorCode "5".
     */
    private void handleFrameworkResult(MiniAppFrameworkInfo frameworkInfo, CheckBuilder builder,
                                       IGZLResultCallback callback, Context applicationContext) {
        int result = GZLFrameworkManager.downloadFramework(frameworkInfo);
        // 90909090 is the success code of the framework load
        if (result == 90909090) {
            checkNext(builder, callback);
        } else if (callback != null) {
            callback.callback(new GZLCheckResult<>(false, result + "",
                    applicationContext.getString(R.string.dtools_miniapp_jssdkurl_fail_tips)));
        }
    }

    /**
     * Only widget launches are tracked; a MiniApp launch returns at once.
     */
    private void trackWidgetStep(CheckBuilder builder) {
        if (builder.miniWidget == null) {
            return;
        }
        WidgetStepTrack.trackWidgetPageStart(builder.miniWidget.getMiniAppId(), builder.miniWidget.getPagePath());
    }

    @Override
    public CheckAction doCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if(!TextUtils.isEmpty(GZLDebugUtil.getJssdkUrl()) && !TextUtils.isEmpty(GZLDebugUtil.getJssdkUrl())){
            // Debug override path: the framework is built from the debug SDK URL and version,
            // bypassing the manager's load state.
            Context applicationContext = GZLMiniAppUtil.getApplication().getApplicationContext();
            ToastUtils.showToastText(applicationContext.getString(R.string.dtools_miniapp_jssdk_url) + ": " + GZLDebugUtil.getJssdkUrl());
            MiniAppFrameworkInfo frameworkInfo = new MiniAppFrameworkInfo();
            frameworkInfo.setJssdkUrl(GZLDebugUtil.getJssdkUrl());
            frameworkInfo.setJssdkVersion(GZLDebugUtil.getJssdkVersion());
            // The URL's hash code, so the same debug URL always yields the same value.
            frameworkInfo.setRandomNumber(String.valueOf(GZLDebugUtil.getJssdkUrl().hashCode()));
            frameworkInfo.setVersionStatus(255);
            if (builder.miniApp != null) {
                // Attached before the download starts, so the MiniApp already holds this framework
                // while it waits.
                builder.miniApp.setFrameworkInfo(frameworkInfo);
            }
            ThreadPoolManager.execute(() -> {
                handleFrameworkResult(frameworkInfo, builder, callback, applicationContext);
            });
            // The pool task resumes the chain or reports failure once the download returns.
            return CheckAction.WAITING;
        }
        int status = GZLFrameworkManager.getLoadState();
        GZLMiniAppManager.isClose();
        GZLLog.info("launch step", "---- Framework status: " + status);

        // A loaded state is not trusted on its own: if the current framework is incomplete, the
        // state drops to 0 and the checkFramework branch below runs.
        if (status == 2 && !GZLFrameworkManager.isFrameworkComplete(GZLFrameworkManager.getCurrentFramework())) {
            status = 0;
        }

        if (status == 2) {
            if (builder.miniApp != null) {
                // Keeps a framework already attached to the MiniApp; widgets, by contrast, are
                // always given the current one.
                if (builder.miniApp.getFrameworkInfo() == null) {
                    builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getCurrentFramework());
                }
                // Pre-downloads are not tracked as launch steps.
                if (!builder.miniApp.isPreDownload()) {
                    StartStepTrack.INSTANCE.trackFrameworkSuccess(builder.miniApp);
                }
            } else if (builder.miniWidget != null) {
                builder.miniWidget.setFrameworkInfo(GZLFrameworkManager.getCurrentFramework());
                if (!builder.miniWidget.isPreDownload()) {
                    WidgetStepTrack.trackPageLoadStart(builder.getMiniAppId(), builder.miniWidget.getPagePath());
                }
            }
            return CheckAction.TO_NEXT;
        }
        if(status == 1) {
            // A load is already running: wait for it through the manager's callback instead of
            // starting another.
            GZLFrameworkManager.setCheckCallback(new IGZLResultCallback<GZLCheckResult>() {
                @Override
                public void callback(GZLCheckResult checkResult) {
                    GZLLog.info("launch step", "--Waiting-- Framework download ok.");
                    // Unregisters itself before acting on the result.
                    GZLFrameworkManager.setCheckCallback(null);
                    if (checkResult.isSuccess) {
                        if (builder.miniApp != null) {
                            // Here the current framework replaces any one attached earlier.
                            builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getCurrentFramework());
                            if (!builder.miniApp.isPreDownload()) {
                                StartStepTrack.INSTANCE.trackFrameworkSuccess(builder.miniApp);
                            }
                        } else if (builder.miniWidget != null) {
                            builder.miniWidget.setFrameworkInfo(GZLFrameworkManager.getCurrentFramework());
                            if (!builder.miniWidget.isPreDownload()) {
                                WidgetStepTrack.trackPageLoadStart(builder.getMiniAppId(), builder.miniWidget.getPagePath());
                            }
                        }
                        checkNext(builder, callback);
                    } else {
                        if (callback != null) {
                            callback.callback(checkResult);
                        }
                        // Failure path; records the widget page start only for widget launches.
                        trackWidgetStep(builder);
                    }
                }
            });
        } else {
            // Any other state: ask the manager to check the framework and report back.
            GZLFrameworkManager.checkFramework(new IGZLResultCallback<GZLCheckResult>() {
                @Override
                public void callback(GZLCheckResult checkResult) {
                    GZLLog.info("launch step", "--Waiting-- Framework download finish, status: " + checkResult.isSuccess);

                    if (checkResult.isSuccess) {
                        if (builder.miniApp != null) {
                            builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getCurrentFramework());
                            if (!builder.miniApp.isPreDownload()) {
                                StartStepTrack.INSTANCE.trackFrameworkSuccess(builder.miniApp);
                            }
                        } else if (builder.miniWidget != null) {
                            builder.miniWidget.setFrameworkInfo(GZLFrameworkManager.getCurrentFramework());
                            if (!builder.miniWidget.isPreDownload()) {
                                WidgetStepTrack.trackPageLoadStart(builder.getMiniAppId(), builder.miniWidget.getPagePath());
                            }
                        }
                        checkNext(builder, callback);
                    } else {
                        if (callback != null) {
                            callback.callback(checkResult);
                        }
                        trackWidgetStep(builder);
                    }
                }
            });
        }

        // Both waiting branches end here, so runCheck stops the walk and the callbacks carry the
        // chain on.
        return CheckAction.WAITING;

    }

}
