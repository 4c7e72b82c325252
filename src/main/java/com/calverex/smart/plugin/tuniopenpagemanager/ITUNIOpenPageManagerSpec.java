/*
 * Declares the page and event-channel operations of the plugin: opening system setting pages, an
 * inner H5 page and panels, preloading a panel, and registering, unregistering and emitting on
 * event channels. Every method except onReceiveMessage takes a non-null parameter bean plus a
 * success and a fail callback, so each outcome comes back through a callback rather than a return
 * value. openPanel and backToHomeAndOpenPanel share PanelParams, while the deprecated openRNPanel
 * takes PanelBean.
 */
package com.calverex.smart.plugin.tuniopenpagemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PreloadPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.SettingPageBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean;

/**
 * All methods return void, so a caller of the callback-style methods learns the outcome only
 * through the success or fail callback it passes in.
 */
public interface ITUNIOpenPageManagerSpec {
    /**
     * 打开应用系统设置页面
     */
    void openAppSystemSettingPage(@NonNull SettingPageBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 注册事件监听
     */
    void registerChannel(@NonNull EventChannelParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 退订事件通道
     */
    void unRegisterChannel(@NonNull EventOffChannelParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 发送事件
     */
    void emitChannel(@NonNull EventEmitChannelParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开 RN 面板
     */
    @Deprecated
    void openRNPanel(@NonNull PanelBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onReceiveMessage(EventChannelMessageParams pureText);

    /**
     * 预加载 RN 面板
     */
    void preloadPanel(@NonNull PreloadPanelParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开 RN 面板
     */
    void openPanel(@NonNull PanelParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开 RN 面板
     * 回到首页后打开
     */
    void backToHomeAndOpenPanel(@NonNull PanelParams data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 系统设置页
     */
    void openSystemSettingPage(@NonNull SettingPageBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * H5内页
     */
    void openInnerH5(@NonNull WebViewBean data, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
