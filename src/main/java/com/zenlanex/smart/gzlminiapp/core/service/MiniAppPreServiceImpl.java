/*
 * Pre-downloads a mini app ahead of launch. It builds a placeholder MiniApp with an empty bundle
 * and the pre-download flag set, creates a check builder from it, and runs a framework check
 * chained to a parallel i18n-and-package check. When the device has panel data in the wrapper, it
 * also sets a dev type, product id and i18n timestamp. Only a successful check triggers
 * environment init and preload-app lookup, and that work runs on the thread pool.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService")
public class MiniAppPreServiceImpl extends AbsMiniAppPreService {

    @Override
    public void preInitMiniApp(@NonNull String miniAppId, @Nullable String miniAppVersion, @Nullable String deviceId) {
        // devId stays null when deviceId is not numeric, and it is still passed to the wrapper
        // calls below.
        Long devId = null;
        MiniApp miniApp = new MiniApp(null, null);
        miniApp.setMiniAppId(miniAppId);
        miniApp.setExtraId(deviceId);
        miniApp.setBundle(new Bundle());
        miniApp.setPreDownload(true);
        BaseEntranceCheck.CheckBuilder checkBuilder = BaseEntranceCheck.CheckBuilder.fromMiniApp(miniApp);
        if (!TextUtils.isEmpty(deviceId)) {
            try {
                devId = Long.parseLong(deviceId);
            } catch (Exception e) {
                e.printStackTrace();
                GZLLog.i("MiniAppPreServiceImpl.preDownloadMiniApp", e.toString());
            }
            GZLWrapper wrapper = GZLWrapper.INSTANCE;
            // Panel data found for the device sets dev type 3 on the app and passes the product id
            // and i18n timestamp to the builder.
            if (wrapper.hasPanelBeanInGroup(deviceId, devId)) {
                miniApp.setDevType(3);
                checkBuilder.setProductId(wrapper.getPanelProductId(deviceId, devId));
                checkBuilder.setTimestamp(wrapper.getPanelI18nTime(deviceId, devId));
            }
        }
        // The version may be null and is passed through unchanged.
        checkBuilder.setSpecificMiniAppVersion(miniAppVersion);
        BaseEntranceCheck miniAppFrameworkCheck = new MiniAppFrameworkCheck();
        // 添加i18n和框架版本下载并行检测
        miniAppFrameworkCheck.setNext(new ParallelI18nAndPackageCheck());
        // 检测开始
        miniAppFrameworkCheck.runCheck(checkBuilder, checkResult -> {
            GZLLog.e(
                    "launch step",
                    "-----PreDownload status: " + (checkResult != null && checkResult.isSuccess)
            );
            // A null or failed result only produces the log line above; nothing else happens.
            if (checkResult != null && checkResult.isSuccess) {
                // Runs off the callback's thread, on the shared thread pool.
                ThreadPoolManager.execute(() -> {
                    GZLConstantEnv.getInstance().initEnv(GZLMiniAppUtil.getContext());
                    GZLMiniAppManager.getInstance().getPreloadApp();
                });
            }
        });
    }

}
