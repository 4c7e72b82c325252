/*
 * Sets up the app process. On creation it fills ARouter's route cache, starts the router and adds
 * the app's route groups, then starts the device API. Only when the stored privacy-consent flag is
 * true does it also start the third-party SDKs, push and the doorbell manager. Manifest meta-data
 * is then copied into static Constants fields. A lifecycle callback changes WebViewActivity
 * intents, runs a SIM-card check countdown on camera panels and cancels it when they are
 * destroyed, and keeps MessageContainerActivity instances tracked by AppManager.
 */
package com.solvivik.smart.mifei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$chat;
import com.alibaba.android.arouter.routes.ARouter$$Group$$device;
import com.alibaba.android.arouter.routes.ARouter$$Group$$home;
import com.alibaba.android.arouter.routes.ARouter$$Group$$homeManager;
import com.alibaba.android.arouter.routes.ARouter$$Group$$user;
import com.baidu.mapapi.SDKInitializer;
import com.billy.android.loading.Gloading;
import com.cmonbaby.utils.UtilsManager;
import com.cmonbaby.utils.crash.CrashHandler;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.huawei.hms.ads.HwAds;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.twitter.sdk.android.core.Twitter;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.telecom.SingleNotAvailableBean;
import com.solvivik.smart.telecom.TelecomManager;
import com.solvivik.smart.tuya.TuyaApi;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.user.user.activity.WebViewActivity;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.OsUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.GlobalAdapter;

import dagger.hilt.android.HiltAndroidApp;

import org.greenrobot.eventbus.EventBus;

@HiltAndroidApp
public class App extends Hilt_App {

    private void requestPushRegistration() {
        // The consent flag defaults to FALSE when it was never stored, so a fresh install skips
        // push until consent is saved.
        boolean isAgree = SharedPreferenceUtil.getInstance().get("ConsentPrivacy", Boolean.FALSE).booleanValue();
        // Secondary processes of the app also create the Application, so push is registered only
        // from the main process.
        if (isAgree && PushHelper.isMainProcess(this)) {
            // Push setup runs on a new thread so it does not block the caller, which is onCreate
            // when reached through initSdk.
            new Thread(() -> registerPush()).start();
        }
    }

    private void registerPush() {
        PushHelper.initPush(getApplicationContext());
    }


    /**
     * Called from onCreate only when consent is true. It re-reads nothing itself except through
     * requestPushRegistration, which checks consent again.
     */
    @Override
    public void initSdk() {
        RetrofitUtil.init(this);
        FacebookSdk.sdkInitialize(this);
        Twitter.initialize(this);
        FirebaseApp.initializeApp(this);
        LocationUtil.getInstance().startLocation(BaseApplication.getInstance());
        DpUtils.init(BaseApplication.getInstance());
        HwAds.init(this);
        ToastUtil.init(BaseApplication.getInstance());
        LgUtil.initLogger(BaseApplication.getInstance());
        SDKInitializer.initialize(this);
        Gloading.debug(false);
        Gloading.initDefault(new GlobalAdapter());
        requestPushRegistration();
        UtilsManager.Opration.setPackageName(this.getPackageName());
        // Depends on RetrofitUtil.init having run first, because the crash handler is given
        // RetrofitUtil's base URL.
        CrashHandler.getInstance().init(this, RetrofitUtil.getBaseUrl());
        // The package name equals the main process name, so comparing it with the name of this
        // pid's process limits the doorbell manager to one process.
        if (getApplicationContext().getPackageName().equals(OsUtil.getProcessName(this, android.os.Process.myPid()))) {
            // 当前进程名为主进程名，执行初始化
            IPCDoorBellManager.getInstance().init();
        }
    }

