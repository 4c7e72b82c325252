/*
 * Handles lifecycle and event messages from the widget's JavaScript layer, each naming a mini app
 * id and widget path that select a deploy of the shared GodzillaMiniWidget. Lifecycle messages
 * resize the main view, pause every deploy on unsupport, start the matching deploy on load, and on
 * all-ready set the widget flag, call the deploy's onStop and report render time. Event messages
 * either preload the widget or route a click to the deploy's event callback, falling back to
 * opening the mini app page. Callers choose between handleLifecycle and dispatchEvent by the
 * message kind.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType;

/**
 * 对js层返回的数据进行封装处理
 */
public class MiniWidgetInvokeDelegate {
    /**
     * Widget whose deploy list is searched by every handler; it is also used for the Android
     * context and main view.
     */
    private final GodzillaMiniWidget widget;

    public MiniWidgetInvokeDelegate(GodzillaMiniWidget widget) {
        this.widget = widget;
    }

    /**
     * 通知所有的动态加载完成
     *
     * @param miniAppId mini appId
     * @param widgetPath widget path
     */
    private void notifyAllReady(String miniAppId, String widgetPath) {
        GodzillaMiniWidgetDeploy deploy = widget.findDeployByPath(miniAppId, widgetPath);
        // An id and path with no matching deploy is ignored.
        if (deploy == null) {
            return;
        }
        IGodzillaMiniWidgetLifecycleCallback callback = deploy.getLifecycleCallback();
        if (callback != null) {
            // The all-ready signal reaches the host as onStop on the matching deploy only.
            callback.onStop();
        }
    }

    /**
     * 通知不支持
     */
    private void notifyUnsupported() {
        // Nothing happens without a widget or with an empty deploy list.
        if (widget == null || widget.getDeploys() == null || widget.getDeploys().size() == 0) {
            return;
        }
        for (GodzillaMiniWidgetDeploy deploy : widget.getDeploys()) {
            if (deploy != null && deploy.getLifecycleCallback() != null) {
                // Tracked once per deploy that has a lifecycle callback, just before that
                // callback's onPause.
                TrackUtil.trackEventById1385(deploy.getMiniAppId());
                deploy.getLifecycleCallback().onPause();
            }
        }
    }


    /**
     * 分发并处理事件
     *
     * @param miniAppId miniAppId
     * @param widgetPath widgetPath
     * @param eventName 事件名称
     * @param params 事件参数
     */
    public void dispatchEvent(String miniAppId, String widgetPath, String eventName, String params) {
        // eventName must not be null, since a switch on a null String throws NullPointerException;
        // unknown names are ignored.
        switch (eventName) {
            case "widget.onFilterDataChange":
                if (widget != null) {
                    widget.preloadWidget();
                }
                break;
            case "widget.onClick":
                GodzillaMiniWidgetDeploy deploy = widget.findDeployByPath(miniAppId, widgetPath);
                // A host event callback takes over the click; only without one does the click open
                // the mini app.
                if (deploy != null && deploy.getEventCallback() != null) {
                    deploy.getEventCallback().onEvent(deploy, params);
                } else {
                    openMiniApp(miniAppId, widgetPath, params);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 处理跳转
     *
     * @param miniAppId miniAppId
     * @param widgetPath widgetPath
     * @param params 事件参数
     */
    private void openMiniApp(String miniAppId, String widgetPath, String params) {
        GodzillaMiniWidgetDeploy deploy = widget.findDeployByPath(miniAppId, widgetPath);
        if (null == deploy) {
            return;
        }
        String pageName;
        GodzillaMiniWidgetVersionType type = deploy.getVersionType();
        String token = null;
        // Develop and preview versions open the addMiniApp page and carry the deploy's experience
        // code as a token; every other version opens miniApp with no token.
        if (type == GodzillaMiniWidgetVersionType.VERSION_DEVELOP
                || type == GodzillaMiniWidgetVersionType.VERSION_PREVIEW) {
            pageName = "addMiniApp";
            token = deploy.getExperienceCode();
        } else {
            pageName = "miniApp";
        }
        Bundle options = new Bundle();
        options.putString("url", "godzilla://" + miniAppId);
        if (!TextUtils.isEmpty(token)) {
            options.putString("miniapp_pre_token", token);
        }
        if (!TextUtils.isEmpty(deploy.getPagePath())) {
            // The deploy's page path is passed under the key deviceId.
            options.putString("deviceId", deploy.getPagePath());
        }
        // A group id of 0 is left out of the options.
        if (deploy.getGroupId() != 0) {
            options.putLong("groupId", deploy.getGroupId());
        }
        GZLWrapper.INSTANCE.openPageWithArgs(widget.getContext(), pageName, options);
    }

    /**
     * 进行生命周期处理
     *
     * @param miniAppId widget appid
     * @param widgetPath widget path
     * @param eventName 事件名称
     * @param params 事件参数
     */
    public void handleLifecycle(String miniAppId, String widgetPath, String eventName, String params) {
        switch (eventName) {
            case "widget.onResize":
                try {
                    // Example: params {"height":120} makes the main view height 120; malformed
                    // JSON is only logged and the height stays as it was.
                    JSONObject heightObj = JSON.parseObject(params);
                    int height = heightObj.getInteger("height");
                    widget.getMainView().updateHeight(height);
                } catch (JSONException e) {
                    GZLLog.warn("MiniWidgetInvokeDelegate", e.getMessage());
                }
                break;
            case "widget.onUnsupport":
                notifyUnsupported();
                break;
            case "widget.onLoad":
                // The one-load flag is set before the matching deploy is started.
                widget.setOneLoad(true);
                handleLoad(miniAppId, widgetPath, params);
                break;
            case "widget.onAllReady":
                // The all-ready flag is set before the deploy is notified and render time reported
                // for all deploy ids.
                widget.setAllReady(true);
                notifyAllReady(miniAppId, widgetPath);
                WidgetStepTrack.reportWidgetRenderTime(widget.getDeployIds());
                break;
            default:
                break;
        }
    }

    /**
     * 处理widget加载之后的动作
     *
     * @param miniAppId mini Appid
     * @param widgetPath widget path
     * @param params 参数
     */
    private void handleLoad(String miniAppId, String widgetPath, String params) {
        GodzillaMiniWidgetDeploy deploy = widget.findDeployByPath(miniAppId, widgetPath);
        if (deploy != null) {
            IGodzillaMiniWidgetLifecycleCallback callback = deploy.getLifecycleCallback();
            if (callback != null) {
                // Order: the host's onStart, then the deploy marks itself loaded, then page-end
                // tracking with the widget's framework info.
                callback.onStart();
            }
            deploy.handleLoad(true);
            WidgetStepTrack.trackMiniAppPageEnd(deploy.getAppInfo(), widget.getFrameworkInfo(), widgetPath);
        }
    }
}
