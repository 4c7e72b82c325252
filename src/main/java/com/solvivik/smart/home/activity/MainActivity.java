/*
 * Hosts the app's main screen: a bottom navigation bar drives a ViewPager of fragments, and a top
 * toolbar shows home name, city and weather or a background picked from Constants.connectMode.
 * init wires HomeViewModel LiveData to the view-update methods, registers click handlers and
 * EventBus, and routes any push or shortcut extras in the launch intent. The viewModel's
 * refreshing flag is shared state: applyDefaultStatusBar sets it, the home tab clears it, and
 * updateHomeTopLayout only restyles the toolbar while it is false (unless connectMode is 4 to 8).
 * QR scans go out with request code 200 and come back through onActivityResult, which branches on
 * the scanned text.
 */
package com.solvivik.smart.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_multi_ipc.manager.EventManager;
import com.example.module_multi_ipc.manager.PlayViewManager;
import com.example.module_multi_ipc.view.PlayView;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.WeatherBean;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.module.connect.scane.ScanExpireActivity;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.device.activity.MofeiPanelActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.ActivityMainBinding;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.homemanager.activity.HomeSettingActivity;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.manager.PermissionManager;
import com.solvivik.smart.shop.fragment.ShopFragment;
import com.solvivik.smart.telecom.SingleNotAvailableBean;
import com.solvivik.smart.telecom.TeleComSdkCall;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面
 */
@Route(path = "/home/HomeActivity")
public class MainActivity extends BaseActivity<ActivityMainBinding, HomeViewModel> implements BaseActivity.ShopCallBack, BaseActivity.ChatUnReadCallBack, EasyPermissions.PermissionCallbacks {
    /**
     * Created only by initAd, so it stays null unless init found the ad switch on and the time
     * limits passed; showInterstitialAd checks for null before use.
     */
    private InterstitialAd interstitialAd;
    /**
     * Last value given to updateHomeTopLayout; true means the weather layout is on, and
     * updateStatusBar uses it to choose between the gradient and the background set by
     * connectMode.
     */
    private boolean isGradientShown;
    /**
     * When true, the next onPermissionsGranted call clears it and restarts device activation once,
     * whichever permission request produced the grant.
     */
    private boolean needsPermissionRetry;

    /**
     * Of all the callbacks only onAdLoaded does anything: it shows the ad as soon as loading
     * finishes, so the ad shows once per successful load.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            showInterstitialAd();
        }

        @Override
        public void onAdFailed(int errorCode) {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdLeave() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdOpened() {
        }
    };

    /**
     * Fixed toolbar height used by updateBackgroundByConfig for connectMode 1 and 2, worked out
     * once from screen width; on a 1080 px wide screen 1080 / 2.36 = 457.6, cast down to 457 px.
     */
    private final int topBackgroundHeight = (int) (DpUtils.getScreenWidth() / 2.36);

    /**
     * Each observer is tied to this activity's lifecycle, so updates stop when it is destroyed;
     * must run after the pager and listeners exist because the callbacks touch binding views.
     */
    private void initData() {
        viewModel.getHomeLiveData().observe(this, this::updateHomeInfo);
        viewModel.getWeatherDataLiveData().observe(this, this::updateWeatherData);
        viewModel.getWeatherLiveData().observe(this, this::updateWeather);
        viewModel.getWeatherVisibleLiveData().observe(this, this::updateHomeTopLayout);
        viewModel.getUnreadCountLiveData().observe(this, this::updateUnreadBadge);
        viewModel.getOfflinePushLiveData().observe(this, this::openDoorbellWakeUp);
    }

    /**
     * The add icon asks for location and media permissions before starting device activation; the
     * weather area opens the weather page through an ARouter path.
     */
    private void initListener() {
        binding.navigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        binding.addIcon.setOnClickListener(this::requestLocationPermission);
        binding.homeNameText.setOnClickListener(this::onHomeTitleClick);
        binding.sceneLogsIcon.setOnClickListener(this::openMofeiPanel);
        binding.weatherDetailLayout.setOnClickListener(v -> ARouter.getInstance().build("/home/Weather").navigation());
        binding.setHomeLocationText.setOnClickListener(this::openHomeSetting);
    }