    /**
     * Copies four manifest meta-data values into static Constants fields. A missing key gives
     * null, false or 0 by Bundle defaults.
     */
    public void loadMetaData() {
        try {
            // If the manifest has no meta-data, metaData is null and the catch below stops at the
            // first read, leaving all four fields unchanged.
            ApplicationInfo applicationInfo = BaseApplication.getInstance().getPackageManager().getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            Constants.miAppId = applicationInfo.metaData.getString("MI_APP_ID");
            Constants.miAppSecret = applicationInfo.metaData.getString("MI_APP_SECRET");
            Constants.isDarkFont = applicationInfo.metaData.getBoolean("IS_DARK_FONT");
            Constants.multiChannelId = applicationInfo.metaData.getInt("MULTI_CHANNEL_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ARouter finds its route roots by the build plugin or by scanning the APK's dex files; where
     * neither is there (a JVM run), its start reads them from its own route-map cache, so the roots
     * of ARouter's services are put there, marked as read for this version.
     */
    private void loadRouterRoots() {
        try {
            // Flag 0 is enough because only versionName and versionCode are read.
            android.content.pm.PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            java.util.Set<String> roots = new java.util.HashSet<>();
            // Only ARouter's own API roots are listed. The app's groups are not found through
            // these roots and are added by hand in onCreate.
            roots.add("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            roots.add("com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
            getSharedPreferences(com.alibaba.android.arouter.utils.Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(com.alibaba.android.arouter.utils.Consts.AROUTER_SP_KEY_MAP, roots)
                    .putString(com.alibaba.android.arouter.utils.Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(com.alibaba.android.arouter.utils.Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any SharedPreferenceUtil read, including the consent checks in onCreate
        // and requestPushRegistration.
        SharedPreferenceUtil.getInstance().setContext(this);
        loadRouterRoots();
        // Must follow loadRouterRoots, because init reads the cache that method wrote.
        ARouter.init(this);
        // Group registration needs the router initialised, so these calls come after ARouter.init.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$chat());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$home());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$homeManager());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$device());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$user());
        // The device API starts whether or not consent was given.
        TuyaApi.getInstance().init(this);
        boolean isAgree = SharedPreferenceUtil.getInstance().get("ConsentPrivacy", Boolean.FALSE).booleanValue();
        if (isAgree) {
            initSdk();
        }
        // Runs whether or not consent was given, and only after initSdk.
        loadMetaData();

        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                LgUtil.logInfo("onActivityCreated activity = " + activity);
                if (activity instanceof WebViewActivity) {
                    Intent intent = activity.getIntent();
                    // putExtra replaces any value the caller set for these keys, so every
                    // WebViewActivity gets a left menu id of -1 and an enabled left area.
                    intent.putExtra("leftMenuId", -1);
                    intent.putExtra("enableLeftArea", true);
                    activity.setIntent(intent);
                } else if (activity instanceof TRCTSmartCameraPanelActivity) {
                    Log.e("TAG", "onActivityCreated: ");
                    // The panel check needs the current device. With none, nothing is scheduled.
                    DeviceBean deviceBean = TuyaApiManager.getInstance().getDeviceBean();
                    if (deviceBean == null) {
                        return;
                    }
                    // An empty or missing ipc_sim_num data point means no SIM limit applies, so no
                    // countdown starts.
                    String ipcSimNum = DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num");
                    //限制单卡以后的逻辑
                    if (!TextUtils.isEmpty(ipcSimNum)) {
                        //首次进来开启倒计时，结束后检查设备卡是否可用
                        AppExecutors.getInstance().getMainThread().execute(() -> TelecomManager.getInstance().startCountDown(activity, 300, () -> {
                            // When the countdown of 300 given to startCountDown ends, the card is
                            // checked with mode 2 and the result comes back through this callback.
                            TelecomManager.getInstance().checkCardAndRoute(activity, deviceBean, 2, isAvailable -> {
                                if (!isAvailable) {
                                    SingleNotAvailableBean notAvailableBean = new SingleNotAvailableBean();
                                    notAvailableBean.setAvailable(true);
                                    notAvailableBean.setMessage(ipcSimNum);
                                    // On an unavailable card, a bean carrying the SIM number is
                                    // posted on the default EventBus and the panel is closed.
                                    EventBus.getDefault().post(notAvailableBean);
                                    activity.finish();
                                }
                            });

                        }));
                    }
                } else if (activity instanceof MessageContainerActivity) {
                    // Older instances of this class are finished before the new one is tracked, so
                    // AppManager does not keep stale message screens.
                    AppManager.getInstance().finishActivitiesOfClass(MessageContainerActivity.class);
                    AppManager.getInstance().addActivity((AppCompatActivity) activity);
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (activity instanceof TRCTSmartCameraPanelActivity) {
                    // Pairs with the countdown started when a camera panel is created, so the
                    // check does not run after the panel is gone.
                    TelecomManager.getInstance().cancelCountDown();
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                LgUtil.logInfo("onActivityResumed activity = " + activity);

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LgUtil.logError("onTrimMemory   level=" + level);
        // Only the exact moderate level releases the doorbell manager. Other trim levels only log.
        if (level == TRIM_MEMORY_MODERATE) {
            IPCDoorBellManager.getInstance().release();
        }
    }
}
