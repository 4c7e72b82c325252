/*
 * Shows a loading animation while a panel loads, and switches to an error view when a
 * PanelPreLoadErrorEventModel arrives on the SDK event bus. onCreate reads the optional group and
 * device ids from the intent and picks a dark or light Lottie animation. It then registers with
 * the event bus and adds an application-wide lifecycle callback that finishes this page once it is
 * paused. onDestroy undoes both registrations and clears the static has_pre_loading_showed flag.
 * From the error view the user can go back, open the device's "panelMore" route with the ids, or
 * retry, which calls PanelCallerServiceImpl.callRetry and hides the error view.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.panelcaller.event.PanelPreLoadErrorEvent;
import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.RNPanelUtils;
import com.calverex.stencil.base.activity.BaseActivity;

public class PanelCallerLoadingActivity extends BaseActivity implements PanelPreLoadErrorEvent {
    /**
     * Intent extra keys that startActivity writes and onCreate reads.
     */
    public static final String GROUP_ID = "groupId";
    public static final String DEV_ID = "devId";
    protected Long groupId;
    protected String devId;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onEditClick(View view) {
        goToDevDetail(groupId, devId);
    }

    /**
     * Routes only if at least one id is known. With groupId=5 and devId=null, the extras hold
     * group id 5 and a null device id.
     */
    private void goToDevDetail(Long groupId, String devId) {
        RNLog.i(getPageName(), "goToDevDetail groupId=" + groupId + ",devId=" + devId);
        if (groupId == null && TextUtils.isEmpty(devId)) {
            return;
        }
        Bundle extras = new Bundle();
        if (groupId != null) {
            extras.putLong("extra_panel_group_id", groupId);
        }
        extras.putString("extra_panel_dev_id", devId);
        extras.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(this, "panelMore").putExtras(extras));
    }

    /**
     * Each extra is added only when present, which is why onCreate must check for the group key
     * instead of trusting getLong.
     */
    public static void startActivity(Activity activity, Long groupId, String devId) {
        Intent intent = new Intent(activity, PanelCallerLoadingActivity.class);
        if (groupId != null) {
            intent.putExtra(GROUP_ID, groupId);
        }
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra(DEV_ID, devId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        RNLog.i(getPageName(), "finish");
    }

    @Override
    public void initSystemBarColor() {
        ThingBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // groupId and devId stay null when they were not passed.
        Bundle extras = getIntent().getExtras();
        // containsKey is needed because getLong returns 0 for a missing key, which would look like
        // group 0 instead of no group.
        groupId = extras != null && extras.containsKey(GROUP_ID) ? extras.getLong(GROUP_ID) : null;
        devId = extras != null ? extras.getString(DEV_ID) : null;
        RNLog.i(getPageName(), "onCreate");
        setContentView(R.layout.activity_panel_caller_loading);
        // Runs after setContentView because the HD subclass looks up a view in the inflated
        // layout.
        setLayoutParams();
        ThingSmartSdk.getEventBus().register(this);
        LottieAnimationView mLoadingAnimatorView = findViewById(R.id.panel_loading_anim_view);
        boolean currentDark = RNPanelUtils.isAppCurrentDark();
        if (currentDark) {
            mLoadingAnimatorView.setAnimation("loading_launchpage_dark.json");
        } else {
            mLoadingAnimatorView.setAnimation("loading_launchpage_light.json");
        }
        // Close the loading page as soon as it is paused
        callback = new MyActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activity == PanelCallerLoadingActivity.this) {
                    RNLog.i(getPageName(), "one-loading, onActivityPaused PanelCallerLoadingActivity");
                    finish();
                    has_pre_loading_showed = false;
                }
            }
        };
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
    /**
     * Kept so onDestroy can unregister the same callback from the Application.
     */
    private MyActivityLifecycleCallbacks callback = null;

    @Override
    protected void onDestroy() {
        RNLog.i(getPageName(), "onDestroy");
        super.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        has_pre_loading_showed = false;
        // Guards the case where onCreate did not reach the registration.
        if (callback != null) {
            getApplication().unregisterActivityLifecycleCallbacks(callback);
        }
    }

    /**
     * The event bus delivers this on the main thread, so the views can be changed directly.
     */
    @Override
    public void onEventMainThread(PanelPreLoadErrorEventModel bean) {
        RNLog.w(getPageName(), "one-loading onEventMainThread showError");
        showErrorView(bean);
    }

    @Override
    protected void onPause() {
        RNLog.i(getPageName(), "onPause");
        super.onPause();
    }

    /**
     * Empty hook called from onCreate; PanelCallerLoadingHDActivity overrides it to resize its
     * layout.
     */
    public void setLayoutParams() {

    }

    /**
     * Listeners are set again on each error event, and a repeated event simply replaces them. The
     * title shows bean.toString().
     */
    public void showErrorView(PanelPreLoadErrorEventModel bean) {
        LinearLayout mLinearLayout = findViewById(R.id.error_container);
        mLinearLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.panel_exception_back).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.panel_exception_edit).setOnClickListener(view -> onEditClick(view));
        findViewById(R.id.panel_exception_button).setOnClickListener(view -> {
            PanelCallerServiceImpl.callRetry();
            mLinearLayout.setVisibility(View.GONE);
        });
        ((TextView) findViewById(R.id.panel_exception_title)).setText(bean.toString());
    }

    @Override
    protected String getPageName() {
        return "PanelCallerLoadingActivity";
    }

    /**
     * Static, so all instances share it. This class only ever sets it to false, on pause and on
     * destroy.
     */
    public static boolean has_pre_loading_showed = false;
}
