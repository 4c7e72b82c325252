/*
 * Describes one widget placement: the mini-program and widget path to load, version type, size
 * style, pixel size, device and group, and the host's error, event and lifecycle callbacks. Values
 * come from a GZLMiniWidgetDeployBuilder, either passed in or filled by the public constructor
 * from its arguments. Once the app is resolved, bindApp attaches app info and the server-side
 * widget config, supplying the widget path when none was given. handleLoad then decides whether
 * resolveStyle takes the size from that config. remove passes a result code to the inner callback
 * that GodzillaMiniWidget.Builder installs.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.widget.IWidgetDeployAblitity;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLInnerWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetEventCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.channel.WidgetApiChannel;

import java.util.ArrayList;
import java.util.List;

public class GodzillaMiniWidgetDeploy implements IWidgetDeployAblitity {

    private String miniAppId;
    private String pagePath;
    @Nullable
    private String deviceId;//设备id
    private long groupId;
    private GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
    private GodzillaMiniWidgetStyle widgetStyle = GodzillaMiniWidgetStyle.MIDDLE;
    private int displayMode = 1;
    private boolean enabled = true;

    /**
     * Content size in pixels, copied from the builder; 0 until set.
     */
    @Px
    private int widthPx = 0;
    @Px
    private int heightPx = 0;

    /**
     * Set by handleLoad. When true, resolveStyle prefers the size the config lists for widgetPath.
     */
    private boolean sizeFromConfig = false;
    private boolean checkPassed = false;

    private String experienceCode;

    /**
     * Part of the key for GodzillaMiniWidget's path map. While it is empty the deploy is not
     * indexed by path, and bindApp may fill it from the config.
     */
    private String widgetPath = "";
    private List<Pair<String, String>> extraParams = new ArrayList<>();

    private JSONObject langData;//语言数据
    @Nullable
    private IGodzillaMiniWidgetErrorCallback errorCallback;
    /**
     * Installed by GodzillaMiniWidget.Builder; remove passes result codes through it.
     */
    private IGZLInnerWidgetCallback innerCallback;
    @Nullable
    private IGodzillaMiniWidgetEventCallback eventCallback;
    @Nullable
    private IGodzillaMiniWidgetLifecycleCallback lifecycleCallback;

    /**
     * Created on the first getBundle call.
     */
    private Bundle bundle = null;

    /*
     * AppInfo
     */
    private MiniAppInfo appInfo;
    private WidgetApiChannel apiChannel;

    //后台配置
    private MiniWidgetConfig widgetConfig;

    /**
     * lifecycle context
     */
    private Context context;

    public GodzillaMiniWidgetDeploy(@NonNull String miniAppId,
                                    @Nullable String pagePath,
                                    GodzillaMiniWidgetVersionType versionType,
                                    GodzillaMiniWidgetStyle widgetStyle) {
        // Delegates with no device id.
        this(miniAppId, pagePath, null, versionType, widgetStyle);
    }

    public GodzillaMiniWidgetDeploy(@NonNull String miniAppId,
                                    @Nullable String pagePath,
                                    @Nullable String deviceId,
                                    GodzillaMiniWidgetVersionType versionType,
                                    GodzillaMiniWidgetStyle widgetStyle) {
        // Delegates with an empty app version and group id 0.
        this(miniAppId, "", pagePath, deviceId, 0, versionType, widgetStyle);
    }

    public Bundle getBundle() {
        if (null == bundle) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public WidgetApiChannel getApiChannel() {
        if (null == apiChannel) {
            // Built once, with the bundle field as it is at that moment. That value is null unless
            // getBundle ran earlier.
            apiChannel = new WidgetApiChannel(this, bundle);
        }
        return apiChannel;
    }

    @Px
    public int getHeightPx() {
        return heightPx;
    }

    @Px
    public int getWidthPx() {
        return widthPx;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public IGodzillaMiniWidgetErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public String getPagePath() {
        return pagePath;
    }

    @Nullable
    public IGodzillaMiniWidgetEventCallback getEventCallback() {
        return eventCallback;
    }

    public String getExperienceCode() {
        return experienceCode;
    }

    public long getGroupId() {
        return groupId;
    }

    public JSONObject getLangData() {
        return langData;
    }

    @Nullable
    public IGodzillaMiniWidgetLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    public MiniAppInfo getAppInfo() {
        return appInfo;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public MiniWidgetConfig getWidgetConfig() {
        return widgetConfig;
    }

    public String getWidgetPath() {
        return widgetPath;
    }

    public List<Pair<String, String>> getExtraParams() {
        return extraParams;
    }

    /**
     * Example: with sizeFromConfig true and a config size of "small_0.5" for widgetPath, this
     * returns a style labelled "small_0.5" with ratio 0.5. If the config has no entry, or
     * handleLoad never set the flag, the constructor style is returned.
     */
    public GodzillaMiniWidgetStyle resolveStyle() {
        // 使用后台配置
        if (sizeFromConfig) {
            String name = null != widgetConfig ? widgetConfig.getWidgetSize(widgetPath) : null;
            if (null != name) {
                return GodzillaMiniWidgetStyle.fromName(name);
            }

        }
        return widgetStyle;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public GodzillaMiniWidgetStyle getWidgetStyle() {
        return widgetStyle;
    }

    @NonNull
    public GodzillaMiniWidgetVersionType getVersionType() {
        return versionType;
    }

    public boolean isCheckPassed() {
        return checkPassed;
    }

    public boolean isSizeFromConfig() {
        return sizeFromConfig;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCheckPassed(boolean isOk) {
        this.checkPassed = isOk;
    }

    public void setErrorCallback(@Nullable IGodzillaMiniWidgetErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    void setInnerCallback(IGZLInnerWidgetCallback callback) {
        this.innerCallback = callback;
    }

    public void setExperienceCode(String experienceCode) {
        this.experienceCode = experienceCode;
    }

    public void setLangData(JSONObject langData) {
        this.langData = langData;
    }

    public void setLifecycleCallback(@Nullable IGodzillaMiniWidgetLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * An existing widget path is kept; only an empty one is replaced by the config's entry path,
     * and a null config leaves it unchanged. GodzillaMiniWidget indexes paths at construction, so
     * a path filled in here is found only after registerDeployIfAbsent.
     */
    public void bindApp(MiniAppInfo appInfo, MiniWidgetConfig widgetConfig) {
        this.appInfo = appInfo;
        this.widgetConfig = widgetConfig;
        if (null != this.widgetConfig && TextUtils.isEmpty(widgetPath)) {
            widgetPath = this.widgetConfig.getEntryWidgetPath();
        }
    }

    public void handleLoad(boolean ret) {
        // Stores the load outcome as the flag that resolveStyle consults.
        sizeFromConfig = ret;
    }

    public void handleLoadNoop(boolean ret) {

    }

    @Override
    public void remove(int code) {
        // Without an inner callback, meaning the deploy was never added to a Builder, the code is
        // dropped.
        if (null != innerCallback) {
            innerCallback.onInnerWidgetResult(code);
        }
    }


    /**
     * Fills a fresh GZLMiniWidgetDeployBuilder from the arguments, then copies its getters into
     * the fields exactly as the builder-based constructor does. Builder defaults therefore supply
     * the params, enabled flag, display mode and pixel sizes.
     */
    public GodzillaMiniWidgetDeploy(@NonNull String miniAppId,
                                    @Nullable String miniAppVersion,
                                    @Nullable String pagePath,
                                    @Nullable String deviceId,
                                    long groupId,
                                    GodzillaMiniWidgetVersionType versionType,
                                    GodzillaMiniWidgetStyle widgetStyle) {
        GZLMiniWidgetDeployBuilder builder = GZLMiniWidgetDeployBuilder.create();
        builder.setMiniAppId(miniAppId);
        builder.setAppVersion(miniAppVersion);
        builder.setPagePath(pagePath);
        builder.setDeviceId(deviceId);
        builder.setGroupId(groupId);
        builder.setVersionType(versionType);
        builder.setWidgetStyle(widgetStyle);

        this.miniAppId = builder.getMiniAppId();
        this.widgetPath = builder.getPagePath();
        this.extraParams = builder.getParams();
        this.pagePath = builder.getDeviceId();
        this.groupId = builder.getGroupId();
        this.versionType = builder.getVersionType();
        this.widgetStyle = builder.getStyle();
        this.deviceId = builder.getAppVersion();
        this.experienceCode = builder.resolveVersionName();
        // enabled follows the builder's auto-cache flag.
        this.enabled = builder.isAutoCache();
        this.displayMode = builder.getDisplayMode();
        this.widthPx = builder.getContentWidth();
        this.heightPx = builder.getContentHeight();

    }

    /**
     * Used by the builder. It copies the same getters as the public constructor, so both paths
     * give the same field mapping.
     */
    GodzillaMiniWidgetDeploy(GZLMiniWidgetDeployBuilder builder) {
        this.miniAppId = builder.getMiniAppId();
        this.widgetPath = builder.getPagePath();
        this.extraParams = builder.getParams();
        this.pagePath = builder.getDeviceId();
        this.groupId = builder.getGroupId();
        this.versionType = builder.getVersionType();
        this.widgetStyle = builder.getStyle();
        this.deviceId = builder.getAppVersion();
        this.experienceCode = builder.resolveVersionName();
        this.enabled = builder.isAutoCache();
        this.displayMode = builder.getDisplayMode();
        this.widthPx = builder.getContentWidth();
        this.heightPx = builder.getContentHeight();

    }

}
