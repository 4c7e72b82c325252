/*
 * Runs the splash and sign-in entry screen, which first requires privacy consent through a popup.
 * Once consent is stored, a signed-in user either sees a Huawei splash ad, at most once every 60
 * minutes, or moves straight on through proceedToNext. proceedToNext is reached from the ad
 * callbacks, a 10-second timeout and onStop. For a signed-in user it either starts the main screen
 * directly or asks LoginViewModel to load menus, whose LiveData result starts the main screen
 * through goToMain. Signed-out users get the login and register views, whose handlers navigate
 * through ARouter.
 */
package com.solvivik.smart.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityFlashBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.view.PrivacyPopupView;

@Route(path = "/user/FlashActivity")
public class FlashActivity extends BaseActivity<ActivityFlashBinding, LoginViewModel> {

    /**
     * Message code for the ad timeout; it is removed before each post and in onStop, so at most
     * one is pending.
     */
    private final int MSG_TIMEOUT = 1001;

    /**
     * Set on the first signed-in pass through proceedToNext and only ever set to true here, so a
     * second start of the main screen or a second menu load is skipped.
     */
    private boolean proceeded;

    /**
     * handleTimeout returns false, so after the callback the Handler's own handleMessage also
     * runs, which does nothing for a plain Handler.
     */
    private final Handler messageHandler = new Handler(msg -> handleTimeout(msg));

    /**
     * Initializes the Huawei ads SDK; init calls this just before loadSplashAd.
     */
    private void initHuaweiSdk() {
        HwAds.init(this);
        LgUtil.logDebug("FlashActivity initHuaweiSdk");
    }

    /**
     * Same first-present-key forwarding as ChangeLangueActivity's copy, except hw_link is passed
     * on as received, without Base64 decoding; it fills and returns the given intent.
     */
    private Intent copyLaunchExtras(Intent intent) {
        if (getIntent() == null) {
            return intent;
        }
        if (getIntent().hasExtra("custom")) {
            String customStr = getIntent().getStringExtra("custom");
            if (!TextUtils.isEmpty(customStr)) {
                intent.putExtra("custom", customStr);
            }
        } else if (getIntent().hasExtra("hw_link")) {
            String hwLink = getIntent().getStringExtra("hw_link");
            if (!TextUtils.isEmpty(hwLink)) {
                intent.putExtra("hw_link", hwLink);
            }
        } else if (getIntent().hasExtra("skipContent")) {
            String skipContent = getIntent().getStringExtra("skipContent");
            if (!TextUtils.isEmpty(skipContent)) {
                intent.putExtra("skipContent", skipContent);
            }
        } else if (getIntent().hasExtra("mi_link")) {
            String miLink = getIntent().getStringExtra("mi_link");
            if (!TextUtils.isEmpty(miLink)) {
                intent.putExtra("mi_link", miLink);
            }
        } else if (getIntent().hasExtra("FCM_link")) {
            String fcmLink = getIntent().getStringExtra("FCM_link");
            if (!TextUtils.isEmpty(fcmLink)) {
                intent.putExtra("FCM_link", fcmLink);
            }
        } else if (getIntent().hasExtra("shortcut_dev_id") && getIntent().hasExtra("url")) {
            String shortcutUrl = getIntent().getStringExtra("url");
            if ("thingSmart://pinned_shortcut".equals(shortcutUrl)) {
                String shortcutDevId = getIntent().getStringExtra("shortcut_dev_id");
                if (!TextUtils.isEmpty(shortcutDevId)) {
                    intent.putExtra("shortcut_dev_id", shortcutDevId);
                    intent.putExtra("url", shortcutUrl);
                }
            }
        }
        return intent;
    }

