/*
 * Serves a mini-app page's WebView requests from local package, sandbox and cache files, and
 * checks navigations against the app's allowed domains. Both shouldInterceptRequest overloads go
 * through interceptUri, which picks a handler by URL scheme; a null result falls back to WebView's
 * default loading. Framework scripts get the bootstrap scripts prepended once per client instance,
 * tracked by jsInjected. setMiniApp has to be called before setLoadPath and before any request,
 * because setLoadPath reads the app's function apps and the handlers return null without an app.
 * Load errors are tracked, and an unsupported-scheme error on a page URL carrying webviewId also
 * hides the view, posts a PageLoadErrorEvent and deletes the app's files.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent;
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GZLWebViewClient extends WebViewClient {

    private final String tag = GZLWebViewClient.class.getSimpleName();

    private MiniApp miniApp;
    /**
     * Set after the first framework response and never reset here, so only the first framework
     * file this client serves carries the bootstrap scripts.
     */
    private boolean jsInjected = false;
    /**
     * Set by setLoadPath when the page path has the functional marker; file requests then resolve
     * against functionalPath instead of the package sandbox.
     */
    private boolean functional;
    @Nullable
    private String functionalPath;
    /**
     * Sent with PageLoadErrorModel so listeners can tell which page failed.
     */
    private String pageId;
    /**
     * Passed to GZLJSCache.getConstantScript when the bootstrap scripts are built.
     */
    private boolean isFullScreen;

    /**
     * Shared by both onReceivedError overloads, so each error is handled once whatever the API
     * level; logs it and tracks it with the browser version parsed from the user agent, when a
     * view is present.
     */
    private void handleReceivedError(int errorCode, String msgError, String url, @Nullable WebView view) {
        GZLLog.error(tag, "onReceivedError,errorCode=" + errorCode
                + ",msg=" + msgError + ",url=" + url);
        String browserVersion = null;
        if (view != null && view.getSettings() != null) {
            browserVersion = GZLMiniAppUtil.extractBrowserVersion(view.getSettings().getUserAgentString());
        }
        TrackUtil.trackChromeError(miniApp, browserVersion, errorCode + "", msgError, url);
        // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME; together with a webviewId query the
        // failed load is treated as a broken page, so the view is hidden and the app's stored
        // files for its version level are removed.
        if (errorCode == -10 && url.contains("webviewId=")) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            GZLCheckResult<Object> checkResult = new GZLCheckResult<>(false, errorCode + "", msgError);
            ThingLiveBus.of(PageLoadErrorEvent.class).getPageLoadErrorData().send(new PageLoadErrorModel(miniApp.getMiniAppId(), miniApp.getExtraId(), pageId, checkResult));
            GZLMiniAppUtil.deleteMiniAppFiles(miniApp.getMiniAppId(), GZLMiniAppUtil.getVersionLevel(miniApp.getMiniAppInfo()));
        }
    }

    /**
     * Returned instead of the file when a path check fails, so the page gets a readable message
     * rather than a network fallback.
     */
    private WebResourceResponse createTextResponse(@NonNull String text) {
        final byte[] content = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
        return new WebResourceResponse("text/plain", "UTF-8", inputStream);
    }

    /**
     * Builds one JavaScript response from the framework file named by path, with the bootstrap
     * scripts in front on the first call; returns null with no app or when reading fails, so the
     * request falls back to default loading.
     */
    @Nullable
    private WebResourceResponse createFrameworkResponse(@NonNull String path) {
        if (miniApp == null) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            // The bootstrap scripts are only prepended to the first framework file served
            if (!jsInjected) {
                String debugJs = GZLMiniAppUtil.getDebugScript(miniApp);
                if (!TextUtils.isEmpty(debugJs)) {
                    builder.append(debugJs);
                    builder.append("\n");
                }
                builder.append(GZLJSCache.getJsBridgeWebViewScript());
                builder.append("\n");
                builder.append(GZLJSCache.getConstantScript(isFullScreen));
                builder.append("\n");
                builder.append(GZLJSCache.getPolyfillScript());
                builder.append("\n");
                builder.append(GZLJSCache.getThemeScript());
                builder.append("\n");
                builder.append(buildInitScript());
                builder.append("\n");
            }
            // The framework file comes last so it runs after the bridge, constants, polyfills,
            // theme and language data are defined.
            builder.append(GZLFrameworkManager.getWrappedJsContent(miniApp.getFrameworkInfo(), path)).append("\n");
            jsInjected = true;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(builder.toString().getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse("application/javascript", "UTF-8", inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Puts the host language data under TUNILocalizationManager for the UI language script, then
     * adds an i18n object per function app under window.gzlConstant.initialProperties keyed by its
     * app id.
     */
    private String buildInitScript() {
        if (miniApp == null) return "";
        JSONObject langObj = miniApp.getLangData();
        JSONObject tuniJson = new JSONObject();
        tuniJson.put("TUNILocalizationManager", langObj);

        StringBuilder initScript = new StringBuilder(GZLJSCache.getUiLanguageScript(tuniJson.toJSONString()));

        Map<String, MiniFunctionApp> miniFunctionApps = miniApp.getMiniFunctionApps();
        for (Map.Entry<String, MiniFunctionApp> entry : miniFunctionApps.entrySet()) {
            // The appId is inserted unquoted as a property name, so it has to be a valid
            // JavaScript identifier.
            initScript.append(String.format("window.gzlConstant.initialProperties.%s = {};", entry.getValue().getAppId()));
            initScript.append(String.format("window.gzlConstant.initialProperties.%s.i18n = ", entry.getValue().getAppId()));
            initScript.append("\n");
            initScript.append(entry.getValue().getLangData());
            initScript.append("\n;\n");
        }
        return initScript.toString();
    }


    /**
     * Maps a package or thingfile URI to a local file and returns its stream, or null so WebView
     * loads it normally.
     */
    private WebResourceResponse createFileResponse(final Uri uri, boolean isThingfile) {
        if (miniApp == null) {
            return null;
        }
        // For thingfile the whole URI string is kept because the sandbox prefix is matched on it
        // below; other schemes use only the path.
        String path = isThingfile ? uri.toString() : uri.getPath();
        path = stripQuery(path);

        // Checked before any prefix is stripped and again after, since removing the thingfile
        // prefix yields a new path.
        if (!GZLFileUtils.isSafePath(path)) {
            GZLLog.error(tag, "-----The requested file path has traversal ----path: " + path);
            return createTextResponse("File path illegal! Path is: " + path);
        }

        // Any path containing framework/ is served from the framework instead of the package, e.g.
        // /x/framework/base.js asks for base.js.
        String key = "framework/";
        int frameworkIndex = path.indexOf(key);
        if (-1 != frameworkIndex) {
            return createFrameworkResponse(path.substring(frameworkIndex + key.length()));
        }
        String absPath = null;
        // usr, tmp and store select the app's data, temp and cache directories; any other
        // thingfile root is refused.
        if (path.startsWith("thingfile://")) {
            if (path.startsWith("thingfile://usr")) {
                absPath = GZLSandboxMiniApp.getInstance().getAppDataDirPath(miniApp.getMiniAppId());
                path = path.replaceAll("thingfile://usr", "");
            } else if (path.startsWith("thingfile://tmp")) {
                absPath = GZLSandboxMiniApp.getInstance().getAppTempDirPath(miniApp.getMiniAppId());
                path = path.replaceAll("thingfile://tmp", "");
            } else if (path.startsWith("thingfile://store")) {
                absPath = GZLSandboxMiniApp.getInstance().getAppCacheDirPath(miniApp.getMiniAppId());
                path = path.replaceAll("thingfile://store", "");
            } else {
                GZLLog.error(tag, "-----WebResourceResponse error thingfile path: " + path);
                return null;
            }
            if (!GZLFileUtils.isSafePath(path)) {
                GZLLog.error(tag, "-----The requested file path has traversal ----path: " + path);
                return createTextResponse("File path illegal! Path is: " + path);
            }
        } else {
            // With a functional page but no resolved directory there is nowhere to look, so the
            // request falls back to default loading.
            if (functional) {
                absPath = functionalPath;
                if (TextUtils.isEmpty(absPath)) {
                    GZLLog.error(tag, "can not found function Info for: " + path);
                    return null;
                }
            } else {
                absPath = GZLMiniAppPackage.getSandboxPath(miniApp.getMiniAppInfo());
            }
        }
        // Guarantees exactly one separator between the base directory and the relative path.
        if (!path.startsWith(File.separator)) {
            path = File.separator + path;
        }
        File file = new File(absPath + path);

        if (!file.exists()) {
            // Fallbacks when the exact file is missing: for an assets path, everything before
            // /assets/ is dropped.
            if (path.contains("/assets/")) {
                path = path.substring(path.indexOf("/assets/"));
                file = new File(absPath + path);
            } else if (!TextUtils.isEmpty(path)) {
                // Drop leading path segments one by one until an existing file is found
                do {
                    // Trace for /a/b/c.js: tries /b/c.js, then /c.js, then stops at c.js because
                    // no slash remains; file keeps the last path tried.
                    path = path.substring(1);
                    if (path.contains("/")) {
                        path = path.substring(path.indexOf("/"));
                        file = new File(absPath + path);
                    } else {
                        break;
                    }
                } while (!file.exists() && path.startsWith("/"));
            }
        }
        // The MIME type comes from the final path, so the fallback file's extension decides the
        // content type.
        if (file.exists()) {
            try {
                String url = GZLMiniAppUtil.getMimeType(path);
                FileInputStream inputStream = new FileInputStream(file);
                return new WebResourceResponse(url, "UTF-8", inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes the query string; a null path becomes empty so callers can call string methods on
     * it.
     */
    private String stripQuery(String path) {
        if (!TextUtils.isEmpty(path) && path.contains("?")) path = path.substring(0, path.indexOf("?"));
        return path == null ? "" : path;
    }

    /**
     * Serves http and https images from a per-app disk cache named by the MD5 of the full URL,
     * downloading on a miss; any other content type returns null and loads normally.
     */
    private WebResourceResponse createImageResponse(final Uri uri) {
        if (uri == null || miniApp == null) {
            return null;
        }
        // Type 1 is passed for this static-resource check, and navigations pass 2.
        if (!isDomainAllowed(true, uri, 1)) {
            return createTextResponse("The resource request domain is illegal: " + uri);
        }

        try {
            String url = uri.toString();
            String contentType = GZLMiniAppUtil.getMimeType(url);
            if (contentType != null && contentType.startsWith("image")) {
                String appCacheDirPath = GZLSandboxMiniApp.getInstance().getImageDirPath(miniApp.getMiniAppId());
                String fileName = EncryptUtil.md5(url);
                File cachedFile = new File(appCacheDirPath, fileName);
                // If the download returns no path, cachedFile still points at the missing file,
                // the stream constructor throws, and the method returns null.
                if (!cachedFile.exists()) {
                    String cachePath = GZLMiniAppDownloader.downloadFile(url, appCacheDirPath.replace("//", "/"), fileName);
                    if (!TextUtils.isEmpty(cachePath)) {
                        cachedFile = new File(cachePath);
                    }
                }
                FileInputStream inputStream = new FileInputStream(cachedFile);
                return new WebResourceResponse(contentType, "UTF-8", inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * gzlminiapp and mothra go to the package handler, thingfile to the sandbox handler, and any
     * scheme starting with http to the image cache.
     */
    private WebResourceResponse interceptUri(final Uri uri) {
        if (uri == null) {
            return null;
        }
        WebResourceResponse response = null;
        boolean thingfile = false;

        String scheme = uri.getScheme() + "://";
        if (TextUtils.equals("gzlminiapp://", scheme) || TextUtils.equals("mothra://", scheme)) {
            response = createFileResponse(uri, thingfile);
        } else if (TextUtils.equals("thingfile://", scheme)) {
            thingfile = true;
            response = createFileResponse(uri, thingfile);
        } else if (scheme.startsWith("http")) {
            response = createImageResponse(uri);
        }
        return response;
    }

    /**
     * Debug-checked apps skip every rule, and a URI with no host is allowed.
     */
    private boolean isDomainAllowed(boolean isStaticResource, Uri uri, int requestType) {
        if (GZLDebugUtil.INSTANCE.isChecked(miniApp.getMiniAppId())) {
            return true;
        }
        String host = uri.getHost();
        MiniAppInfo miniAppInfo = miniApp != null ? miniApp.getMiniAppInfo() : null;
        if (!TextUtils.isEmpty(host)) {
            if (isStaticResource) {
                // Static resources must also be in the collected static resource domain list; a
                // miss is tracked and refused before the general domain check.
                if (!DomainCheckUtils.containsDomain(GZLFunctionalUtilsKt.collectStaticResources(miniApp), host)) {
                    TrackUtil.trackPathInfo(miniAppInfo, host);
                    return false;
                }
            }
            return !DomainCheckUtils.isValidCode(DomainCheckUtils.checkDomain(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), host, requestType));
        }
        return true;
    }

    /**
     * Returns true for every non-empty URL, so the WebView never navigates itself: a refused URL
     * is dropped and an allowed one is opened as a separate web page.
     */
    private boolean handleUrlOverride(String url) {
        if (miniApp == null) {
            return false;
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (!isDomainAllowed(false, uri, 2)) {
                return true;
            }
            GZLMiniAppUtil.openWebPage(miniApp.getActivity(), url);
            return true;
        }
        return false;
    }

    /**
     * An empty path leaves the previous functional state untouched.
     */
    public GZLWebViewClient setLoadPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return this;
        }
         // functionalPath is only assigned when the function app and its info exist. Otherwise it
         // is cleared.
         functional = GZLFunctionalUtils.INSTANCE.containsFunctionalMarker(path);
        if (functional) {
            functionalPath = null;
            String currentPageFunctionId = GZLFunctionalUtils.INSTANCE.getFunctionalSegment(path);

            // The function app is looked up by the path's functional segment; without it or its
            // info, functionalPath stays null and file requests return null.
            MiniFunctionApp miniFunctionApp = miniApp.getMiniFunctionApps().get(currentPageFunctionId);
            if (miniFunctionApp != null && miniFunctionApp.getMiniFunctionInfo() != null) {
                functionalPath = GZLSandboxMiniApp.getInstance().getPkgWidgetDirPath(ResourceDownloadType.FUNCTIONAL
                        , miniFunctionApp.getMiniFunctionInfo()
                        , miniFunctionApp.getMiniFunctionInfo().getFunctionalInfoVO().getRandomNumber());
            }
        }
        return this;
    }

    public void setMiniApp(MiniApp miniApp, boolean isFullScreen) {
        this.miniApp = miniApp;
        this.isFullScreen = isFullScreen;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Makes the view visible again after handleReceivedError hid it for an earlier failed
        // load.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // From API 23 the request overload reports errors and the legacy overload ignores them, so
        // handleReceivedError is not run twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            handleReceivedError(error.getErrorCode(), error.getDescription() + "", request.getUrl().toString(), view);
        }
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Uri uri = Uri.parse(url);
        WebResourceResponse response = interceptUri(uri);
        return response == null ? super.shouldInterceptRequest(view, url) : response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrlOverride(url) ? true : super.shouldOverrideUrlLoading(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        // Below API 21 nothing is intercepted here, so every request falls back to the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl() != null) {
            response = interceptUri(request.getUrl());
        }
        return response == null ? super.shouldInterceptRequest(view, request) : response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl() != null) {
            // Sends request navigations through the string overload, so both entry points share
            // handleUrlOverride.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handleReceivedError(errorCode, description, failingUrl, view);
        }
    }
}
