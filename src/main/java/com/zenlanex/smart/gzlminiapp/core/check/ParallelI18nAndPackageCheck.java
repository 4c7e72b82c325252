/*
 * Runs the language-resource check and the package check for a mini app, or for a widget when no
 * mini app is set, and opens or reports the launch once both are done. pendingCount starts at 2,
 * and each step that finishes synchronously or through callback1 takes one away. The removal that
 * brings it to 0 calls finishLaunch. The first failure is passed to the caller, and the count is
 * set to -1 so later results can neither reach 0 nor report again. doCheck returns WAITING while
 * either step still runs asynchronously.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 这个类用于并行多语言和小程序包的检查及更新。
 */
public class ParallelI18nAndPackageCheck extends BaseEntranceCheck {

    /**
     * Besides counting down, a value of -1 marks that a failure has already been passed to the
     * caller.
     */
    private final AtomicInteger pendingCount;   // 需要监听结果的步骤计数. 这里是二个，多语言更新和小程序包检查更新
    private final GZLMiniAppPackage miniAppPackage;
    /**
     * Set only by the one-argument constructor and otherwise null; it is read only in the
     * non-preview widget branch of checkWidgetPackages.
     */
    private MiniAppInfo miniAppInfo;
    /**
     * Holds the last non-empty panel language response and is kept across requests on this
     * instance, so an empty or failed response reuses the previous value, or null the first time.
     */
    String panelLangData = null;

    /**
     * Nothing resets pendingCount, so a second doCheck on the same instance would start from
     * whatever the first run left (0 or negative).
     */
    public ParallelI18nAndPackageCheck(MiniAppInfo miniAppInfo) {
        pendingCount = new AtomicInteger(2);
        miniAppPackage = new GZLMiniAppPackage();
        this.miniAppInfo = miniAppInfo;
    }

    public ParallelI18nAndPackageCheck() {
        pendingCount = new AtomicInteger(2);
        miniAppPackage = new GZLMiniAppPackage();
    }

    /**
     * Both steps start here in order, language first, then package; each either completes inline
     * (SUCCESS) or hands its result to callback1 later (WAITING).
     */
    @Override
    public CheckAction doCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        CheckAction i18nAction;
        CheckAction packageAction;

        // Every asynchronous result from both steps funnels through here, so the success count and
        // the single failure report stay consistent.
        IGZLResultCallback callback1 = new IGZLResultCallback<GZLCheckResult>() {
            @Override
            public void callback(@Nullable GZLCheckResult result) {
                //这里是个必经之路，结果值统一返回
                if (result != null && result.isSuccess) {
                    // decrementAndGet makes the count-down atomic, so when results arrive on
                    // different threads only the one reaching 0 calls finishLaunch.
                    int val = pendingCount.decrementAndGet();
                    if (val == 0) {
                        finishLaunch(builder, callback);
                    }
                } else {
                    // On failure, including a null result, the caller is told only while the count
                    // is still positive; after -1 is set, any further failure is only logged.
                    GZLLog.e("launch step", "----atomicInteger in error val: " + pendingCount.get());
                    if (pendingCount.get() > 0) {
                        if (callback != null) {
                            callback.callback(result);
                        }
                        //统一结果值之后，可以清楚标志位了
                        pendingCount.set(-1);
                    }
                }
            }
        };