    @Override
    public void init() {
        // The loading dialog is shown first; nothing in this method hides it, so its dismissal
        // lies outside this class.
        showLoadingDialog();
        LgUtil.logError("wwwwwwwwwwwwwwwww    getIntent().getBooleanExtra(Constant.OFFLINE_DOOR_BELL_MESSAGEID=" + getIntent().getBooleanExtra(Constant.offlineDoorBellMessageId, false));
        // Stores whether the launch came from an offline doorbell push so the view model can act
        // on it; openDoorbellWakeUp later reads the intent's doorbell extras when the related
        // LiveData fires.
        viewModel.setOfflinePushPending(getIntent().getBooleanExtra(Constant.offlineDoorBellMessageId, false));
        // Resets the shared doorbell-open preference to false on every start of this screen.
        SharedPreferenceUtil.getInstance().put(Constant.doorBellOpen, false);
        CheckUpdateUtil.autoCheckUpdate(this);
        // Starts with a wrap-content toolbar and a 30 dp overlap; updateHomeTopLayout and
        // updateBackgroundByConfig change it later.
        setTopLayoutSize(RelativeLayout.LayoutParams.WRAP_CONTENT, DpUtils.dp2px(30));
        // 添加底部导航
        viewModel.configureBottomMenu(binding.navigationView, this);
        // A null tint list makes the navigation icons draw in their own colours rather than a
        // uniform tint.
        binding.navigationView.setItemIconTintList(null);
        // 添加fragment
        binding.viewPager.setAdapter(viewModel.createPagerAdapter(this));
        // The offscreen limit equals the fragment count, so every tab stays alive when switching;
        // with 5 fragments none is ever destroyed by paging.
        binding.viewPager.setOffscreenPageLimit(viewModel.getFragments().size());
        viewModel.setAppContext(this);
        initListener();
        applyDefaultStatusBar();
        // Clears the refreshing flag that applyDefaultStatusBar just set, so the first
        // weather-visibility update from initData can restyle the toolbar.
        viewModel.setRefreshing(false);
        initData();
        // Reads the stored device token one second later on the main thread and hands it to the
        // view model to bind.
        new Handler().postDelayed(this::loadDeviceToken, 1000);
        setShopCallBack(this);
        setUnReadCallBack(this);
        // first_run_time is written on the very first start and never updated here, so it holds
        // the first-launch moment; -1 is the not-yet-set marker.
        long time = SharedPreferenceUtil.getInstance().get("first_run_time", Long.parseLong("-1"));
        long currentTime;
        if (time == -1L) {
            currentTime = System.currentTimeMillis();
            SharedPreferenceUtil.getInstance().put("first_run_time", currentTime);
            time = currentTime;
        }
        currentTime = System.currentTimeMillis();
        // Ads are considered only after more than 3600000 ms (one hour) since first launch; e.g.
        // first run at 10:00 and now 11:05 gives 65 minutes, which passes.
        if (currentTime - time > 3600000L) {
            boolean switchStatus = SharedPreferenceUtil.getInstance().get(Constant.adSwitchStatus, true);
            long beforeAdPlayTime = SharedPreferenceUtil.getInstance().get(Constant.adPlayTime, 0L);
            currentTime = System.currentTimeMillis();
            LgUtil.logError("ad_play    插屏   switchStatus=" + switchStatus + "   currentTime - beforeAdPlayTime=" + (currentTime - beforeAdPlayTime));
            // Needs the ad switch on (default true) and more than 1800000 ms (30 minutes) since
            // the last ad; with no stored time the default 0 makes the gap huge, so the first
            // eligible start loads an ad.
            if (switchStatus && currentTime - beforeAdPlayTime > 1800000L) {
                // The play time is saved before loading, so a failed load still counts and blocks
                // retries for the next 30 minutes.
                SharedPreferenceUtil.getInstance().put(Constant.adPlayTime, System.currentTimeMillis());
                initAd();
            }
        }
        // When the SDK reports that a login is needed, a warning toast is shown and the view model
        // logs the user out.
        ThingHomeSdk.setOnNeedLoginListener(context -> handleLoginExpired(context));
        IPCDoorBellManager.getInstance().init();
        // Paired with unregister in onDestroy; needed for thirdLogin to receive
        // SingleNotAvailableBean events.
        EventBus.getDefault().register(this);
        bindScanClick();
        // Devices around the phone waiting to be added pop up over the home page.
        ThingDeviceActivatorManager.INSTANCE.startDiscover(this);
        SystemUtil.copyAssetsAsync(MainActivity.this, "xiaoqiang");
        SystemUtil.copyAssetsAsync(MainActivity.this, "doubleipc");
        // 登录ipc
        ThingWrapper.onLogin();
        // 处理消息
        handleIntentMessage();
    }

    /**
     * The context passed by the SDK is not used; the toast and logout both act on this activity.
     */
    private void handleLoginExpired(Context context) {
        ToastUtil.showWarning(getString(R.string.login_session_expired));
        viewModel.logout(this);
    }

