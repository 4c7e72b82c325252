/*
 * Builds the parameter maps attached to tracking events. A lazily created singleton keeps a map of
 * values shared by all events: container version, platform type, device level name and the latest
 * network type. Each getter refreshes the network type under the instance lock, fills a new map
 * with fields of the given mini app, app info or app id, and then copies the shared values in, so
 * every caller gets its own map and can change it without touching the shared one.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点参数
 */
public class TrackParamUtil {

    /**
     * Shared across calls and written by each getter, which is why the getters are synchronized.
     */
    private final Map<String, Object> params = new HashMap<>();
    private static TrackParamUtil instance;

    private TrackParamUtil() {
        params.put("containerVersion", GZLMiniAppVersion.getVersion());
        params.put("platformType", "Android");
        // If no level has been cached yet, this runs DeviceUtil's hardware scan, reading sysfs and
        // /proc files on the calling thread.
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(GZLMiniAppUtil.getApplication());
        String deviceLevelName = null;
        // Maps the level to the label stored under "device"; UN_KNOW becomes an empty string,
        // though getDeviceLevel never returns it.
        if (deviceLevel == DeviceUtil.LEVEL.HIGH) deviceLevelName = "high";
        else if (deviceLevel == DeviceUtil.LEVEL.MIDDLE) deviceLevelName = "middle";
        else if (deviceLevel == DeviceUtil.LEVEL.LOW) deviceLevelName = "low";
        else if (deviceLevel == DeviceUtil.LEVEL.UN_KNOW) deviceLevelName = "";
        params.put("device", deviceLevelName);
    }

    public static TrackParamUtil getInstance() {
        // The outer test avoids taking the lock once the instance exists, and the inner test stops
        // two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TrackParamUtil.class){
                if (instance == null){
                    instance = new TrackParamUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取小程序信息
     */
    public synchronized Map<String, Object> getMiniAppParams(@Nullable MiniApp miniApp){
        String networkType = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication()).getNetworkTypeValue();
        // The network type is read on every call, so events carry the current connection rather
        // than the one present when the singleton was made.
        params.put("networkType", networkType);
        Map<String, Object> mMiniAppParams = new HashMap<>();
        if (null != miniApp) {
            mMiniAppParams.put("appId", miniApp.getMiniAppId());
            mMiniAppParams.put("appName", miniApp.getMiniProgramName());
            // jssdkVersion comes from the mini app's own framework info, with an empty string when
            // it has none.
            mMiniAppParams.put("jssdkVersion", miniApp.getFrameworkInfo() != null ? miniApp.getFrameworkInfo().getJssdkVersion() : "");
            mMiniAppParams.put("miniAppVersion", miniApp.getVersionCode());
            // getEngineType() is dereferenced with no null check, so the mini app must already
            // have an engine type.
            mMiniAppParams.put("jsEngineType", miniApp.getEngineType().name());
        }
        // Shared values are copied last, so they would replace any app field with the same key.
        mMiniAppParams.putAll(params);
        return mMiniAppParams;
    }

    /**
     * 获取小程序信息
     */
    public synchronized Map<String, Object> getMiniAppInfoParams(@Nullable MiniAppInfo miniAppInfo) {
        String networkType = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication()).getNetworkTypeValue();
        params.put("networkType", networkType);
        Map<String, Object> mMiniAppParams = new HashMap<>();
        if (null != miniAppInfo) {
            mMiniAppParams.put("appId", miniAppInfo.getMiniProgramId());
            // Unlike getMiniAppParams, the jssdk version here comes from the currently active
            // framework rather than from the app.
            MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getCurrentFramework();
            mMiniAppParams.put("jssdkVersion", frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "");
            mMiniAppParams.put("miniAppVersion", miniAppInfo.getVersionCode());
        }
        mMiniAppParams.putAll(params);
        return mMiniAppParams;
    }

    /**
     * 获取小程序信息
     */
    public synchronized Map<String, Object> getAppIdParams(String miniAppId){
        String networkType = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication()).getNetworkTypeValue();
        params.put("networkType", networkType);
        Map<String, Object> mMiniAppParams = new HashMap<>();
        // There is no null check here: a null id is stored as the appId value, and no
        // miniAppVersion is added.
        mMiniAppParams.put("appId", miniAppId);
        MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getCurrentFramework();
        mMiniAppParams.put("jssdkVersion", frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "");
        mMiniAppParams.putAll(params);
        return mMiniAppParams;
    }

    /**
     * 获取小程序信息
     */
    public synchronized Map<String, Object> getMiniAppInfoParamsWithFramework(@Nullable MiniAppInfo miniAppInfo, MiniAppFrameworkInfo frameworkInfo){
        String networkType = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication()).getNetworkTypeValue();
        params.put("networkType", networkType);
        Map<String, Object> mMiniAppParams = new HashMap<>();
        if (null != miniAppInfo) {
            mMiniAppParams.put("appId", miniAppInfo.getMiniProgramId());
            // A caller-supplied framework wins; only when it is null does the current framework
            // supply the jssdk version.
            if (frameworkInfo == null) {
                frameworkInfo = GZLFrameworkManager.getCurrentFramework();
            }
            mMiniAppParams.put("jssdkVersion", frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "");
            mMiniAppParams.put("miniAppVersion", miniAppInfo.getVersionCode());
        }
        mMiniAppParams.putAll(params);
        return mMiniAppParams;
    }
}