        // 多语言资源检查并更新
        TrackUtil.trackEventAbdb(builder.miniApp);
        // Besides returning the update type, updateI18n stores langFilePath in the launch bundle
        // and may fill the widget's language data.
        int updateLangFlag = updateI18n(builder);
        if (updateLangFlag == 0) {
            // Here the count only drops from 2 to 1; finishLaunch is left to the package step,
            // which always runs after this.
            pendingCount.decrementAndGet();
            i18nAction = CheckAction.SUCCESS;
            TrackUtil.trackEvent491f(builder.miniApp);
            if (null != builder.miniApp && !builder.miniApp.isPreDownload()) {
                StartStepTrack.INSTANCE.trackI18nSuccess(builder.miniApp);
            } else if (null != builder.miniWidget && !builder.miniWidget.isPreDownload()) {
                WidgetStepTrack.trackMiniAppOpen(builder.miniWidget.getMiniAppInfo());
            }
        } else {
            i18nAction = CheckAction.WAITING;
            // The wrapper records tracking for success or failure, then forwards the same result
            // to callback1 so it counts toward completion.
            dispatchI18nUpdate(updateLangFlag, builder, result -> {
                if (result != null && result.isSuccess) {
                    TrackUtil.trackEvent491f(builder.miniApp);
                } else {
                    String error = result == null ? "updateI18n.callback result == null" :
                            result.errorMessage + "(" + result.errorCode + ")";
                    TrackUtil.trackMsg4884(builder.miniApp, error);
                }
                callback1.callback(result);
            });
        }


        // 小程序包检查更新
        boolean allIsNull = null == builder.miniApp;
        // A null miniApp sends the package check down the widget path.
        if (!allIsNull) {
            TrackUtil.trackEventB453(builder.miniApp);
            // checkMiniAppPackages returns true only when it has started an asynchronous download
            // whose result will come through this lambda.
            boolean update = checkMiniAppPackages(builder, result -> {
                if (result != null && result.isSuccess) {
                    TrackUtil.trackEventC7fd(builder.miniApp);
                } else {
                    String error = result == null ? "checkMiniAppPackages.callback result == null" :
                            result.errorMessage + "(" + result.errorCode + ")";
                    TrackUtil.trackMsg6842(builder.miniApp, error);
                }
                callback1.callback(result);
            });
            if (update) {
                packageAction = CheckAction.WAITING;
            } else {
                int val = pendingCount.decrementAndGet();
                packageAction = CheckAction.SUCCESS;
                // finishLaunch runs here only if this removal brings the count to 0. Otherwise
                // callback1 runs it when i18n succeeds, and calling it here too would run it
                // twice.
                if (val == 0) {
                    finishLaunch(builder, callback);
                }
                TrackUtil.trackEventC7fd(builder.miniApp);
            }
        } else {
            // If there is neither a preview info nor a widget, checkWidgetPackages reports failure
            // through callback1 before returning false; the decrement below then moves the count
            // from -1 to -2, so finishLaunch is not called.
            if (checkWidgetPackages(builder, result -> handleWidgetResult(callback1, builder, result))) {
                packageAction = CheckAction.WAITING;
            } else {
                int val = pendingCount.decrementAndGet();
                packageAction = CheckAction.SUCCESS;
                if (val == 0) {
                    finishLaunch(builder, callback);
                }
            }
        }

