/*
 * Process-wide entry point that starts the smart-home SDK stack and exposes the current user and a
 * user request API through the IApi interface. init must run once, with the Application context,
 * before getUser or other SDK calls. It sets up image loading and the home SDK, then the wrapper
 * with fallback route and service handlers. After that it registers custom family and panel-menu
 * services, a URL interceptor and a camera settings change. The singleton keeps no state of its
 * own; all state lives in the SDKs it configures.
 */
package com.solvivik.smart.tuya;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.smart.api.IApi;
import com.solvivik.smart.api.UserRequestApi;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;
import com.solvivik.smart.tuya.service.CustomPanelMoreItemClickService;
import com.solvivik.smart.tuya.user.TuyaUserRequestApi;

import java.util.ArrayList;
import java.util.List;

public class TuyaApi implements IApi {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final TuyaApi instance = new TuyaApi();

    public static TuyaApi getInstance() {
        return instance;
    }


    @Override
    public User getUser() {
        // Reads the user held by the home SDK, so the result is only meaningful after init has
        // run.
        return ThingHomeSdk.getUserInstance().getUser();
    }

    @Override
    public UserRequestApi getUserApi() {
        // Builds a new request object on every call instead of caching one.
        return new TuyaUserRequestApi();
    }


    @Override
    public void init(Context context) {
        // Debug mode is switched on before the SDK initialises, for every build.
        ThingHomeSdk.setDebugMode(true);

        Fresco.initialize(context);

        // The context is cast to Application here and in the wrapper call below, so an Activity or
        // other non-Application context throws ClassCastException.
        ThingHomeSdk.init((Application) context);

        // The first handler runs when a route target has no page: only "dev_share_edit" is
        // redirected, to the device share screen, with the id taken from "intent_devid". The
        // second handler only logs unknown service names.
        ThingWrapper.init((Application) context, (i, urlBuilder) -> {
            LogUtils.i("router not implement" + urlBuilder.target + urlBuilder.params.toString());
            if (String.valueOf(urlBuilder.target).equals("dev_share_edit")) {
                ARouter.getInstance().build("/device/DeviceShareActivity").withString("device_id", urlBuilder.params.getString("intent_devid")).navigation();
            }
        }, serviceName -> LogUtils.i("service not implement" + serviceName));

        ThingOptimusSdk.init(context);

        // Services are registered after ThingWrapper.init so the wrapper is ready to hold the
        // custom implementations.
        ThingWrapper.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());

        ThingWrapper.registerService(
                PanelMoreItemClickService.class,
                new CustomPanelMoreItemClickService()
        );

        // Assumes the service manager holds a RedirectService; a null result would throw on the
        // next line.
        RedirectService redirectService = (RedirectService) MicroContext.getServiceManager().findServiceByInterface(RedirectService.class.getName());
        redirectService.registerUrlInterceptor(new RedirectService.UrlInterceptor() {
            @Override
            public void forUrlBuilder(UrlBuilder urlBuilder, RedirectService.InterceptorCallback callback) {
                // The panel-more action is stopped here by calling interceptor instead of
                // onContinue. The "action" param must be present, or equals throws
                // NullPointerException.
                if (urlBuilder.target.equals("panelAction")
                        &&
                        urlBuilder.params.getString("action").equals("gotoPanelMore")
                ) {
                    callback.interceptor("interceptor");
                    Log.e("interceptor", urlBuilder.params.toString());
                } else if (
                        urlBuilder.target.equals("miniApp")
                                || urlBuilder.target.equals("camera_playback_panel")
                ) {
                    // deviceId falls back to "extra_camera_uuid" when empty; every path in this
                    // branch continues the route unchanged.
                    String deviceId = urlBuilder.params.getString("deviceId");
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = urlBuilder.params.getString("extra_camera_uuid");
                    }
                    if (!TextUtils.isEmpty(deviceId)) {
                        callback.onContinue(urlBuilder);
                    } else {
                        callback.onContinue(urlBuilder);
                    }
                } else {
                    callback.onContinue(urlBuilder);
                }
            }
        });


        // Null-checked because the camera UI service may be absent; when it is found, the
        // share-device setting item is configured off.
        AbsCameraUiService mCameraService = (AbsCameraUiService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraUiService.class.getName());
        if (mCameraService != null) {
            List<ThingCameraSettingConfigBean> configList = new ArrayList<>();
            configList.add(new ThingCameraSettingConfigBean("cameraSetting_shareDeviceCfgItem", false));
            mCameraService.configCameraSettingCustomItem(configList);
        }

    }
}
