/*
 * Hosts one mini-program widget view shared by a set of deploy descriptors, and passes host
 * lifecycle, activity-result and permission events to it. A Builder collects the context, deploys,
 * display mode and result callback. Construction initialises the global environment with that
 * context and indexes every deploy that has a non-empty widget path under miniAppId plus path.
 * Deploys are also registered by app id, which records their app info in GZLMiniWidgetManager
 * keyed by the deploy's hash code. Errors go back to the matching deploy's own error callback. The
 * main view is created on first request, and most lifecycle forwards act only after
 * setOneLoad(true).
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetMainView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GodzillaMiniWidget implements IWidgetLifecycle, IGZLMiniWidget {

    /**
     * Single view shared by all deploys. It is null until ensureMainView runs, and most forwards
     * check for null before using it.
     */
    private MiniWidgetMainView mainView;
    private List<GodzillaMiniWidgetDeploy> deploys;
    /**
     * Deploys added through registerDeploy, keyed by miniAppId alone, so a later deploy with the
     * same id replaces the earlier one. The map is created on the first registerDeploy call.
     */
    private Map<String, GodzillaMiniWidgetDeploy> deployMap;
    /**
     * Deploys keyed by buildKey(miniAppId, widgetPath). The constructor and registerDeployIfAbsent
     * fill it; findDeployByPath and reportError read it.
     */
    private Map<String, GodzillaMiniWidgetDeploy> deployPathMap;
    private GodzillaWidgetConfig config;

    private Context context;
    private int displayMode = 1;
    private IGZLMiniWidgetCallback callback;
    /**
     * Set through setOneLoad. Until it is true, destroy, stop, start and recycle do not reach the
     * view.
     */
    private boolean oneLoad = false;
    /**
     * Set through setAllReady. While it is true, each resumeWidget also saves a snapshot through
     * preloadWidget.
     */
    private boolean allReady = false;
    private MiniAppFrameworkInfo frameworkInfo;


    /**
     * The appInfo is used only when the view does not exist yet and is ignored on later calls.
     * Whichever of createWidgetView or getMainView runs first decides what the view is built with;
     * getMainView passes null.
     */
    private MiniWidgetMainView ensureMainView(@Nullable MiniAppInfo appInfo) {
        if (null == mainView) {
            mainView = new MiniWidgetMainView(this, appInfo);
        }
        return mainView;
    }

    /**
     * Replaces deployPathMap with a fresh map and hands each deploy the widget context. A deploy
     * with an empty widget path gets the context but no path entry, so findDeployByPath cannot
     * find it until registerDeployIfAbsent adds it.
     */
    private void initDeployMap() {
        deployPathMap = new ConcurrentHashMap<>();
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            deploy.setContext(context);

            if (!TextUtils.isEmpty(deploy.getWidgetPath())) {
                String key = buildKey(deploy.getMiniAppId(), deploy.getWidgetPath());
                deployPathMap.put(key, deploy);
            }

        }
    }

    private void clearDeploys() {
        // deploys is the same list object the Builder filled, so this also empties the builder's
        // list.
        deploys.clear();
        if (null != deployMap) {
            for (Map.Entry<String, GodzillaMiniWidgetDeploy> item : deployMap.entrySet()) {
                GodzillaMiniWidgetDeploy deploy = item.getValue();
                if (null != deploy) {
                    // Unregisters by hash code, the same key registerDeploy used with putWidget.
                    GZLMiniWidgetManager.getInstance().removeWidget(deploy.hashCode());
                }

            }
            deployMap.clear();
        }
    }


    public MiniAppInfo getAppInfo(String gzlWidgetKey) {
        // Looks up by app id in deployMap, so it returns null for a deploy that was never passed
        // to registerDeploy.
        GodzillaMiniWidgetDeploy deploy = findDeploy(gzlWidgetKey);

        return null != deploy ? deploy.getAppInfo() : null;
    }

    public void registerDeploy(GodzillaMiniWidgetDeploy deploy) {
        if (null == deployMap) {
            deployMap = new ConcurrentHashMap<>();
        }
        if (null != deploy) {
            deployMap.put(deploy.getMiniAppId(), deploy);
            // The manager entry is keyed by the deploy's hashCode; clearDeploys removes it with
            // the same key.
            GZLMiniWidgetManager.getInstance().putWidget(deploy.hashCode(), deploy.getAppInfo());
        }
    }

    public void notifyDeployError(GodzillaMiniWidgetDeploy GodzillaMiniWidgetDeploy,
                                  GodzillaMiniWidgetError.WidgetErrorType type,
                                  String data,
                                  Map<String, Object> extra) {
        // Does nothing when the deploy or its error callback is null. Each call builds a new error
        // object carrying the message and the type.
        if (null != GodzillaMiniWidgetDeploy) {
            IGodzillaMiniWidgetErrorCallback errorCallback = GodzillaMiniWidgetDeploy.getErrorCallback();
            if (null != errorCallback) {
                GodzillaMiniWidgetError miniWidgetError = new GodzillaMiniWidgetError();
                miniWidgetError.onErrorMessage(data);
                miniWidgetError.setErrorType(type);
                errorCallback.onError(miniWidgetError);
            }
        }
    }

    public void reportError(String gzlWidgetKey,
                            String pagePath,
                            GodzillaMiniWidgetError.WidgetErrorType type,
                            String data,
                            Map<String, Object> extra) {
        // If no deploy is stored under the gzlWidgetKey plus pagePath key, the deploy is null and
        // the error goes nowhere.
        GodzillaMiniWidgetDeploy deploy = findDeployByPath(gzlWidgetKey, pagePath);
        notifyDeployError(deploy, type, data, extra);
    }

    public List<GodzillaMiniWidgetDeploy> getDeploys() {
        // Creates an empty list only if deploys is null; the Builder path always supplies a list.
        if (null == deploys) {
            deploys = new ArrayList<>();
        }
        return deploys;
    }

    public GodzillaMiniWidgetDeploy findDeploy(String gzlWidgetKey) {
        return null != deployMap ? deployMap.get(gzlWidgetKey) : null;
    }

    /**
     * Plain concatenation with no separator. For example, app id "a1" and path "p/x" give "a1p/x",
     * and a null part becomes the text "null".
     */
    private String buildKey(String gzlWidgetKey, String entryPath) {
        return gzlWidgetKey + entryPath;
    }

    public Context getContext() {
        // The context is null after destroyWidget. In that case this logs an error and falls back
        // to the global context from GZLMiniAppUtil.
        if (null == context) {
            GZLLog.error("", "-------getContext() is Null---GodzillaMiniWidget---");
            return GZLMiniAppUtil.getContext();
        }
        return context;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    public MiniWidgetMainView getMainView() {
        // Passes null app info, so if this runs before createWidgetView the view is built without
        // any.
        return ensureMainView(null);
    }

    public String getViewText() {
        if (null == mainView) {
            // Empty string until the view exists.
            return "";
        }
        return mainView.getUserAgent();
    }

    @NonNull
    public List<String> getDeployIds() {
        // Ids come out in the Builder's insertion order, and duplicates are kept.
        if (null == deploys) {
            return new ArrayList<>();
        }

        List<String> ids = new ArrayList<>();
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            ids.add(deploy.getMiniAppId());
        }

        return ids;
    }

    public int[] getViewSize() {
        if (null == mainView || null == mainView.getWebViewSize()) {
            // Returns {0, 0} when there is no view or the view reports no size yet.
            return new int[2];
        }

        return mainView.getWebViewSize();
    }

    @Nullable
    public IGZLMiniWidgetCallback getCallback() {
        return callback;
    }

    public GodzillaWidgetConfig getConfig() {
        // Creates a default config on the first call if none was set.
        if (null == config) {
            config = new GodzillaWidgetConfig();
        }
        return config;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public GodzillaMiniWidgetDeploy findDeployByPath(String gzlWidgetKey, String entryPath) {
        // Uses the same key rule as registration. Returns null before the path map exists or when
        // no deploy matches.
        String key = buildKey(gzlWidgetKey, entryPath);
        return null != deployPathMap ? deployPathMap.get(key) : null;
    }

    public View getWidgetView() {
        return getMainView().getView();
    }

    public void destroyWidget() {
        // The view is unloaded only if it was loaded, and the view object itself is kept. The
        // context is cleared and every deploy is unregistered.
        if (oneLoad && null != mainView) {
            mainView.onUnload();
        }
        context = null;
        clearDeploys();
    }

    public void resumeWidget() {
        // Clears the loading state and hides images on the view. Once everything is ready, it then
        // saves a fresh snapshot of the view.
        if (null != mainView) {
            mainView.clearLoadingAsync();
            mainView.hideImagesAsync();
        }
        if (allReady) {
            preloadWidget();
        }
    }

    public View createWidgetView(MiniAppInfo appInfo) {
        // appInfo is used only if this call is the one that creates the view.
        return ensureMainView(appInfo).getView();
    }

    public void dispatchActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (null == mainView) {
            return;
        }
        mainView.onActivityResult(requestCode, resultCode, data);
    }

    public void stopWidget() {
        if (oneLoad && null != mainView) {
            mainView.refresh();
        }
    }

    public void startWidget() {
        if (oneLoad && null != mainView) {
            mainView.onHide();
        }
    }

    public void dispatchPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null == mainView) {
            return;
        }
        mainView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void registerDeployIfAbsent(GodzillaMiniWidgetDeploy deploy) {
        String key = buildKey(deploy.getMiniAppId(), deploy.getWidgetPath());
        // Adds only when no deploy holds the key yet, so the first deploy for a given app id and
        // path wins. Nothing happens if the path map was never built.
        if (null != deployPathMap && null == deployPathMap.get(key)) {
            deployPathMap.put(key, deploy);
        }
    }

    public void recycleWidget() {
        if (oneLoad && null != mainView) {
            mainView.onShow();
        }
    }

    public void preloadWidget() {
        // getWidgetView creates the main view with null app info if it does not exist yet.
        LoadCache.saveWidgetSnapshot(this, getWidgetView());
    }

    public void setAllReady(boolean allReady) {
        this.allReady = allReady;
        // resumeWidget runs before onResume, so the loading clear and the snapshot happen first.
        // The view must already exist at this point because onResume is called on it directly.
        if (allReady) {
            resumeWidget();
        }
        mainView.onResume();
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        // Only the first non-null value is kept; later calls are ignored.
        if (null != this.frameworkInfo) {
            return;
        }
        this.frameworkInfo = frameworkInfo;
    }

    public void setOneLoad(boolean oneLoad) {
        this.oneLoad = oneLoad;
    }

    GodzillaMiniWidget(Builder builder) {
        // The global environment is initialised with the builder's context before any field is
        // assigned.
        GZLConstantEnv.getInstance().init(builder.context);
        context = builder.context;
        config = builder.config;
        deploys = builder.deploys;
        displayMode = builder.displayMode;
        callback = builder.callback;
        // Must run after context and deploys are assigned, because it hands that context to each
        // deploy.
        initDeployMap();

    }

    /**
     * Collects settings for one widget. Each added deploy gets an inner callback that forwards its
     * result code to the callback set here. That field is read when the result arrives, so
     * setCallback may come after addDeploy.
     */
    public static final class Builder {

        private final Context context;
        private GodzillaWidgetConfig config;
        private final List<GodzillaMiniWidgetDeploy> deploys;
        private int displayMode = 1;
        @Nullable
        private IGZLMiniWidgetCallback callback;

        public Builder(Context context) {
            this.context = context;
            deploys = new ArrayList<>();
        }

        public Builder addDeploy(GodzillaMiniWidgetDeploy deploy) {
            // Null deploys are skipped.
            if (null != deploy) {
                deploy.setInnerCallback(this::notifyCallback);
                deploys.add(deploy);
            }
            return this;
        }

        private void notifyCallback(int errorCode) {
            if (null != callback) {
                callback.onMiniWidgetResult(errorCode);
            }
        }

        public Builder addDeploys(List<GodzillaMiniWidgetDeploy> deploys) {
            // Null or empty lists are ignored. The elements themselves must be non-null, because
            // each one gets an inner callback.
            if (null != deploys && !deploys.isEmpty()) {
                for (GodzillaMiniWidgetDeploy deploy : deploys) {
                    deploy.setInnerCallback(this::notifyCallbackBatch);
                }
                this.deploys.addAll(deploys);
            }
            return this;
        }

        private void notifyCallbackBatch(int errorCode) {
            if (null != callback) {
                callback.onMiniWidgetResult(errorCode);
            }
        }

        public GodzillaMiniWidget build() {
            // The widget keeps the builder's deploy list itself rather than a copy.
            return new GodzillaMiniWidget(this);
        }

        public Builder setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder setCallback(IGZLMiniWidgetCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
