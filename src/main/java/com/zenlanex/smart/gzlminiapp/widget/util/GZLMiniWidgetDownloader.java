/*
 * Runs entrance checks for a widget host's deploys and binds each passing mini app to its deploys.
 * downloadWidgets keeps one deploy per mini app id and starts one asynchronous check per deploy.
 * Each check reports through a WidgetCheckCallback that carries shared atomic counters back into
 * handleCheckResult. There, a success binds app info, widget config and language data to every
 * deploy with the same mini app id, and a failure notifies the widget. The last finished check
 * fires the caller's callback with true only when every check succeeded. configCache holds widget
 * configs read during one round and is cleared when it ends.
 */
package com.zenlanex.smart.gzlminiapp.widget.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.check.MiniWidgetMainEntranceCheck;
import com.zenlanex.smart.gzlminiapp.widget.config.MiniWidgetConfigManager;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class GZLMiniWidgetDownloader {

    private final GodzillaMiniWidget miniWidget;
    private MiniAppInfo miniAppInfo;
    /**
     * Widget configs keyed by mini program id, so one read serves every deploy of an app within a
     * round; cleared when the round finishes.
     */
    private Map<String, MiniWidgetConfig> configCache;

    public GZLMiniWidgetDownloader(GodzillaMiniWidget miniWidget, MiniAppInfo miniAppInfo) {
        this.miniWidget = miniWidget;
        this.miniAppInfo = miniAppInfo;
        this.configCache = new ConcurrentHashMap<>();
    }

    private void checkAndLaunchWidgets(List<GodzillaMiniWidgetDeploy> list, boolean onlyDownload, IGZLResultCallback<Boolean> callback) {
        // A null or empty list returns before any check, so the callback is not invoked.
        if (list == null || list.isEmpty()) {
            return;
        }
        // count, successCount, finishedCount and failed are shared by every check started in this
        // call and compared in handleCheckResult.
        final int count = list.size();
        final AtomicInteger successCount = new AtomicInteger(0);
        final AtomicInteger finishedCount = new AtomicInteger(0);
        final AtomicBoolean failed = new AtomicBoolean(false);
        for (final GodzillaMiniWidgetDeploy deploy : list) {
            if (deploy == null) {
                continue;
            }
            if (!onlyDownload) {
                WidgetStepTrack.trackPageView(deploy.getMiniAppId(), deploy.getWidgetPath());
            }
            final MiniWidgetDelegate delegate = new MiniWidgetDelegate(deploy.getMiniAppId(), deploy.getGroupId(), deploy.getWidgetPath());
            // With onlyDownload true, the delegate is marked as a pre-download, and page-view and
            // close tracking are skipped.
            delegate.setPreDownload(onlyDownload);
            BaseEntranceCheck.CheckBuilder builder = BaseEntranceCheck.CheckBuilder.fromMiniWidget(delegate);
            builder.experienceCode = deploy.getExperienceCode();
            builder.setExtraId(deploy.getPagePath());
            builder.specificMiniAppVersion = deploy.getDeviceId();
            MiniWidgetMainEntranceCheck miniWidgetCheck = new MiniWidgetMainEntranceCheck(this.miniAppInfo);
            final IGZLResultCallback<Boolean> callback2 = callback;
            // callback2 and the counters are passed on inside WidgetCheckCallback, which hands the
            // result to onCheckResult.
            miniWidgetCheck.doCheck(builder, new WidgetCheckCallback(this, successCount, delegate, deploy, onlyDownload, failed, finishedCount, count, callback2));
        }
    }

    private void handleCheckResult(AtomicInteger successCount, MiniWidgetDelegate delegate, GodzillaMiniWidgetDeploy deploy, boolean onlyDownload, AtomicBoolean failed, AtomicInteger finishedCount, int count, IGZLResultCallback<Boolean> callback, GZLCheckResult result) {
        String errorMsg;
        // A null result counts as a failure with a null message.
        if (result == null || !result.isSuccess) {
            failed.set(true);
            if (result != null) {
                errorMsg = "ErrorCode: " + result.errorCode + ", ErrorMsg: " + result.errorMessage;
            } else {
                errorMsg = null;
            }
            // The toast appears only when the host flag is on; logging, the deploy error notice
            // and the error report happen on every failure.
            if (GZLMiniAppUtil.isHostFlagEnabled()) {
                Toast.makeText(this.miniWidget.getContext(), "open widget fail: " + errorMsg, Toast.LENGTH_LONG).show();
            }
            GZLLog.error("launch step", "widget check fail: " + errorMsg);
            this.miniWidget.notifyDeployError(deploy, GodzillaMiniWidgetError.WidgetErrorType.ERROR_TERMINATE, errorMsg, null);
            WidgetStepTrack.reportWidgetError(this.miniWidget.getDeployIds(), errorMsg);
        } else {
            GZLLog.info("launch step", "---- widget check success ----");
            successCount.incrementAndGet();
            // prepareWidget binds every deploy of this mini app, including ones dropped as
            // duplicates in downloadWidgets, so one check covers them all.
            prepareWidget(delegate.getMiniAppInfo(), delegate.getLangData());
            this.miniWidget.registerDeploy(deploy);
            this.miniWidget.setFrameworkInfo(delegate.getFrameworkInfo());
            if (!onlyDownload) {
                WidgetStepTrack.trackMiniAppClose(delegate.getMiniAppInfo());
            }
        }
        // The last finished check reports whether all checks succeeded
        if (finishedCount.incrementAndGet() == count) {
            GZLLog.info("launch step", "---- widget check finish callback obj: " + callback);
            if (callback != null) {
                callback.callback(successCount.get() == count);
            }
            // After this, the index logged below reads -1 for the finishing call.
            finishedCount.set(-1);
            this.configCache.clear();
            if (failed.get()) {
                this.miniWidget.resumeWidget();
            }
        }
        GZLLog.info("launch step", "---- widget check callback index: " + finishedCount.get());
    }

    private void prepareWidget(MiniAppInfo appInfo, JSONObject langData) {
        if (appInfo == null) {
            return;
        }
        String miniAppId = appInfo.getMiniProgramId();
        // A cached config is reused; otherwise it is read from the app info and stored for later
        // results of the same round.
        MiniWidgetConfig config = this.configCache.get(miniAppId);
        if (config == null) {
            config = MiniWidgetConfigManager.readWidgetConfig(appInfo);
            this.configCache.put(miniAppId, config);
        }
        MiniWidgetConfig finalWidgetConfig = config;
        for (GodzillaMiniWidgetDeploy deploy : this.miniWidget.getDeploys()) {
            if (deploy != null && TextUtils.equals(deploy.getMiniAppId(), miniAppId)) {
                deploy.bindApp(appInfo, finalWidgetConfig);
                deploy.setLangData(langData);
                deploy.setCheckPassed(true);
                this.miniWidget.registerDeployIfAbsent(deploy);
            }
        }
    }

    public void downloadAll(IGZLResultCallback<Boolean> callback) {
        downloadWidgets(false, callback);
    }

    public void downloadWidgets(boolean onlyDownload, IGZLResultCallback<Boolean> callback) {
        // Keep only one deploy per mini app id
        List<GodzillaMiniWidgetDeploy> listWidgets = new ArrayList<>();
        List<GodzillaMiniWidgetDeploy> allWidgets = this.miniWidget.getDeploys();
        for (GodzillaMiniWidgetDeploy current : allWidgets) {
            if (current != null) {
                String miniAppId = current.getMiniAppId();
                boolean alreadyAdded = false;
                // The first deploy seen for each id wins; for deploys a1, b, a2 with ids a, b, a,
                // the list becomes a1, b.
                for (GodzillaMiniWidgetDeploy temp : listWidgets) {
                    if (temp != null && TextUtils.equals(temp.getMiniAppId(), miniAppId)) {
                        alreadyAdded = true;
                    }
                }
                if (!alreadyAdded) {
                    listWidgets.add(current);
                }
            }
        }
        checkAndLaunchWidgets(listWidgets, onlyDownload, callback);
    }

    /**
     * Public entry for WidgetCheckCallback, which is a separate class and cannot call the private
     * handleCheckResult.
     */
    public void onCheckResult(AtomicInteger successCount, MiniWidgetDelegate delegate, GodzillaMiniWidgetDeploy deploy, boolean onlyDownload, AtomicBoolean failed, AtomicInteger finishedCount, int count, IGZLResultCallback callback, GZLCheckResult result) {
        handleCheckResult(successCount, delegate, deploy, onlyDownload, failed, finishedCount, count, callback, result);
    }
}
