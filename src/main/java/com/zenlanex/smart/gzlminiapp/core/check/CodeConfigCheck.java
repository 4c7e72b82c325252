/*
 * Turns a launch "uniqueCode" from the MiniApp's launch bundle into a code configuration, taken
 * from the local store when present and otherwise loaded asynchronously. The configured version,
 * id and path are written into the request, then the app is registered with GZLMiniAppManager and
 * tracking. With no code, the app is registered as it stands. Expects builder.miniApp to be set.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;

public class CodeConfigCheck extends BaseEntranceCheck {

    /**
     * A null config changes nothing. The id is set before registerApp so the manager stores the
     * app under the configured id.
     */
    private void applyConfig(CheckBuilder builder, CodeConfigInfo configInfo) {
        if (configInfo != null) {
            builder.setSpecificMiniAppVersion(configInfo.getMiniprogramVersion());
            if (builder.miniApp != null) {
                builder.miniApp.setMiniAppId(configInfo.getMiniprogramId());
                // An explicit miniPagePath in the bundle wins; the configured path is only a
                // fallback.
                if (!builder.miniApp.getLaunchBundle().containsKey("miniPagePath")) {
                    builder.miniApp.getLaunchBundle().putString("path", configInfo.getMiniprogramPath());
                }
                builder.miniApp.getLaunchBundle().putString("miniAppId", configInfo.getMiniprogramId());
                registerApp(builder.miniApp);
            }
        }
    }

    private void registerApp(MiniApp miniApp) {
        if (miniApp == null) {
            return;
        }
        TrackUtil.trackEvent0c09(miniApp);
        StartStepTrack.INSTANCE.trackTouchOpen(miniApp);
        GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId(), miniApp);
    }

    @Override
    public CheckAction doCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        TrackUtil.trackEvent715f();
        // A missing key yields null, which TextUtils.isEmpty treats like an empty code.
        String uniqueCode = builder.miniApp.getLaunchBundle().getString("uniqueCode", null);
        GZLLog.info("launch step", "----uniqueCode is: " + uniqueCode);
        if (!TextUtils.isEmpty(uniqueCode)) {
            CodeConfigInfo configInfo = GZLCodeConfig.obtainCodeConfig(uniqueCode);
            // Local hit: the config is applied synchronously and runCheck moves on to the next
            // link.
            if (configInfo != null) {
                GZLDebugUtil.INSTANCE.setChecked(configInfo.getMiniprogramId(), false);
                GZLLog.info("launch step", "----local code configInfo is not null----");
                applyConfig(builder, configInfo);
                return CheckAction.TO_NEXT;
            } else {
                // The result arrives later; on success the config is applied and the chain resumes
                // through checkNext, on failure the loader's result goes to the callback
                // unchanged.
                GZLCodeConfig.loadCodeConfigAsync(uniqueCode, new IGZLResultCallback<GZLCheckResult<CodeConfigInfo>>() {
                    @Override
                    public void callback(GZLCheckResult<CodeConfigInfo> result) {
                        GZLLog.info("launch step", "----code form net configInfo is: " + result.isSuccess);
                        if (result.isSuccess) {
                            applyConfig(builder, result.data);
                            checkNext(builder, callback);
                        } else if (callback != null) {
                            callback.callback(result);
                        }
                    }
                });
                // Stops the synchronous walk; the callback above carries the launch on.
                return CheckAction.WAITING;
            }
        }
        // No code: the MiniApp keeps the id it was launched with.
        registerApp(builder.miniApp);
        GZLDebugUtil.INSTANCE.setChecked(builder.miniApp.getMiniAppId(), false);
        return CheckAction.TO_NEXT;
    }

}
