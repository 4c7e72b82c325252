/*
 * Preloads a device's panel resources in the background, ahead of the panel being opened.
 * silentUpdate fetches the device's product record through the model. When that record carries UI
 * info, it asks the panel reload service to preload the product's language pack and then the JS
 * bundle for that UI info. Each preload looks up the reload service in the micro-service registry
 * on every call and does nothing if the service is absent. Outcomes are only logged, and the model
 * created in the constructor is released in onDestroy.
 */
package com.calverex.smart.panelcaller;

import android.os.Bundle;
import android.util.Pair;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panelapi.AbsPanelReloadService;
import com.calverex.smart.panelapi.IPanelReloadService;
import com.calverex.smart.panelapi.callback.IOnPanelLoadCallback;
import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.calverex.smart.panelcaller.api.IPanelSilentUpdateService;
import com.calverex.smart.panelcaller.model.PanelCallerSilentUpdateModel;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The annotation value names the abstract service class this implementation is registered under.
 */
@ThingService("com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService")
public class PanelCallerSilentUpdateManager extends AbsPanelSilentUpdateService implements IPanelSilentUpdateService {

    public static final String TAG = "PanelCallerSilentUpdateManager";
    /**
     * Supplies the product lookup for silentUpdate; it is built once per instance and released in
     * onDestroy.
     */
    private PanelCallerSilentUpdateModel mSilentUpdateModel;
    private static final String KEY_CURRENT_I18N = "KEY_CURRENT_I18N";
    private static final String KEY_CURRENT_UIINFO = "KEY_CURRENT_UIINFO";
    private static final String KEY_CURRENT_UI_VERSION = "KEY_CURRENT_UI_VERSION";

    public PanelCallerSilentUpdateManager() {
        // The application context is passed rather than an activity, so the model is not tied to
        // any screen.
        mSilentUpdateModel = new PanelCallerSilentUpdateModel(MicroContext.getApplication());
    }

    /**
     * 根据 uiInfo 静默下载 JS 包
     *
     * @param uiId   面板ID
     * @param uiPhas 面板版本
     * @param uiInfo 面板 uiInfo
     */
    @Override
    public void downloadJsBundle(final String uiId, String uiPhas, UiInfo uiInfo) {
        // The service is looked up on every call rather than cached; when it is missing, the
        // download is dropped with no callback and no log.
        IPanelReloadService iPanelReloadService = (IPanelReloadService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelReloadService.class.getName());
        if (iPanelReloadService == null) {
            return;
        }
        // Only uiInfo drives the preload; uiId is captured solely to tag the log lines below.
        iPanelReloadService.preloadPanel(uiInfo, new IOnPanelLoadCallback() {
            // Intermediate progress is ignored, and only the final outcome is logged.
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(String errorCode, String event) {
                RNLog.e(TAG, "error: uiId=" + uiId + " JS download fail : " + event);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                RNLog.i(TAG, uiId + " JS download success");
            }
        });
    }

    @Override
    public void onDestroy() {
        // The parent's teardown runs first, and then the model is released.
        super.onDestroy();
        RNLog.i(TAG, "onDestroy");
        if (mSilentUpdateModel != null) {
            mSilentUpdateModel.onDestroy();
        }
    }

    @Override
    public void silentUpdate(String devId) {
        // The lookup is asynchronous, so both preloads start only once the product record arrives,
        // possibly after this method has returned.
        mSilentUpdateModel.getProductBean(devId, new IThingResultCallback<ProductBean>() {
            @Override
            public void onSuccess(ProductBean productBean) {
                // A missing product or missing UI info ends the update silently, with neither
                // preload started.
                if (productBean == null) {
                    return;
                }
                UiInfo uiInfo = productBean.getUiInfo();
                if (uiInfo == null) {
                    return;
                }
                // ConfigUtil splits the UI info into a pair of values: first becomes uiId and
                // second becomes uiPhas.
                Pair<String, String> uiInfos = ConfigUtil.getUiInfos(uiInfo);
                String uiId = uiInfos.first;
                // The language pack is requested before the JS bundle, but both are
                // fire-and-forget, so neither waits for the other to finish.
                String uiPhas = uiInfos.second;
                // 下载语言文件
                updateI18n(productBean.getId(), productBean.getProductVer(), productBean.getI18nTime());
                // 静默下载 JS 包
                downloadJsBundle(uiId, uiPhas, uiInfo);
            }

            // When the product lookup fails, both preloads are skipped and nothing is logged.
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 静默下载语言包
     *
     * @param productId productID
     * @param pidVer    pidVer
     * @param i18nTime  i18nTime
     */
    @Override
    public void updateI18n(final String productId, final String pidVer, final long i18nTime) {
        IPanelReloadService iPanelReloadService = (IPanelReloadService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelReloadService.class.getName());
        if (iPanelReloadService == null) {
            return;
        }
        // A null callback is passed, so the result of the language preload is never reported back
        // here.
        iPanelReloadService.preloadi18N(productId, pidVer, i18nTime, null);

    }

    private void updateCurrntUiInfo(String uiId, UiInfo uiInfo) {
    }
}
