/*
 * Collects the settings for deploying a mini widget, either through chained setters after create()
 * or by parsing a deep-link url in fromUrl, and passes itself to the deploy object in build(). The
 * url constructor consumes reserved mini* query keys into fields and keeps the rest as page
 * params, while setPagePath can also split a query off a page path into params. The version is
 * held both as a raw string and as an enum, which resolveVersionName combines into the name to
 * use.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 小组件的部署参数类
 */
public class GZLMiniWidgetDeployBuilder {
    private String miniAppId;
    @Nullable
    private String appVersion;
    private long groupId;
    private String deviceId;
    private String versionName;
    @Nullable
    private List<Pair<String, String>> params;
    private int displayMode;

    private boolean autoCache;

    private String pagePath = "";
    private String versionType;
    private GodzillaMiniWidgetVersionType versionTypeEnum = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
    private GodzillaMiniWidgetStyle widgetStyle = GodzillaMiniWidgetStyle.MIDDLE;

    @Px
    private int contentWidth;
    @Px
    private int contentHeight;

    /**
     * Defaults are display mode 1, auto cache on, and content width and height 0; the url
     * constructor sets the same values before parsing.
     */
    private GZLMiniWidgetDeployBuilder() {
        super();
        displayMode = 1;
        autoCache = true;
        contentWidth = 0;
        contentHeight = 0;
    }

    public static GZLMiniWidgetDeployBuilder create() {
        return new GZLMiniWidgetDeployBuilder();
    }

    public static GZLMiniWidgetDeployBuilder fromUrl(String url) {
        return new GZLMiniWidgetDeployBuilder(url);
    }

    public GodzillaMiniWidgetStyle getWidgetStyle() {
        return this.widgetStyle;
    }

    /**
     * Returns null, after logging, when no mini app id is set; a url without a host ends up here.
     */
    @Nullable
    public GodzillaMiniWidgetDeploy build() {
        if (TextUtils.isEmpty(miniAppId)) {
            GZLLog.error("GZLMiniWidgetDeployBuilder", "miniProgramId can not be null!!!");
            return null;
        }
        return new GodzillaMiniWidgetDeploy(this);
    }

    String getDeviceId(){
        return deviceId;
    }

    /**
     * Resolves the version name based on the current version type.
     *
     * @return The resolved version name.
     */
    String resolveVersionName() {
        // Preview maps to "experience" and release to an empty name; any other enum value uses the
        // raw versionType string when it is non-empty, otherwise the last resolved name is kept,
        // which is null if none was ever resolved. The result is also cached in versionName.
        switch (versionTypeEnum) {
            case VERSION_PREVIEW:
                versionName = "experience";
                break;
            case VERSION_RELEASE:
                versionName = "";
                break;
            default:
                if (!TextUtils.isEmpty(versionType)) {
                    versionName = versionType;
                }
                break;
        }
        return versionName;
    }

    //region getters and setters

    public int getContentHeight() {
        return contentHeight;
    }

