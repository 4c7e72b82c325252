/*
 * Runs launch checks as a singly linked chain: runCheck reports the step, logs, calls the subclass
 * doCheck and, when that returns TO_NEXT, recurses into the next link, so the returned action
 * comes from the first link that stops. A check that must wait for I/O returns WAITING, which
 * halts the synchronous walk, and later resumes the chain by calling checkNext with the same
 * CheckBuilder and callback. The CheckBuilder is the one mutable request object every link reads
 * and updates, so earlier checks hand values to later ones.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;

public abstract class BaseEntranceCheck {

    /**
     * Following link; null marks the end of the chain.
     */
    private BaseEntranceCheck next;
    /**
     * Plain flag exposed through setLoadingClosed and isLoadingClosed; nothing in this class reads
     * it.
     */
    private boolean loadingClosed = false;

    private void reportStepInfo() {
        // The step observer is optional; with none registered the report is skipped.
        IStepInfo stepInfo = GZLEntranceCheckInstant.INSTANCE.getStepInfo();
        if (stepInfo != null) {
            stepInfo.onStep(getClassName());
        }
    }

    public void setLoadingClosed(boolean closed) {
        this.loadingClosed = closed;
    }

    public CheckAction runCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // Posted to the main thread, so the observer may hear of this step after doCheck has
        // already started or even finished.
        ThreadPoolManager.runOnMainThread(() -> reportStepInfo());
        GZLLog.info("launch step", "start check " + getClass().getSimpleName());
        CheckAction action = doCheck(builder, callback);
        // WAITING or any other stop value ends the synchronous walk here; on the last link,
        // TO_NEXT itself is returned to the caller.
        if(action == CheckAction.TO_NEXT){
            BaseEntranceCheck next = getNext();
            if (next != null) {
                action = next.runCheck(builder, callback);
            }
        }
        return action;
    }

    public String getClassName() {
        return getClass().getName();
    }

    public BaseEntranceCheck getNext() {
        return next;
    }

    public boolean isLoadingClosed() {
        return loadingClosed;
    }

    /**
     * The base version only forwards along the chain, so a call on the head reaches each link in
     * order; a subclass can override it to act before forwarding.
     */
    public void notifyChain() {
        if (next != null) {
            next.notifyChain();
        }
    }

    /**
     * Returns the link just attached rather than this, so calls can be strung as
     * a.setNext(b).setNext(c) to build a, b, c in that order.
     */
    public BaseEntranceCheck setNext(BaseEntranceCheck interceptor) {
        this.next = interceptor;
        return interceptor;
    }

    /**
     * Resume point for asynchronous checks. Unlike runCheck at the chain's end, running out of
     * links here hands the callback a failure result with code 10014 and no message.
     */
    protected void checkNext(CheckBuilder builder, IGZLResultCallback<GZLCheckResult> callback) {
        BaseEntranceCheck next = getNext();
        if (next != null) {
            next.runCheck(builder, callback);
        } else if (callback != null) {
            callback.callback(new GZLCheckResult(false, String.valueOf(10014), null));
        }
    }

    public abstract CheckAction doCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback);

    /**
     * Launch request shared by every check: a MiniApp or a MiniWidgetDelegate plus optional launch
     * parameters; checks also write results into it, such as the specific version.
     */
    public static class CheckBuilder {
        @Nullable
        public MiniApp miniApp;
        @Nullable
        public String experienceCode;
        @Nullable
        public String productId;
        public String specificMiniAppVersion;
        @Nullable
        public MiniAppInfo previewMiniAppInfo; //for preview
        public long timestamp;
        public boolean widgetDebug = false;
        @Nullable
        public MiniWidgetDelegate miniWidget;

        private String extraId;

        /**
         * Constructors are private so instances come only from the two factories, each setting one
         * of miniApp or miniWidget; fromMiniApp may still pass null, leaving both unset.
         */
        private CheckBuilder(MiniApp miniApp){
            this.miniApp = miniApp;
        }

        private CheckBuilder(MiniWidgetDelegate miniWidget) {
            this.miniWidget = miniWidget;
        }

        public static CheckBuilder fromMiniApp(@Nullable MiniApp miniApp) {
            return new CheckBuilder(miniApp);
        }

        public static CheckBuilder fromMiniWidget(MiniWidgetDelegate miniWidget) {
            return new CheckBuilder(miniWidget);
        }

        public void setExtraId(String id){
            this.extraId = id;
        }

        /**
         * Prefers the MiniApp's extra id; the value from setExtraId is used only when no MiniApp
         * is set.
         */
        public String getAppId() {
            return miniApp != null ? miniApp.getExtraId() : extraId;
        }

        /**
         * Returns 0 when neither a MiniApp nor a widget is set.
         */
        public long getGroupId() {
            if (miniApp != null) {
                return miniApp.getGroupId();
            } else if (miniWidget != null) {
                return miniWidget.getGroupId();
            }
            return 0;
        }

        /**
         * For a MiniApp with no framework yet, the current framework is fetched and stored on the
         * MiniApp, so later calls and checks see the same instance; the result is an empty string
         * when no framework is known.
         */
        public String getJssdkVersion() {
            MiniAppFrameworkInfo frameworkInfo;
            if (miniApp != null) {
                frameworkInfo = miniApp.getFrameworkInfo();
                if (frameworkInfo == null) {
                    frameworkInfo = GZLFrameworkManager.getCurrentFramework();
                    if (frameworkInfo != null) {
                        miniApp.setFrameworkInfo(frameworkInfo);
                    }
                }
            } else if (miniWidget != null) {
                frameworkInfo = miniWidget.getFrameworkInfo();
            } else {
                frameworkInfo = GZLFrameworkManager.getCurrentFramework();
            }
            return frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
        }

        /**
         * Empty string when neither source is set.
         */
        public String getMiniAppId() {
            if (miniApp != null) {
                return miniApp.getMiniAppId();
            } else if (miniWidget != null) {
                return miniWidget.getMiniAppId();
            }
            return "";
        }

        public boolean isWidgetDebug() {
            return widgetDebug;
        }

        public CheckBuilder setExperienceCode(@Nullable String experienceCode) {
            this.experienceCode = experienceCode;
            return this;
        }

        public CheckBuilder setPreviewMiniAppInfo(MiniAppInfo miniAppInfo) {
            this.previewMiniAppInfo = miniAppInfo;
            return this;
        }

        public CheckBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public CheckBuilder setSpecificMiniAppVersion(String version) {
            this.specificMiniAppVersion = version;
            return this;
        }

        public void setWidgetDebug(boolean widgetDebug) {
            this.widgetDebug = widgetDebug;
        }

        public CheckBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }


    }

}