        // WAITING tells the caller a result will arrive later through callback; SUCCESS means both
        // steps finished inline.
        if (i18nAction == CheckAction.WAITING || packageAction == CheckAction.WAITING) {
            return CheckAction.WAITING;
        } else {
            return CheckAction.SUCCESS;
        }
    }

    /**
     * 检查小程序包，需要异步更新时返回 true
     */
    private boolean checkMiniAppPackages(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // With preview info, a download starts only when needsPackageUpdate says so; otherwise the
        // preview info is set on the app directly. With preview info but no miniApp, it returns
        // false without calling callback.
        if (builder.previewMiniAppInfo != null) {
            if (builder.miniApp != null) {
                if (needsPackageUpdate(builder.previewMiniAppInfo)) {
                    miniAppPackage.checkAppAsync(builder.miniApp, builder.previewMiniAppInfo, builder.specificMiniAppVersion, false, callback);
                    return true;
                }
                builder.miniApp.setMiniAppInfo(builder.previewMiniAppInfo);
            }
        } else if (builder.miniApp != null) {
            // updateType 1 is passed on to checkAppAsync as a true flag; any value other than 2
            // starts the download.
            int updateType = miniAppPackage.checkLocalAppPackage(builder.miniApp, builder.specificMiniAppVersion);
            // 2 表示无需更新
            if (updateType != 2) {
                miniAppPackage.checkAppAsync(builder.miniApp, null, builder.specificMiniAppVersion, updateType == 1, callback);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when nothing is cached for this program id and version level, when the cached
     * random number is empty or differs from the preview's (for example "a" against "b"), or when
     * no config exists for the preview info; a null argument returns false.
     */
    private boolean needsPackageUpdate(@Nullable MiniAppInfo previewMiniAppInfo) {
        if (previewMiniAppInfo != null) {
            int versionLevel = GZLMiniAppUtil.getVersionLevel(previewMiniAppInfo);
            MiniAppInfo miniAppInfo = MiniAppPreviewUtil.INSTANCE.getMiniAppInfo(previewMiniAppInfo.getMiniProgramId(), versionLevel);
            if (miniAppInfo == null) {
                return true;
            }
            String randomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
            if (TextUtils.isEmpty(randomNumber)
                    || !TextUtils.equals(randomNumber, previewMiniAppInfo.getCheckInfoVO().getRandomNumber())
                    || !GZLMiniAppConfigManager.hasAnyConfig(previewMiniAppInfo)
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the mini app path, the preview branch starts checkWidgetAsync even if miniWidget is
     * null, and the local branch passes the miniAppInfo field rather than preview info.
     */
    private boolean checkWidgetPackages(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        boolean update = false;
        if (builder.previewMiniAppInfo != null) {
            // 小组件小程序包预览逻辑为特殊逻辑
            boolean isPreviewUpdate = needsWidgetPackageUpdate(builder.previewMiniAppInfo);
            if (isPreviewUpdate) {
                miniAppPackage.checkWidgetAsync(builder.miniWidget, builder.previewMiniAppInfo, callback, builder.specificMiniAppVersion);
                update = true;
            } else if (builder.miniWidget != null) {
                builder.miniWidget.setMiniAppInfo(builder.previewMiniAppInfo);
            }
        } else if (builder.miniWidget != null) {
            int updateType = miniAppPackage.checkLocalWidgetPackage(builder.miniWidget,builder.specificMiniAppVersion);
            // 2 表示无需更新
            if (updateType != 2) {
                update = true;
                miniAppPackage.checkWidgetAsync(builder.miniWidget, miniAppInfo, callback, builder.specificMiniAppVersion);
            }
        } else {
            if (callback != null) {
                // With neither preview info nor a widget, the failure is reported synchronously
                // and false is returned.
                callback.callback(new GZLCheckResult<>(false));
            }
        }
        return update;
    }

    /**
     * Same rule as needsPackageUpdate but compares widget info; if either the cached or the
     * preview widget info is missing, an update is required.
     */
    private boolean needsWidgetPackageUpdate(@Nullable MiniAppInfo previewMiniAppInfo) {
        if (previewMiniAppInfo != null) {
            int versionLevel = GZLMiniAppUtil.getVersionLevel(previewMiniAppInfo);
            MiniAppInfo miniAppInfo = MiniAppPreviewUtil.INSTANCE.getMiniAppInfo(previewMiniAppInfo.getMiniProgramId(), versionLevel);
            MiniWidgetInfo info = (miniAppInfo == null ? null : miniAppInfo.getWidgetInfoVO());
            MiniWidgetInfo widgetInfoVO = previewMiniAppInfo.getWidgetInfoVO();
            if (info == null || widgetInfoVO == null) {
                return true;
            }
            String randomNumber = info.getRandomNumber();
            if (TextUtils.isEmpty(randomNumber)
                    || !TextUtils.equals(randomNumber, widgetInfoVO.getRandomNumber())
                    || !GZLMiniAppConfigManager.hasWidgetConfig(previewMiniAppInfo)
            ) {
                return true;
            }
        }
        return false;
    }


    /**
     * The result is forwarded first; widget exit is tracked only for a non-null failed result, so
     * a null result is forwarded without ending tracking.
     */
    private void handleWidgetResult(IGZLResultCallback callback, CheckBuilder builder, GZLCheckResult result) {
        callback.callback(result);
        if (result != null && !result.isSuccess) {
            trackWidgetEnd(builder);
        }
    }

    /**
     * Reached only when the count hits 0, so both the language and package steps have succeeded.
     */
    private void finishLaunch(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // 多语言和小程序包检查都完成后调用到这里
        if (builder.miniApp != null) {
            // An app started from cache gets its JS environment initialized here, before it is
            // opened.
            if (builder.miniApp.isStartedByCache() && builder.miniApp.getJSEnvironment() != null) {
                builder.miniApp.getJSEnvironment().initialize(null);
            }
            // A pre-download only needs the resources in place, so it reports success without
            // opening the app.
            if (builder.miniApp.isPreDownload()) {
                if (callback != null) {
                    callback.callback(new GZLCheckResult<>(true));
                }
            } else {
                StartStepTrack.INSTANCE.trackMiniAppPackageSuccess(builder.miniApp);
                // openMiniApp receives the caller's callback, so the final launch result comes
                // from it rather than from this method.
                miniAppPackage.openMiniApp(builder.miniApp, callback);
                // langFilePath was put in the launch bundle by updateI18n; an empty path or a
                // missing file is only tracked, not treated as a failure.
                String path = builder.miniApp.getLaunchBundle().getString("langFilePath");
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    TrackUtil.trackMsg9edb(builder.miniApp, "langError:000-- langFilePath=" + path);
                }
            }
        } else {
            // For a widget there is nothing to open, so success is reported directly.
            if (callback != null) {
                callback.callback(new GZLCheckResult<>(true));
            }
        }
    }

    /**
     * 步骤具体名称参考 {@code MiniAppLinkUtil.StopStep}
     *
     * @param code     错误代码
     * @param errorMsg 错误信息
     */
    final void reportFailure(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> callback, String code, String errorMsg) {
        // The failure result carries the given code and message; the stop step tracked is always
        // LANGUAGE, and only when a mini app is present.
        if (callback != null) {
            callback.callback(new GZLCheckResult<>(false, code, errorMsg));
        }
        if (null != miniApp) {
            MiniAppLinkUtil.getSharedInstance().trackStep(miniApp, MiniAppLinkUtil.StopStep.LANGUAGE);
        }
    }

    /**
     * Records that the widget page is ready, using the widget's id and page path; does nothing if
     * the builder or widget is null.
     */
    private void trackWidgetStart(CheckBuilder builder) {
        if (builder != null && builder.miniWidget != null) {
            WidgetStepTrack.trackWidgetPageReady(builder.miniWidget.getMiniAppId(),
                    builder.miniWidget.getPagePath());
        }
    }

    /**
     * Counterpart of trackWidgetStart, recording the widget page exit under the same null checks.
     */
    private void trackWidgetEnd(CheckBuilder builder) {
        if (builder != null && builder.miniWidget != null) {
            WidgetStepTrack.trackWidgetPageExit(builder.miniWidget.getMiniAppId(),
                    builder.miniWidget.getPagePath());
        }
    }

    /**
     * 检查多语言是否需要更新
     * 返回 0 无需更新，1 面板多语言需更新，2 小程序多语言需更新，4 体验版小程序多语言需下载
     */
    private int updateI18n(CheckBuilder builder) {
        int updateStatus = 0;
        // Preview info that is an experience version, or has version type 1, forces a download
        // without comparing stored versions.
        boolean isExperienceVersion = (builder.previewMiniAppInfo != null && (GZLMiniAppUtil.isExperienceVersion(builder.previewMiniAppInfo) || builder.previewMiniAppInfo.getVersionType() == 1));
        String miniAppId = builder.getMiniAppId();
        String appId = builder.getAppId();
        long groupId = builder.getGroupId();

        // 判断是否走面板多语言逻辑
        boolean isPanelI18n = builder.miniApp != null && GZLPanelUtils.isDevTypeThreeWithId(appId, groupId, builder.miniApp.getMiniAppType());
        // The panel path applies only with a mini app whose app id, group id and type
        // GZLPanelUtils accepts; widgets always take the mini app language path.
        if (isPanelI18n) {
            GZLWrapper wrapper = GZLWrapper.INSTANCE;
            // productId and timestamp are kept on the builder because requestLangUpdate and
            // saveLangAsync read them later.
            builder.productId = wrapper.getPanelProductId(appId, groupId);
            builder.timestamp = wrapper.getPanelI18nTime(appId, groupId);
            String langFilePath = GZLPanelI18n.getLangFilePath(miniAppId, builder.productId, builder.timestamp);
            if (null != builder.miniApp) {
                builder.miniApp.getLaunchBundle().putString("langFilePath", langFilePath);
            }
            if (isExperienceVersion) {
                updateStatus = 1;
            } else {
                GZLPanelI18n.UpdateStatus status = GZLPanelI18n.checkUpdateStatus(miniAppId, builder.productId, builder.timestamp, appId);
                // When no update is needed, the widget gets the current panel language data at
                // once, since no download callback will set it.
                if (status == GZLPanelI18n.UpdateStatus.NO_NEED) {
                    if (null != builder.miniWidget) {
                        builder.miniWidget.setLangData(GZLPanelI18n.getCurrentLangInfo());
                    }
                } else {
                    updateStatus = 1;
                }
            }
        } else {
            GZLMiniAppI18n i18n = GZLMiniAppI18n.INSTANCE;
            GZLWrapper gzlWrapper = GZLWrapper.INSTANCE;
            String langFilePath = i18n.getMiniAppLangFilePath(miniAppId, gzlWrapper.getLang(GZLMiniAppUtil.getContext()));
            if (null != builder.miniApp) {
                builder.miniApp.getLaunchBundle().putString("langFilePath", langFilePath);
            }
            if (isExperienceVersion) {
                updateStatus = 4;
            } else {
                // The stored version for the current language is compared to decide whether a
                // download is needed.
                String lang2 = gzlWrapper.getLang(GZLMiniAppUtil.getContext());
                String oldI18n = GZLMiniAppI18n.getLangVersion(ResourceDownloadType.MINIAPP, miniAppId, lang2);
                boolean update = GZLMiniAppI18n.needUpdateI18n(miniAppId, oldI18n, lang2, appId);
                if (!update) {
                    if (null != builder.miniWidget) {
                        // The cached language file is parsed as JSON and given to the widget
                        // directly.
                        builder.miniWidget.setLangData(com.alibaba.fastjson.JSON.parseObject(i18n.readMiniAppLangFile(miniAppId, lang2)));
                    }
                } else {
                    updateStatus = 2;
                }
            }
        }
        return updateStatus;
    }

    private void dispatchI18nUpdate(int updateStatus, CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // Status 1 (panel) uses the product request; 2 and 4 use the mini app language download.
        if (updateStatus != 1
                && updateStatus != 3) {
            downloadLangData(builder, updateStatus, callback);
        } else {
            requestLangUpdate(builder, updateStatus, callback);
        }
    }


    /**
     * 请求并保存面板多语言
     *
     * @param updateStatus 需要更新的类型
     * @param callback     结果回调
     */
    private void requestLangUpdate(CheckBuilder builder, int updateStatus, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // The response is kept only when it succeeded and is non-empty, and whatever panelLangData
        // then holds is saved; the caller hears success only after the save finishes.
        GZLAtopRequest request = new GZLAtopRequest();

        request.fetchProductH5Info(builder.productId, new OnResponseListener<String>() {
            @Override
            public void onFailure(BusinessResponseWrapper responseBean, String data, String msgId) {
                // Server error code and message are passed through as they are.
                reportFailure(builder.miniApp, callback, responseBean.getErrorCode(), responseBean.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper businessResponseBean, String langData, String msgId) {
                if (businessResponseBean.isSuccess() && !TextUtils.isEmpty(langData)) {
                    panelLangData = langData;
                }
                String miniAppId = builder.getMiniAppId();
                GZLPanelI18n.saveLangAsync(miniAppId, builder.productId, builder.timestamp, panelLangData, builder.getAppId(), new IGZLResultCallback2<String>() {
                    @Override
                    public void onSuccess(String s) {
                        GZLLog.i("launch step", "lang download success.");
                        if (builder.miniApp != null && !builder.miniApp.isPreDownload()) {
                            StartStepTrack.INSTANCE.trackI18nSuccess(builder.miniApp);
                        }
                        if (builder.miniWidget != null) {
                            builder.miniWidget.setLangData(GZLPanelI18n.getCurrentLangInfo());
                            if (!builder.miniWidget.isPreDownload()) {
                                WidgetStepTrack.trackMiniAppOpen(builder.miniWidget.getMiniAppInfo());
                            }
                        }
                        if (callback != null) {
                            callback.callback(new GZLCheckResult<>(true));
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        GZLLog.i("launch step", "--Waiting-- lang download fail. Because lang data is null. " +
                                "panelLangData: " + panelLangData);
                        // A failed save is reported with code 10007 and no message.
                        reportFailure(builder.miniApp, callback, String.valueOf(10007), null);
                    }
                });
            }
        });
    }

    private void downloadLangData(CheckBuilder builder, int updateStatus, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        String currentLang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getContext());
        // Status 4 passes a null old version so the download does not depend on what is stored;
        // other statuses pass the stored version for the current language.
        String oldVersion = (updateStatus == 4 ? null : GZLMiniAppI18n.getLangVersion(ResourceDownloadType.MINIAPP, builder.getMiniAppId(), currentLang));
        GZLMiniAppI18n.downloadI18n(builder.getMiniAppId(), oldVersion, currentLang, builder.getAppId(), new IGZLResultCallback2<GZLCheckResult<Object>>() {

            @Override
            public void onSuccess(GZLCheckResult<Object> checkResult) {
                GZLLog.i("launch step", "not panel lang download success.");
                if (null != builder.miniApp && !builder.miniApp.isPreDownload()) {
                    StartStepTrack.INSTANCE.trackI18nSuccess(builder.miniApp);
                }
                if (null != builder.miniWidget) {
                    // The widget reads the freshly downloaded file for the current language and
                    // parses it as JSON.
                    builder.miniWidget.setLangData(com.alibaba.fastjson.JSON.parseObject(GZLMiniAppI18n.INSTANCE.readMiniAppLangFile(builder.getMiniAppId(), currentLang)));
                    if (!builder.miniWidget.isPreDownload()) {
                        WidgetStepTrack.trackMiniAppOpen(builder.miniWidget.getMiniAppInfo());
                    }
                }
                if (callback != null) {
                    // The downloader's own result object is passed on unchanged, not a new success
                    // result.
                    callback.callback(checkResult);
                }
            }

            @Override
            public void onFail(GZLCheckResult<Object> errorResult) {
                // The error result is forwarded, then widget exit and the LANGUAGE stop step are
                // tracked; unlike reportFailure, trackStep is called here even when miniApp is
                // null.
                GZLLog.e("launch step", "--Waiting-- not panel lang download fail.");
                if (callback != null) {
                    callback.callback(errorResult);
                }
                trackWidgetEnd(builder);
                MiniAppLinkUtil.getSharedInstance().trackStep(builder.miniApp, MiniAppLinkUtil.StopStep.LANGUAGE);
            }
        });
    }


}