    public String getPagePath() {
        return pagePath;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    @Nullable
    public List<Pair<String, String>> getParams() {
        return params;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    long getGroupId() {
        return groupId;
    }

    String getMiniAppId() {
        return miniAppId;
    }

    @NonNull
    String getAppVersion() {
        // Gives an empty string whenever no mini app id is set, regardless of any stored version.
        return TextUtils.isEmpty(miniAppId) ? "" : appVersion;
    }

    boolean isAutoCache() {
        return autoCache;
    }

    /**
     * 内容高度
     *
     * @param contentHeight 内容高度
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setContentHeight(String contentHeight) {
        // Empty input and text that is not a plain integer leave the height unchanged; e.g. "120"
        // sets 120, while "120px" is ignored.
        if (TextUtils.isEmpty(contentHeight)) {
            return this;
        }
        try {
            this.contentHeight = Integer.parseInt(contentHeight);
        } catch (NumberFormatException ignored) {
        }
        return this;
    }

    /**
     * 内容宽度
     *
     * @param contentWidth 内容宽度
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setContentWidth(String contentWidth) {
        if (TextUtils.isEmpty(contentWidth)) {
            return this;
        }
        try {
            this.contentWidth = Integer.parseInt(contentWidth);
        } catch (NumberFormatException ignored) {
        }
        return this;
    }

    /**
     * 内容宽度
     *
     * @param contentWidth 内容宽度
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setContentWidth(@Px int contentWidth) {
        this.contentWidth = contentWidth;
        return this;
    }

    /**
     * 设置deviceId
     *
     * @param deviceId 需要的设备id
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * 设置mini app的versionType
     *
     * @param versionType 指定版本的version
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setVersionType(String versionType) {
        // The raw string is kept for resolveVersionName; only a non-empty string is mapped to the
        // enum, so an empty or null one leaves the current enum as it was.
        this.versionType = versionType;
        if (!TextUtils.isEmpty(versionType)) {
            setVersionType(GodzillaMiniWidgetVersionType.getMiniVersionType(this.versionType));
        }
        return this;
    }

    /**
     * miniApp的id
     *
     * @param miniAppId miniApp的id
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
        return this;
    }

    /**
     * 设置小组id
     *
     * @param groupId 小组id
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * 设置mini app的版本号
     *
     * @param miniAppVersion 当前mini app的版本号
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setAppVersion(@Nullable String miniAppVersion) {
        appVersion = miniAppVersion;
        return this;
    }

    /**
     * 是否自动缓存
     *
     * @param autoCache 是否自动缓存
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
        return this;
    }


    public void setParams(List<Pair<String, String>> params) {
        this.params = params;
    }

    public GZLMiniWidgetDeployBuilder setPagePath(String pagePath) {
        // Only a path containing "?" is split: e.g. "pages/home?x=1&y=2" gives page path
        // "pages/home" and params [(x,1),(y,2)], replacing any params set before. Without "?" the
        // value is stored as is, null included, and params are left alone.
        if (!TextUtils.isEmpty(pagePath) && pagePath.contains("?")) {
            this.pagePath = pagePath.substring(0, pagePath.indexOf("?"));
            // 路径为空时补一个前缀，便于解析查询参数
            String uriString;
            if (TextUtils.isEmpty(this.pagePath)) {
                uriString = "fake" + pagePath;
            } else {
                uriString = pagePath;
            }
            List<Pair<String, String>> params = new ArrayList<>();
            Uri uri = Uri.parse(uriString);
            Set<String> paramKeys = uri.getQueryParameterNames();
            // Each key appears once in the name set and getQueryParameter returns its first value,
            // so a repeated key keeps only its first occurrence; empty values are kept here as
            // empty strings.
            if (paramKeys != null && !paramKeys.isEmpty()) {
                // 有键值对参数
                for (String key : paramKeys) {
                    String value = uri.getQueryParameter(key);
                    params.add(new Pair<>(key, value));
                }
            }
            setParams(params);
        } else {
            this.pagePath = pagePath;
        }
        return this;
    }

    public GZLMiniWidgetDeployBuilder setVersionType(GodzillaMiniWidgetVersionType versionType) {
        this.versionTypeEnum = versionType;
        return this;
    }

    /**
     * mini组件的显示风格
     *
     * @param widgetStyle 小组件风格
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setWidgetStyle(GodzillaMiniWidgetStyle widgetStyle) {
        this.widgetStyle = widgetStyle;
        return this;
    }

    /**
     * 设置显示模式
     *
     * @param widgetDisplayMode 显示模式
     * @return 当前builder对象，支持链式调用
     */
    public GZLMiniWidgetDeployBuilder setDisplayMode(int widgetDisplayMode) {
        this.displayMode = widgetDisplayMode;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setWidgetStyle(String widgetStyle) {
        this.widgetStyle = GodzillaMiniWidgetStyle.fromName(widgetStyle);
        return this;
    }

    //endregion
    GodzillaMiniWidgetVersionType getVersionType() {
        return versionTypeEnum;
    }

    GodzillaMiniWidgetStyle getStyle() {
        return widgetStyle;
    }

    GZLMiniWidgetDeployBuilder(String url) {
        super();
        displayMode = 1;
        autoCache = true;
        contentWidth = 0;
        contentHeight = 0;

        // 解码URL
        try {
            // Decoding happens before parsing, so encoded separators in the url become real ones;
            // if decoding throws, the raw url is parsed instead.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri uri = Uri.parse(url);
        String miniAppId = uri.getHost();
        String miniAppPagePath = uri.getPath();

        StringBuilder pagePathBuilder = new StringBuilder(miniAppPagePath);

        long miniGroupId = 0L;
        String appVersion = "";
        GodzillaMiniWidgetStyle widgetStyle = GodzillaMiniWidgetStyle.MIDDLE;
        String miniVersionType = "";
        GodzillaMiniWidgetVersionType miniVersionEnum = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        String deviceId = "";

        // region Deal with url query parameters
        Set<String> paramKeys = uri.getQueryParameterNames();
        List<Pair<String, String>> params = new ArrayList<>();
        if (paramKeys != null && !paramKeys.isEmpty()) {
            // 有键值对参数
            for (String key : paramKeys) {
                String paramValue = uri.getQueryParameter(key);
                // Keys with empty values are dropped entirely, reserved or not, so each such field
                // keeps its default.
                if (!TextUtils.isEmpty(paramValue)) {
                    if ("miniDeviceId".equals(key)) {
                        deviceId = paramValue;
                    } else if ("miniGroupId".equals(key)) {
                        // A group id that is not a valid long leaves it at 0.
                        try {
                            miniGroupId = Long.parseLong(paramValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("miniWidgetStyle".equals(key)) {
                        widgetStyle = GodzillaMiniWidgetStyle.fromName(paramValue);
                    } else if ("miniVersionType".equals(key)) {
                        miniVersionType = paramValue;
                        miniVersionEnum = GodzillaMiniWidgetVersionType.getMiniVersionType(paramValue);
                    } else if ("miniprogramVersion".equals(key) || "miniAppVersion".equals(key)) {
                        // Either key sets the app version; if both appear, the later one in the
                        // query wins, since names are iterated in their order of appearance.
                        appVersion = paramValue;
                    } else if ("miniAutoCache".equals(key)) {
                        // Boolean.parseBoolean yields true only for "true" in any letter case, so
                        // any other value turns auto cache off.
                        setAutoCache(Boolean.parseBoolean(paramValue));
                    } else if ("miniDisplayMode".equals(key)) {
                        try {
                            setDisplayMode(Integer.parseInt(paramValue));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("miniContentWidth".equals(key)) {
                        // Width, height, display mode and auto cache are applied straight away
                        // through setters, since nothing later overwrites them; the other fields
                        // wait in locals.
                        setContentWidth(paramValue);
                    } else if ("miniContentHeight".equals(key)) {
                        setContentHeight(paramValue);
                    } else {
                        params.add(new Pair<>(key, paramValue));
                    }
                }
            }
        }

        // endregion

        // 应用解析出的参数
        setVersionType(miniVersionType);
        setMiniAppId(miniAppId);
        setAppVersion(appVersion);
        setPagePath(pagePathBuilder.toString());
        // setParams runs after setPagePath, so the url's own non-reserved query params are the
        // ones kept.
        setParams(params);
        setDeviceId(deviceId);
        setGroupId(miniGroupId);
        // Re-applies the enum mapped in the loop, or release when no miniVersionType was given,
        // after the string setter has already stored the raw value.
        setVersionType(miniVersionEnum);
        setWidgetStyle(widgetStyle);
    }

}
