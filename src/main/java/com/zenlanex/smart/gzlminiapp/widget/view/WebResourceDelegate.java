package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.cache.MiniWidgetJSCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebResourceDelegate {
    private final String tag = WebResourceDelegate.class.getSimpleName();
    private final GodzillaMiniWidget miniWidget;
    /**
     * Generated i18n script per mini app id; an entry is stored only once language data yields a
     * script, so missing data is looked up again on the next request.
     */
    private Map<String, String> langCache = new ConcurrentHashMap<>();
    /**
     * Filled once on the first constant.js request and reused afterwards, so later changes to view
     * size or display mode are not reflected.
     */
    private String cachedConstants = ""; // 缓存的常量 JS 内容

    public WebResourceDelegate(GodzillaMiniWidget miniWidget) {
        this.miniWidget = miniWidget;
    }

    /**
     * Builds the kits script from the dependencies of the deploy matching app id and widget path;
     * any missing deploy or config passes null dependencies to buildNativeKitsScript.
     */
    private WebResourceResponse kitsResponse(String miniAppId, String widgetPath, String url) {
        GodzillaMiniWidgetDeploy deploy = null;
        if (miniWidget != null) {
            deploy = miniWidget.findDeployByPath(miniAppId, widgetPath);
        }
        MiniWidgetConfig widgetConfig = null;
        if (deploy != null) {
            widgetConfig = deploy.getWidgetConfig();
        }
        Map dependenciesInfo = null;
        if (widgetConfig != null) {
            dependenciesInfo = widgetConfig.getDependencies();
        }
        String script = GZLKitJSCache.buildNativeKitsScript(dependenciesInfo);
        return createResponse(script, url);
    }

    /**
     * The url parameter is used as the MIME type of the response, and routeRequest passes the MIME
     * type here. A null content throws inside the try and yields null, so the request falls back
     * to default loading.
     */
    private WebResourceResponse createResponse(String content, String url) {
        try {
            ByteArrayInputStream responseInfo = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse(url, "UTF-8", responseInfo);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Maps one of the fixed /app/ paths to its generator. The MIME type is derived from the path
     * and passed on in each handler's url parameter.
     */
    private WebResourceResponse routeRequest(Uri uri, String url) {
        String mime = GZLMiniAppUtil.getMimeType(url);
        String host = uri.getHost();
        // Without a widgetPath query parameter an empty path is used, so deploy lookups by path
        // see "".
        String widgetPath = uri.getQueryParameter("widgetPath");
        if (widgetPath == null) {
            widgetPath = "";
        }
        // The switch matches the whole stripped path exactly; any other value returns null.
        switch (url) {
            case "/app/BaseWidgetPage.html":
                return basePageResponse(host, widgetPath, mime);
            case "/app/widget-config.js":
                return widgetConfigResponse(mime);
            case "/app/widget-runtime.js":
                return runtimeResponse(host, widgetPath, mime);
            case "/app/i18n.js":
                return i18nResponse(host, mime);
            case "/app/kits.js":
                return kitsResponse(host, widgetPath, mime);
            case "/app/constant.js":
                return constantResponse(mime);
            case "/app/theme.js":
                return themeResponse(mime);
            default:
        }
        return null;
    }

    /**
     * Reads the base page asset and replaces every MINI_WIDGET_TIMESTAMP with the current time in
     * milliseconds, so each load gets a new value.
     */
    private WebResourceResponse basePageResponse(String host, String widgetPath, String url) {
        String content = GZLFileUtils.readAssetToString(miniWidget.getContext(), "mini_widget/BaseWidgetPage.html");
        if (content != null) {
            long timeStamp = System.currentTimeMillis();
            content = content.replaceAll("MINI_WIDGET_TIMESTAMP", String.valueOf(timeStamp));
        }
        // onCreate fires each time the base page is served, including reloads, and only for a
        // deploy matching host and widgetPath.
        invokeLifecycleCreate(host, widgetPath);
        return createResponse(content, url);
    }

    /**
     * Same template filling as MiniWidgetWebView.injectWidgetConstants, but sized from
     * miniWidget.getViewSize and cached; an empty asset leaves the cache empty, so the template is
     * read again on the next request.
     */
    private WebResourceResponse constantResponse(String url) {
        if (TextUtils.isEmpty(cachedConstants)) {
            Context context = miniWidget.getContext();
            GZLConstantEnv.getInstance().init(context);
            String template = GZLFileUtils.readAssetToString(context, "mini_widget/gzlWidgetConstant.js");
            if (!TextUtils.isEmpty(template)) {
                int[] widgetSize = miniWidget.getViewSize();
                DeviceInfo deviceInfo;
                int displayMode = miniWidget.getDisplayMode();
                switch (displayMode) {
                    case 2:
                        deviceInfo = new DeviceInfo(miniWidget.getContext(), true);
                        break;
                    case 3:
                        deviceInfo = new DeviceInfo(miniWidget.getContext(), false, true);
                        break;
                    default:
                        deviceInfo = new DeviceInfo(miniWidget.getContext());
                }
                cachedConstants = GZLJSCache.fillPlaceholders(template, deviceInfo, true, widgetSize[0], widgetSize[1]);
            }
        }
        return createResponse(cachedConstants, url);
    }

    /**
     * Uses the widget's framework info, falling back to the current framework and storing it on
     * the widget, so later requests reuse the same framework.
     */
    private WebResourceResponse frameworkResponse(String file) {
        MiniAppFrameworkInfo frameworkInfo = miniWidget.getFrameworkInfo();
        if (frameworkInfo == null) {
            frameworkInfo = GZLFrameworkManager.getCurrentFramework();
            miniWidget.setFrameworkInfo(frameworkInfo);
        }
        String content = GZLFrameworkManager.readFrameworkFile(frameworkInfo, file);
        String mime = GZLMiniAppUtil.getMimeType(file);
        return createResponse(content, mime);
    }

    /**
     * Plain-text error body used for rejected paths and missing files, so the page gets a response
     * instead of default loading.
     */
    private WebResourceResponse errorResponse(@NonNull String msg) {
        ByteArrayInputStream responseInfo = new ByteArrayInputStream(msg.getBytes(StandardCharsets.UTF_8));
        return new WebResourceResponse("text/plain", "UTF-8", responseInfo);
    }

    /**
     * Host is the mini app id; the script is built from the deploy's langData and needs both
     * langKey and langContent, otherwise the content stays null and no response is produced.
     */
    private WebResourceResponse i18nResponse(String miniAppId, String url) {
        String content = langCache.get(miniAppId);
        if (TextUtils.isEmpty(content)) {
            JSONObject mb = miniWidget.findDeploy(miniAppId).getLangData();
            if (mb != null) {
                String langKey = mb.getString("langKey");
                JSONObject langContent = mb.getJSONObject("langContent");
                if (!TextUtils.isEmpty(langKey) && langContent != null) {
                    langContent.put("version", mb.getString("version"));
                    // Example: langKey en and langContent {"hi":"Hello"} with version 1 give
                    // window.langKey = 'en' then window.langContent =
                    // {"hi":"Hello","version":"1"}.
                    content = "window.langKey = '" + langKey + "'\n" + "window.langContent = " + langContent.toJSONString() + "\n";
                    langCache.put(miniAppId, content);
                }
            }
        }
        return createResponse(content, url);
    }

    private WebResourceResponse fileResponse(String miniAppId, String fileUrl) {
        // The traversal check runs on the raw path, and again after any sandbox prefix is removed.
        boolean safePath = GZLFileUtils.isSafePath(fileUrl);
        if (!safePath) {
            GZLLog.error(tag, "-----The requested file path has traversal ----url: " + fileUrl);
            return errorResponse("File path is illegal! Traversal path is: " + fileUrl);
        }

        String widgetDirPath = null;
        if (GZLFileUtils.containsFlag(fileUrl, "thingfile://")) {
            if (fileUrl.contains("thingfile://usr")) {
                widgetDirPath = GZLSandboxMiniApp.getInstance().getAppDataDirPath(miniAppId);
                fileUrl = fileUrl.replaceAll("thingfile://usr", "");
            } else if (fileUrl.contains("thingfile://tmp")) {
                widgetDirPath = GZLSandboxMiniApp.getInstance().getAppTempDirPath(miniAppId);
                fileUrl = fileUrl.replaceAll("thingfile://tmp", "");
            } else if (fileUrl.contains("thingfile://store")) {
                widgetDirPath = GZLSandboxMiniApp.getInstance().getAppCacheDirPath(miniAppId);
                fileUrl = fileUrl.replaceAll("thingfile://store", "");
            }
            // Checked again because removing the prefix can change what the remaining path means.
            if (!GZLFileUtils.isSafePath(fileUrl)) {
                GZLLog.error(tag, "-----The requested file path has traversal ----url: " + fileUrl);
                return errorResponse("File path is illegal! Traversal path is: " + fileUrl);
            }
        }
        // Without a recognized sandbox prefix the widget package directory is used; an unknown app
        // id returns null, so default loading takes over.
        if (TextUtils.isEmpty(widgetDirPath)) {
            MiniAppInfo miniAppInfo = miniWidget.getAppInfo(miniAppId);
            if (miniAppInfo == null) {
                return null;
            }
            widgetDirPath = GZLSandboxMiniApp.getInstance().getWidgetDirPath(miniAppInfo);
        }
        // Adds a separator only when the path lacks one, so both img/a.png and /img/a.png join as
        // dir/img/a.png.
        StringBuilder absoluteFilePath = new StringBuilder()
                .append(widgetDirPath)
                .append(fileUrl.startsWith(File.separator) ? fileUrl : File.separator + fileUrl);
        File file = new File(absoluteFilePath.toString());
        GZLLog.info(tag, "-----WebResourceResponse absPath: " + absoluteFilePath);
        if (file.exists()) {
            try {
                String mime = GZLMiniAppUtil.getMimeType(fileUrl);
                FileInputStream inputStream = new FileInputStream(file);
                return new WebResourceResponse(mime, "UTF-8", inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A missing file gets an empty text/plain body rather than null, so the request does
            // not go to default loading.
            return errorResponse("");
        }
        return null;
    }

    /**
     * Cuts everything from the first ? onward, for example /app/kits.js?v=2 becomes /app/kits.js;
     * an empty or null path is returned unchanged.
     */
    private String stripQuery(String path) {
        if (!TextUtils.isEmpty(path) && path.contains("?")) path = path.substring(0, path.indexOf("?"));
        return path;
    }

    private WebResourceResponse themeResponse(String url) {
        // 注入当前主题样式
        String themeCss = AppThemeUtil.INSTANCE.buildCssString();
        // The theme CSS is placed inside single quotes in a call to addStyle, which the page
        // scripts must define.
        String content = String.format("addStyle('%s')", themeCss);
        return createResponse(content, url);
    }

    /**
     * The bridge script's placeholders are replaced with escaped values, and the polyfill script
     * is placed before it.
     */
    private WebResourceResponse runtimeResponse(String host, String widgetPath, String url) {
        // 运行时脚本中填充当前的miniAppId和widgetPath
        String script = MiniWidgetJSCache.loadJsBridgeScript(miniWidget.getContext())
                .replace("${__MiniAppId__}", escapeJsString(host))
                .replace("${__MiniWidgetPath__}", escapeJsString(widgetPath));
        String js = GZLJSCache.getPolyfillScript() + "\n" + script;
        return createResponse(js, url);
    }

    private String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '/' || c == '.' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private WebResourceResponse widgetConfigResponse(String url) {
        StringBuilder jsContent = new StringBuilder();
        jsContent.append("window.widgetConfig = [");
        for (GodzillaMiniWidgetDeploy deploy : miniWidget.getDeploys()) {
            if (deploy != null) {
                JSONObject appConfig = new JSONObject();
                appConfig.put("appId", deploy.getMiniAppId());
                appConfig.put("domain", "gzlwidget://" + deploy.getMiniAppId());
                String widgetPath = deploy.getWidgetPath();
                appConfig.put("widget", widgetPath);
                try {
                    StringBuilder query = new StringBuilder();
                    // Example: widgetPath w/index with extras (k, a b) gives
                    // ?widgetPath=w/index&k=a+b; only the extras are URL-encoded.
                    query.append("?widgetPath=").append(widgetPath);
                    List<Pair<String, String>> extras = deploy.getExtraParams();
                    if (extras != null && extras.size() > 0) {
                        StringBuilder params = new StringBuilder();
                        for (Pair<String, String> kv : extras) {
                            params.append("&");
                            params.append(URLEncoder.encode(kv.first, "UTF-8"));
                            params.append("=");
                            params.append(URLEncoder.encode(kv.second, "UTF-8"));
                        }
                        query.append(params.toString());
                    }
                    appConfig.put("query", query.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject config;
                if (deploy.getWidgetConfig() == null) {
                    config = new JSONObject();
                } else {
                    config = deploy.getWidgetConfig().getWidgetConfig(deploy.getWidgetPath());
                }
                GodzillaMiniWidgetStyle style = deploy.resolveStyle();
                Object size = null;
                // A custom style reports its ratio as size; any other style reports its label.
                if (style.getLabel().equals("custom")) {
                    size = style.getRatio();
                } else {
                    size = style.getLabel();
                }
                config.put("size", size);
                GZLLog.info(tag, "-----widgetStyle: " + size);
                appConfig.put("config", config);
                // The state reflects deploy.isCheckPassed: success when it passed, fail otherwise.
                appConfig.put("state", deploy.isCheckPassed() ? "success" : "fail");
                // Each entry is followed by a comma, including the last; JavaScript array literals
                // accept a trailing comma.
                jsContent.append(appConfig).append(",\n");
            }
        }
        jsContent.append("]\n");
        return createResponse(jsContent.toString(), url);
    }

    /**
     * Fires onCreate for the deploy matching the app id and widget path; does nothing when no
     * deploy or callback is found.
     */
    private void invokeLifecycleCreate(String miniAppId, String widgetPath) {
        GodzillaMiniWidgetDeploy deploy = miniWidget.findDeployByPath(miniAppId, widgetPath);
        if (deploy != null) {
            IGodzillaMiniWidgetLifecycleCallback lifecycleCallback = deploy.getLifecycleCallback();
            if (lifecycleCallback != null) {
                lifecycleCallback.onCreate();
            }
        }
    }

    /**
     * Entry point for the web client; returning null means this delegate does not serve the URL.
     */
    public WebResourceResponse handleRequest(Uri url) {
        GZLLog.info(tag, "-----WebResourceResponse url: " + url);
        if (url == null) {
            return null;
        }

        String schema = url.getScheme();
        if (!TextUtils.equals("gzlwidget://", schema + "://")) {
            return null;
        }

        String path = url.getPath();
        path = stripQuery(path);
        // Example: /x/framework/lib/a.js gives /framework/lib/a.js, and the replace turns that
        // into /lib/a.js.
        if (path.contains("/framework/")) {
            return frameworkResponse(path.substring(path.indexOf("/framework/"))
                    .replace("/framework/", "/"));
        } else if (path.endsWith("/app/BaseWidgetPage.html")
                || path.endsWith("/app/widget-config.js")
                || path.endsWith("/app/widget-runtime.js")
                || path.endsWith("/app/i18n.js")
                || path.endsWith("/app/kits.js")
                || path.endsWith("/app/constant.js")
                || path.endsWith("/app/theme.js")) {
            return routeRequest(url, path);
        }

        // Any other gzlwidget path is served as a file of the app named by the host.
        String host = url.getHost();
        return fileResponse(host, path);
    }
}