    /**
     * Runs the recharge-code request on a new thread so the network call stays off the main
     * thread; errors are only printed by callTeleCom.
     */
    private void callTeleComAsync(String mStringRechargeCode) {
        new Thread(() -> callTeleCom(mStringRechargeCode)).start();
    }

    /**
     * Checks the extras in a fixed order (custom, hw_link, skipContent, mi_link, FCM_link, then
     * the pinned shortcut) and handles only the first one present, even if its value is empty. For
     * a push whose text contains ac_doorbell, the text is wrapped as
     * {"body":"{\"custom\":\"<text>\"}"} and passed to IPCDoorBellManager.handleOfflinePush with
     * false; any other push opens the message container class, looked up by name through
     * reflection.
     */
    private void handleIntentMessage() {
        Intent intent = getIntent();
        if (intent == null) return;

        // A present but empty value ends handling here without trying the later extras.
        if (intent.hasExtra("custom")) {
            String custom = intent.getStringExtra("custom");
            if (!TextUtils.isEmpty(custom)) {
                LgUtil.logDebug("custom message: " + custom);
                if (custom.contains("ac_doorbell")) {
                    try {
                        JSONObject msgSource = new JSONObject();
                        msgSource.put("custom", custom);
                        JSONObject redirectUrl = new JSONObject();
                        redirectUrl.put("body", msgSource.toString());
                        // JSON errors while building the wrapper are printed and the push is
                        // dropped.
                        IPCDoorBellManager.handleOfflinePush(redirectUrl.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Looked up by name at run time; if the class is not in the app, the stack
                        // trace is printed and nothing is opened.
                        Class<?> cls = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent intentGo = new Intent(this, cls);
                        startActivity(intentGo);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (intent.hasExtra("hw_link")) {
            String hw_link = intent.getStringExtra("hw_link");
            if (!TextUtils.isEmpty(hw_link)) {
                LgUtil.logDebug("hw_link message: " + hw_link);
                if (hw_link.contains("ac_doorbell")) {
                    try {
                        JSONObject msgSource = new JSONObject();
                        msgSource.put("custom", hw_link);
                        JSONObject redirectUrl = new JSONObject();
                        redirectUrl.put("body", msgSource.toString());
                        IPCDoorBellManager.handleOfflinePush(redirectUrl.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Class<?> cls = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent intentGo = new Intent(this, cls);
                        startActivity(intentGo);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (intent.hasExtra("skipContent")) {
            String skipContent = intent.getStringExtra("skipContent");
            if (!TextUtils.isEmpty(skipContent)) {
                LgUtil.logDebug("vivo message: " + skipContent);
                if (skipContent.contains("ac_doorbell")) {
                    try {
                        JSONObject msgSource = new JSONObject();
                        msgSource.put("custom", skipContent);
                        JSONObject redirectUrl = new JSONObject();
                        redirectUrl.put("body", msgSource.toString());
                        IPCDoorBellManager.handleOfflinePush(redirectUrl.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Class<?> cls = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent intentGo = new Intent(this, cls);
                        startActivity(intentGo);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (intent.hasExtra("mi_link")) {
            String mi_link = intent.getStringExtra("mi_link");
            if (!TextUtils.isEmpty(mi_link)) {
                LgUtil.logDebug("mi message: " + mi_link);
                if (mi_link.contains("ac_doorbell")) {
                    try {
                        JSONObject msgSource = new JSONObject();
                        msgSource.put("custom", mi_link);
                        JSONObject redirectUrl = new JSONObject();
                        redirectUrl.put("body", msgSource.toString());
                        IPCDoorBellManager.handleOfflinePush(redirectUrl.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Class<?> cls = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent intentGo = new Intent(this, cls);
                        startActivity(intentGo);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (intent.hasExtra("FCM_link")) {
            String FCM_link = intent.getStringExtra("FCM_link");
            if (!TextUtils.isEmpty(FCM_link)) {
                LgUtil.logDebug("FCM message: " + FCM_link);
                if (FCM_link.contains("ac_doorbell")) {
                    try {
                        JSONObject msgSource = new JSONObject();
                        msgSource.put("custom", FCM_link);
                        JSONObject redirectUrl = new JSONObject();
                        redirectUrl.put("body", msgSource.toString());
                        IPCDoorBellManager.handleOfflinePush(redirectUrl.toString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Class<?> cls = Class.forName("com.calverex.smart.message.base.activity.message.MessageContainerActivity");
                        Intent intentGo = new Intent(this, cls);
                        startActivity(intentGo);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (intent.hasExtra("shortcut_dev_id") &&
                intent.hasExtra("url") &&
                "thingSmart://pinned_shortcut".equals(intent.getStringExtra("url"))) {
            String shortcutDevId = intent.getStringExtra("shortcut_dev_id");
            if (!TextUtils.isEmpty(shortcutDevId)) {
                DeviceUtils.openDevice(this, shortcutDevId);
            }
        }
    }

    @Override
    public ActivityMainBinding createBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        // A null title means this screen sets no toolbar title through the base class.
        return null;
    }

    /**
     * Called when the home tab is selected. Without the weather layout it uses the connectMode
     * background; with it, modes 4, 5, 6 and 8 get a transparent status bar, others get light
     * status-bar icons, and all get the gradient colour.
     */
    public void updateStatusBar() {
        if (!isGradientShown) {
            updateBackgroundByConfig();
        } else {
            if (Constants.connectMode == 6 || Constants.connectMode == 4 || Constants.connectMode == 8) {
                StatusBarUtil.setTransparentStatusBar(this);
            } else if (Constants.connectMode == 5) {
                StatusBarUtil.setTransparentStatusBar(this);
            } else {
                StatusBarUtil.setToolbarStatusBarDarkFont(this, false);
            }
            setStatusBarColor(R.drawable.home_top_background_gradient);
        }
    }

    /**
     * Sets refreshing to true as a side effect, which stops updateHomeTopLayout from changing the
     * toolbar until the home tab clears it again (connectMode 4 to 8 aside).
     */
    public void applyDefaultStatusBar() {
        viewModel.setRefreshing(true);
        StatusBarUtil.setTransparentStatusBar(this);
        setStatusBarColor(R.drawable.home_top_background_gradient);
    }

    /**
     * The scan token is passed under Constant.scanToken together with the user's phone country
     * code under CountryRegion.
     */
    private void openScanExpireActivity(String countryRegion, String token) {
        Intent intent = new Intent(this, ScanExpireActivity.class);
        intent.putExtra("CountryRegion", countryRegion);
        intent.putExtra(Constant.scanToken, token);
        startActivity(intent);
    }

    /**
     * Kept apart from initListener; the scan icon's click goes through the permission request
     * before the scanner opens.
     */
    private void bindScanClick() {
        binding.addScanIcon.setOnClickListener(this::requestScanPermission);
    }

    private void callTeleCom(String mStringRechargeCode) {
        try {
            // Asks the telecom SDK to process the scanned text as a recharge code; any exception
            // is printed and otherwise ignored, so the user gets no feedback.
            TeleComSdkCall.requestRechargeCode(mStringRechargeCode, this, 1, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startQrScan() {
        // Request code 200 is the one onActivityResult and onRequestPermissionsResult check for
        // scan results.
        ScanUtil.startScan(this, 200, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
    }

    private void requestScanPermission(View view) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Android 13 (TIRAMISU) and later swap storage reading for the three media-read
        // permissions; camera is needed in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA};
        }
        // startQrScan runs only after PermissionUtils reports all listed permissions granted.
        PermissionUtils.getInstance().requestPermissions(this, this::startQrScan, permissions);
    }

    private void updateHomeTopLayout(Boolean flag) {
        isGradientShown = flag;
        // The flag is stored even when the layout is left as is, so a later updateStatusBar still
        // sees the newest value.
        if((Constants.connectMode == 4 || Constants.connectMode == 5 || Constants.connectMode == 6 || Constants.connectMode == 7 || Constants.connectMode == 8 || !viewModel.isRefreshing())) {
            if (flag) {//天气
                binding.weatherDetailLayout.setVisibility(View.VISIBLE);
                binding.weatherSimpleLayout.setVisibility(View.VISIBLE);
                binding.setHomeLocationText.setVisibility(View.GONE);
                binding.toolBarLayout.setBackgroundResource(R.drawable.home_top_background_gradient);
                setStatusBarColor(R.drawable.home_top_background_gradient);
                // A 20 dp negative bottom margin lets the content below overlap the gradient
                // toolbar.
                setTopLayoutSize(RelativeLayout.LayoutParams.WRAP_CONTENT, DpUtils.dp2px(20));
            } else {//非天气
                binding.weatherDetailLayout.setVisibility(View.GONE);
                binding.weatherSimpleLayout.setVisibility(View.GONE);
                binding.setHomeLocationText.setVisibility(View.VISIBLE);
                // Without weather, the toolbar background and height depend on connectMode; for
                // modes other than 1 and 2 this also sets refreshing back to true.
                updateBackgroundByConfig();
            }
        }
    }

    private void updateHomeInfo(HomeBean homeBean) {
        // A null home is ignored, leaving the previous name and city on screen.
        if (homeBean == null) {
            return;
        }
        binding.cityNameText.setText(homeBean.getGeoName());
        binding.homeNameText.setText(homeBean.getName());
    }

    /**
     * Fields are matched by name regardless of case; unknown field names are skipped, and with
     * repeated fields the last one wins.
     */
    private void updateWeatherData(List<WeatherDataBean> list) {
        for (WeatherDataBean weatherBean : list) {
            if ("temp".equalsIgnoreCase(weatherBean.getFieldName())) {//温度
                //从sp获取当前设置的温度单位
                int tempUnit = SharedPreferenceUtil.getInstance().get("unit", TempUnitEnum.Celsius.getType());
                // Unit 1 shows metaValue and any other stored unit shows value; the default is the
                // type of TempUnitEnum.Celsius.
                if (tempUnit == 1) {
                    binding.temperatureValueText.setText(weatherBean.getMetaValue());
                } else {
                    binding.temperatureValueText.setText(weatherBean.getValue());
                }
                binding.temperatureNameText.setText(weatherBean.getName());
                binding.temperatureUnitText.setText(weatherBean.getUnit());
            } else if ("pm25".equalsIgnoreCase(weatherBean.getFieldName())) {
                binding.ultravioletNameText.setText(weatherBean.getName());
                binding.ultravioletValueText.setText(weatherBean.getMetaValue());
                binding.ultravioletUnitText.setText(weatherBean.getUnit());
            } else if ("aqi".equalsIgnoreCase(weatherBean.getFieldName())) {//空气质量
                // Uses the ready-made value text when present; otherwise maps the numeric
                // metaValue to a level through getAqiLevel.
                binding.ariQualityValueText.setText(TextUtils.isEmpty(weatherBean.getValue()) ? getAqiLevel(weatherBean.getMetaValue()) : weatherBean.getValue());
                binding.ariQualityNameText.setText(weatherBean.getName());
            }
        }
    }

    /**
     * An empty input gives an empty string. Example: "42" gives the excellent string, "100" gives
     * good, and "101" or a negative number gives bad, since anything outside 0 to 100 falls to the
     * last branch. A non-numeric string makes parseInt throw NumberFormatException, which this
     * method does not catch.
     */
    private String getAqiLevel(String aqiValue) {
        String aqiLevel = "";
        if (!TextUtils.isEmpty(aqiValue)) {
            //0 - 50（包括0和50），属于优
            //51 - 100（包括51和100），属于良
            //101以上，属于差
            int aqi = Integer.parseInt(aqiValue);
            if (aqi >= 0 && aqi <= 50) {
                aqiLevel = getResources().getString(R.string.weather_excellent);
            } else if (aqi >= 51 && aqi <= 100) {
                aqiLevel = getResources().getString(R.string.weather_good);
            } else {
                aqiLevel = getResources().getString(R.string.weather_bad);
            }
        }
        return aqiLevel;
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        // Hidden first so that only the home tab, which turns it back on, shows the add icon.
        binding.addIcon.setVisibility(View.GONE);
        if (item.getItemId() == R.id.navigation_home) {
            // Pager indexes 0 to 4 follow the menu items; false jumps to the page without the
            // scroll animation.
            binding.viewPager.setCurrentItem(0, false);
            binding.toolBarLayout.setVisibility(View.VISIBLE);
            binding.addIcon.setVisibility(View.VISIBLE);
            binding.sceneLogsIcon.setVisibility(View.GONE);
            // Clears refreshing before updateStatusBar so a later weather update may restyle the
            // toolbar again.
            viewModel.setRefreshing(false);
            updateStatusBar();
        } else if (item.getItemId() == R.id.navigation_automation) {
            binding.viewPager.setCurrentItem(1, false);
            binding.toolBarLayout.setVisibility(View.GONE);
            binding.sceneLogsIcon.setVisibility(View.GONE);
            applyDefaultStatusBar();
        } else if (item.getItemId() == R.id.navigation_dashboard) {
            binding.viewPager.setCurrentItem(2, false);
            binding.sceneLogsIcon.setVisibility(View.GONE);
            binding.toolBarLayout.setVisibility(View.GONE);
            applyDefaultStatusBar();
        } else if (item.getItemId() == R.id.navigation_shop) {
            binding.viewPager.setCurrentItem(3, false);
            binding.sceneLogsIcon.setVisibility(View.GONE);
            binding.toolBarLayout.setVisibility(View.GONE);
            // The shop tab uses a white status bar directly; updateShopStatusBar adjusts it
            // further when the shop fragment reports a state change.
            StatusBarUtil.setStatusBarColor(this, R.color.white);
        } else if (item.getItemId() == R.id.navigation_notifications) {
            binding.viewPager.setCurrentItem(4, false);
            binding.sceneLogsIcon.setVisibility(View.GONE);
            binding.toolBarLayout.setVisibility(View.GONE);
            applyDefaultStatusBar();
        }
        initNavigationBarColor();
        // Returning true marks the tapped item as selected, also for ids not matched above.
        return true;
    }

    /**
     * Used as the grant callback after an https QR code is scanned.
     */
    private void refreshHomeData() {
        viewModel.startDeviceActivator(this);
    }

    /**
     * Grant callback for the add icon; starts device activation once permissions are held.
     */
    private void refreshHomeDataOnGranted() {
        viewModel.startDeviceActivator(this);
    }

    private void onHomeTitleClick(View view) {
        //选择家庭列表
        viewModel.showHomeSwitcher(this, binding.homeNameText);
    }

    /**
     * Does nothing unless the home page (index 0) is showing.
     */
    private void requestLocationPermission(View view) {
        if (binding.viewPager.getCurrentItem() == 0) {
            // Below Android 13 this asks for storage read and write, camera and both location
            // levels; from Android 13 the storage pair is replaced by the three media-read
            // permissions.
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
            }
            PermissionUtils.getInstance().requestPermissions(this, this::refreshHomeDataOnGranted, permissions);
        }
    }

    private void openMofeiPanel(View view) {
        Intent intent = new Intent(this, MofeiPanelActivity.class);
        startActivity(intent);
    }

    private void updateWeather(WeatherBean weatherBean) {
        binding.conditionText.setText(weatherBean.getCondition());
        ImageLoader.getInstance().loadImage(weatherBean.getIconUrl(), binding.weatherIcon);
        // Mode 6 tints the weather icon with the navigation bar colour; every other mode tints it
        // white.
        if(Constants.connectMode == 6){
            binding.weatherIcon.setColorFilter(getResources().getColor(R.color.navbar_bg_color));
        } else {
            binding.weatherIcon.setColorFilter(getResources().getColor(R.color.white));
        }
    }

    private void openHomeSetting(View view) {
        // Passes the number of homes and the current home id so the settings screen knows both.
        int size = viewModel.getHomeList().size();
        startActivity(new Intent(this, HomeSettingActivity.class).putExtra(Constant.homeSize, size).putExtra("home_id", viewModel.getHomeId()));
    }

    @Override
    public void onShopStateChanged(boolean shopDetailState) {
        // Called from the base class's shop callback when the shop's detail view opens or closes.
        updateShopStatusBar(shopDetailState);
    }

    private void showInterstitialAd() {
        // Shows the ad only when one exists and has finished loading; otherwise a short toast
        // reports that the ad did not load.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(this);
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the in-app count and removes the number from the launcher icon badge.
     */
    private void hideBadge() {
        binding.readCountText.setVisibility(View.GONE);
        ShortcutBadger.removeCount(this);
    }

    /**
     * Builds a default ad request and starts loading, then attaches the listener whose onAdLoaded
     * shows the ad.
     */
    private void loadInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        interstitialAd.setAdListener(adListener);
    }

    private void updateShopStatusBar(boolean shopDetailState) {
        // Only when the current page is the ShopFragment, the detail view is closed and the
        // fragment is visible does the shop get its own status bar; mode 1 uses main_bg, others
        // white with dark icons. All other cases fall back to the default gradient.
        if (viewModel.getFragments().get(binding.viewPager.getCurrentItem()) instanceof ShopFragment) {
            ShopFragment shopFragment = (ShopFragment) viewModel.getFragments().get(binding.viewPager.getCurrentItem());
            if (!shopDetailState && shopFragment != null && shopFragment.visibleToUser) {
                if (Constants.connectMode == 1) {
                    setStatusBarColor(R.color.main_bg);
                    StatusBarUtil.setToolbarStatusBar(this);
                } else {
                    setStatusBarColor(R.color.white);
                    StatusBarUtil.setToolbarStatusBarDarkFont(this, true);
                }
            } else {
                applyDefaultStatusBar();
            }
        } else {
            applyDefaultStatusBar();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (PermissionManager.getInstance().getListener() != null) {
            PermissionManager.getInstance().getListener().onFailed();
        }
    }

    @Override
    public void onUnReadCountChanged(int unReadCount) {
        // Zero hides the badge; any other value, including a negative one that updateUnreadBadge
        // also hides, goes to updateUnreadBadge.
        if (unReadCount == 0) {
            hideBadge();
        } else {
            updateUnreadBadge(unReadCount);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (PermissionManager.getInstance().getListener() != null) {
            // Re-checks that every permission in the granted list is actually held and reports
            // failure if one is missing.
            if (AcpUtils.hasPermissions(this, perms.toArray(new String[0]))) {
                PermissionManager.getInstance().getListener().onSuccess();
            } else {
                PermissionManager.getInstance().getListener().onFailed();
            }
        }
        // Runs after the listener is told, independent of which request code was granted.
        if (needsPermissionRetry) {
            needsPermissionRetry = false;
            viewModel.startDeviceActivator(this);
        }
    }

    private void loadDeviceToken() {
        // An empty string is passed on when no token has been stored.
        String token = SharedPreferenceUtil.getInstance().get("device_token_current", "");
        viewModel.bindDeviceToken(token);
    }

    private void updateUnreadBadge(int unReadCount) {
        // Zero or negative counts hide both badges.
        if (unReadCount <= 0) {
            hideBadge();
        } else {
            //设置未读消息个数
            binding.readCountText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtils.dp2px(15), DpUtils.dp2px(15));
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_navigation);
            // Puts the badge 5 dp right of the screen middle; on a 1080 px wide screen that is 540
            // px plus dp2px(5).
            layoutParams.leftMargin = (int) (DpUtils.getScreenWidth() / 2.0f) + DpUtils.dp2px(5);
            binding.readCountText.setLayoutParams(layoutParams);
            binding.readCountText.setGravity(Gravity.CENTER);
            // Counts of 10 or more show a single symbol instead of a number; the launcher badge
            // below still gets the exact count, e.g. 12.
            if (unReadCount > 9) {
                binding.readCountText.setText("┅");
            } else {
                binding.readCountText.setText(String.valueOf(unReadCount));
            }
            //更新icon上的未读消息个数
            ShortcutBadger.applyCount(this, unReadCount);
        }
    }

    /**
     * Builds a new ad object each time; called from init only, after the time checks.
     */
    private void initAd() {
        //声明并初始化一个InterstitialAd对象
        interstitialAd = new InterstitialAd(this);
        //在请求广告前，调用方应替换为开发者自己在华为联盟平台上申请的插屏广告位id
        interstitialAd.setAdId("YOUR_AD_ID");
        //加载广告
        loadInterstitialAd();
    }

    /**
     * The static Constant.switchFlag makes the wake-up screen open at most once while it stays
     * true. The device id must be in the intent and known to the SDK's cached device data,
     * otherwise nothing happens and the flag stays false.
     */
    private void openDoorbellWakeUp(Boolean isOffline) {
        LgUtil.logError("eeeeeeeeeeeeeeeeeeeeeeee    getCallPushMutableLiveData=" + Constant.switchFlag);
        if (Constant.switchFlag) return;
        String devId = getIntent().getStringExtra("device_id");
        String messageId = getIntent().getStringExtra(Constant.doorBellMessageId);
        String msgType = getIntent().getStringExtra(Constant.doorBellMsgType);
        String msgTime = getIntent().getStringExtra(Constant.doorBellMsgTime);

        if (!TextUtils.isEmpty(devId) && ThingHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
            // Only the message id and device id are passed on; the type and time extras read above
            // are not forwarded.
            ARouter.getInstance().build("/home/DoorbellWakeUpActivity").withString(Constant.doorBellMessageId, messageId).withString("device_id", devId).navigation();
            Constant.switchFlag = true;
        }
    }

    /**
     * Toolbar sits below the status-bar view at full width; the negative bottom margin lets the
     * next view overlap it by margin pixels, and the padding stays 15, 12, 15 and 40 dp whatever
     * the size.
     */
    private void setTopLayoutSize(int height, int margin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.bottomMargin = -margin;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.statusBarView);
        binding.toolBarLayout.setLayoutParams(layoutParams);
        binding.toolBarLayout.setPadding(DpUtils.dp2px(15), DpUtils.dp2px(12), DpUtils.dp2px(15), DpUtils.dp2px(40));
    }

    private void updateBackgroundByConfig() {
        // Mode 1 uses a fixed image; mode 2 picks a day image between today's 8:00 and 20:00
        // limits as DateUtils computes them, inclusive, and a night image otherwise; any other
        // mode falls back to the default gradient.
        if (Constants.connectMode == 1) {
            setTopLayoutSize(topBackgroundHeight, 0);
            binding.toolBarLayout.setBackgroundResource(R.drawable.icon_mifi_no_location);
            setStatusBarColor(R.drawable.icon_mifi_no_location_status);
        } else if (Constants.connectMode == 2) {
            setTopLayoutSize(topBackgroundHeight, 0);
            long currentTime = System.currentTimeMillis();
            if (currentTime >= DateUtils.getTodayHourMillis(8) && currentTime <= DateUtils.getTodayHourMillis(20)) {
                binding.toolBarLayout.setBackgroundResource(R.drawable.icon_day);
                setStatusBarColor(R.drawable.icon_day_status);
            } else {
                binding.toolBarLayout.setBackgroundResource(R.drawable.icon_night);
                setStatusBarColor(R.drawable.icon_night_status);
            }
        } else {
            applyDefaultStatusBar();
        }
    }

    // 支付
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdLogin(SingleNotAvailableBean notAvailable) {
        // Only events whose isAvailable() returns true open the dialog; null or false events are
        // ignored. Runs on the main thread because of ThreadMode.MAIN.
        if (notAvailable != null && notAvailable.isAvailable()) {
            DialogUtil.showLargeConfirmDialog(this, getString(R.string.package_service), getString(R.string.package_expired), new DialogOnListener() {
                @Override
                public void onCancel() {
                    LoadingUtil.hideLoading();
                }

                @Override
                public void onConfirm() {
                    // Confirm hides the loading view, then sends the event's message as a recharge
                    // code on a new thread.
                    LoadingUtil.hideLoading();
                    new Thread(() -> callTeleCom(notAvailable)).start();
                }

                private void callTeleCom(SingleNotAvailableBean bean) {
                    try {
                        TeleComSdkCall.requestRechargeCode(bean.getMessage(), MainActivity.this, 1, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure a warning about the card is shown in addition to the printed
                        // trace.
                        ToastUtil.showWarning(getString(R.string.card_not_exit));
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data for request code 200, the scanner's code, are handled.
        if (resultCode == RESULT_OK && data != null && requestCode == 200) {
            //获取华为HMS扫描结果数据模型
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            // The scanned text decides the action: a QR-login marker opens the login-confirm
            // screen, an https link asks for permissions and then starts device activation, and
            // anything else is sent as a recharge code.
            if (hmsScan != null && !TextUtils.isEmpty(hmsScan.originalValue)) {
                try {
                    if (hmsScan.originalValue.contains("tuyaSmart--qrLogin?")) {
                        // Takes the text after the first token=; e.g. "...qrLogin?token=ab12"
                        // gives "ab12". With no token= the index is out of range, which the catch
                        // turns into a scan error toast.
                        String token = hmsScan.originalValue.split("token=")[1];
                        User user = ThingHomeSdk.getUserInstance().getUser();
                        // Without a logged-in user the token is dropped without a message.
                        if (user != null) {
                            openScanExpireActivity(user.getPhoneCode(), token);
                        }
                    } else if (hmsScan.originalValue.startsWith("https://")) {
                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            };
                        }
                        PermissionUtils.getInstance().requestPermissions(MainActivity.this, this::refreshHomeData, permissions);
                    } else {
                        callTeleComAsync(hmsScan.originalValue);
                    }

                } catch (Exception e) {
                    ToastUtil.showWarning(getString(R.string.scan_tip_error));
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering to this destroyed activity; matches the register in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press goes to the view model, whose result decides whether the key counts as
        // consumed.
        return viewModel.handleBackKey(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the scanner only for request code 300 when the first two results are granted;
        // other codes are left to the base class via super.
        if (permissions != null && grantResults != null && grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && requestCode == 300) {
            ScanUtil.startScan(this, 200, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears all EventManager listeners each time this screen comes to the front, before
        // onPostInit runs.
        EventManager.getInstance().clearListener();
        onPostInit();
        // 释放多屏播放视图
        HashMap<String, PlayView> playViwes = PlayViewManager.getInstance().getPlayViews();
        if (playViwes != null && playViwes.size() > 0) {
            try {
                // Iterates over a copy of the keys and releases each PlayView's view model; an
                // exception stops the loop, but clearAll below still empties the manager.
                List<String> keys = new ArrayList<>(playViwes.keySet());
                for (String key : keys) {
                    playViwes.get(key).releaseViewModel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PlayViewManager.getInstance().clearAll();
        }
    }
}