    /**
     * Maps the current configuration to a fixed orientation for the ad request; any value other
     * than landscape, including undefined, counts as portrait.
     */
    private int getOrientationForAd() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; // Landscape orientation.
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // Portrait orientation.
        }
    }

    private boolean isAdDue() {
        // Milliseconds since the epoch of the last ad, stored by init; 0 when nothing was saved.
        long lastShownTime = SharedPreferenceUtil.getInstance().get("lastShowTime", 0L).longValue();
        long currentTime = System.currentTimeMillis();

        // If the ad was never shown before, show it now
        if (lastShownTime == 0L) {
            return true;
        }

        // Show again once at least 60 minutes have passed
        return (currentTime - lastShownTime) / 1000L / 60L >= 60L;
    }

    /**
     * Only logs shown and clicked events; moving on after the ad is left to the load listener, the
     * timeout and onStop.
     */
    SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            // Callback when an ad is shown.
            LgUtil.logDebug("loadAd onAdShowed");
        }
        @Override
        public void onAdClick() {
            // Callback when an ad is clicked.
            LgUtil.logDebug("loadAd onAdClick");
        }
    };

    /**
     * Runs when the menu-loaded LiveData publishes: it notifies the wrapper of the login, then
     * starts the main screen with the forwarded launch extra.
     */
    private void goToMain(Boolean refresh) {
        ThingWrapper.onLogin();
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.solvivik.smart.home.activity.MainActivity");
        copyLaunchExtras(intent);
        startActivity(intent);
    }

    /**
     * Moves on after the timeout only while this window has focus; otherwise the timeout is
     * dropped, leaving onStop or an ad callback to continue.
     */
    private boolean handleTimeout(Message msg) {
        if (hasWindowFocus()) {
            proceedToNext();
        }
        return false;
    }

    /**
     * A failed load or a dismissed ad calls proceedToNext at once, while a loaded ad waits for
     * dismissal or the timeout.
     */
    private void loadSplashAd() {
        LgUtil.logDebug("FlashActivity loadAd");
        // Create an ad request to load an ad.
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
            // Callback when an ad is loaded.
            @Override
            public void onAdLoaded() {
                LgUtil.logDebug("loadAd onAdLoaded");
            }
            // Callback when an ad fails to load.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LgUtil.logDebug("loadAd onAdFailedToLoad");
                proceedToNext();
            }
            // Callback when an ad is dismissed.
            @Override
            public void onAdDismissed() {
                LgUtil.logDebug("loadAd onAdDismissed");
                proceedToNext();
            }
        };
        // Locks the screen to its current orientation, then requests the ad for that same
        // orientation.
        FlashActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        int orientation = getOrientationForAd();
        binding.splashAdView.setSloganResId(R.drawable.logo_mifi);
        SplashView splashView = findViewById(R.id.splash_ad_view);
        // Audio focus type for video splash ads.
        splashView.setAudioFocusType(1);
        splashView.load("YOUR_AD_SLOT_ID", orientation, adParam, splashAdLoadListener);
        // The timeout is posted after the load starts; whichever of timeout, failure or dismissal
        // comes first proceeds, and the proceeded flag makes later signed-in calls return early.
        messageHandler.removeMessages(MSG_TIMEOUT);
        messageHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 10000);
        binding.splashAdView.setAdDisplayListener(adDisplayListener);
    }

    /**
     * Without stored consent, it shows the sign-in views and a privacy popup that outside touches
     * cannot dismiss. Declining finishes the activity; accepting stores consent and starts the SDK
     * setup but does not itself call proceedToNext. With consent, a signed-in user gets the ad
     * when due; otherwise proceedToNext runs at once. The menu observer and version label are set
     * on every path.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        if (!SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false)) {
            binding.tvLogin.setVisibility(View.VISIBLE);
            binding.ivBg.setVisibility(View.VISIBLE);
            binding.tvRegister.setVisibility(View.VISIBLE);
            binding.rlAd.setVisibility(View.GONE);
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.dismissOnTouchOutside(false);
            BasePopupView confirmPopupView = new PrivacyPopupView(this, new DialogOnListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
                    BaseApplication.getInstance().initSdk();
                }
            });
            builder.asCustom(confirmPopupView);
            confirmPopupView.show();
        } else {
            if (ThingHomeSdk.getUserInstance().getUser() != null) {
                if (isAdDue()) {
                    long currentTime = System.currentTimeMillis();
                    // The time is saved before the ad loads, so a load that fails or times out
                    // still counts as shown for the next 60 minutes.
                    SharedPreferenceUtil.getInstance().put("lastShowTime", currentTime);
                    initHuaweiSdk();
                    loadSplashAd();
                } else {
                    proceedToNext();
                }
            } else {
                proceedToNext();
            }
        }
        // Completes the menu path of proceedToNext: once loadAppMenus publishes, goToMain starts
        // the main screen.
        viewModel.getMenuLoadedLiveData().observe(this,refresh -> goToMain(refresh));
        binding.tvVersionName.setText("V " + CheckUpdateUtil.getLocalVersionName());
    }

    public void login(View view) {
        ARouter.getInstance().build("/user/login").navigation();
    }

    @Override
    public ActivityFlashBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityFlashBinding.inflate(layoutInflater);
    }

    /**
     * Can run several times: ad callbacks, the timeout and onStop all call it. Only the first
     * signed-in call starts MainActivity or loads menus.
     */
    void proceedToNext() {
        // Nothing happens until consent is stored, so timeouts, ad callbacks or onStop while the
        // privacy popup is up are ignored.
        if (!SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false)) {
            return;
        }
        // Launch type from the intent, 0 when absent; only 1 starts the main screen directly, and
        // any other value loads menus first.
        int type = getIntent().getIntExtra(Constant.type, 0);
        // Sign-in is checked with isLogin here, while init checks getUser for null, so a user
        // object without a login lands in the signed-out branch.
        if (ThingHomeSdk.getUserInstance() != null && ThingHomeSdk.getUserInstance().isLogin()) {
            if (proceeded) {
                return;
            }
            proceeded = true;
            binding.contentView.setBackgroundColor(getResources().getColor(R.color.transparent));
            binding.tvLogin.setVisibility(View.GONE);
            binding.ivBg.setVisibility(View.GONE);
            binding.tvRegister.setVisibility(View.GONE);
            if(type==1){
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "com.solvivik.smart.home.activity.MainActivity");
                copyLaunchExtras(intent);
                startActivity(intent);
            }else {
                viewModel.loadAppMenus();
            }
        } else {
            // The signed-out branch is not guarded by proceeded, so each call shows the login,
            // register and background views again and hides the ad area.
            binding.tvLogin.setVisibility(View.VISIBLE);
            binding.ivBg.setVisibility(View.VISIBLE);
            binding.tvRegister.setVisibility(View.VISIBLE);
            binding.rlAd.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any pending timeout and moves on, so leaving the screen during the ad still
     * continues the flow once consent exists.
     */
    @Override
    protected void onStop() {
        super.onStop();
        messageHandler.removeMessages(MSG_TIMEOUT);
        proceedToNext();
    }

    /**
     * Opens the code screen with ACCOUNT_TYPE set to REGISTER's code, 1.
     */
    public void register(View view) {
        ARouter.getInstance().build("/user/register_code").withInt("ACCOUNT_TYPE", ActionType.REGISTER.getType()).navigation();
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

}
