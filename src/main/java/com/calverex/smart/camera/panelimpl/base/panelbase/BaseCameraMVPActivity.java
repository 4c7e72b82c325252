/*
 * Base for camera panel activities. Before the content view is set, it restores the device id,
 * attaches itself to ActivityUtils, checks the device and applies the subclass theme. While
 * resumed it listens for wired and Bluetooth headset changes and pauses other audio with
 * afChangeListener; onPause undoes both. When no device can be found, the camera screens are
 * finished through ActivityUtils.finishCamera and isExitDeviceBean is cleared. Subclasses provide
 * getCurrentThemeResId and use the helpers for loading dialogs, orientation and video view sizing.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.panelimpl.base.util.DensityUtil;
import com.calverex.smart.camera.panelimpl.base.util.SPHelper;
import com.calverex.smart.camera.panelimpl.base.util.StatusBarCompat;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.panel.api.R;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseMVPCompatActivity;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.WidgetUtils;

public abstract class BaseCameraMVPActivity<P extends IBasePresenter> extends BaseMVPCompatActivity<P> {

    private static final String TAG = "BaseCameraMVPActivity";

    /**
     * True from the end of onResume until onPause.
     */
    protected boolean isFront; //Activity is in foreground
    protected String mDevId;
    /**
     * Intent extra key that checkDevId reads the device id from.
     */
    String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    /**
     * Cleared by checkDevId whenever it finishes the camera screens; subclasses can check it,
     * since finishing does not stop the code that follows.
     */
    protected boolean isExitDeviceBean = true;

    /**
     * Headset plug receiver
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    /**
     * The same instance is passed to AudioUtils in onResume and onPause, so the pause and the
     * dispose calls match.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new OnCameraAudioFocusChangeListener();

    protected BaseCameraMVPActivity() {
    }

    private void registerHeadSetPlugListener() {
        // A new receiver is created on every resume; onPause unregisters it, so at most one is
        // active.
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    /**
     * With no id yet, the intent extra is required, and a missing extra or an unknown device
     * finishes the screens. With an id restored from saved state, an intent extra overrides it and
     * is checked, while without an extra the restored id is kept unchecked.
     */
    protected void checkDevId(){
        Intent intent = getIntent();
        if (mDevId == null) {
            if (intent != null && intent.getStringExtra(EXTRA_CAMERA_UUID) != null) {
                mDevId = intent.getStringExtra(EXTRA_CAMERA_UUID);
                DeviceBean beanCamera = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
                if (beanCamera == null) {
                    isExitDeviceBean = false;
                    // Execution continues after finishing; callers rely on isExitDeviceBean.
                    ActivityUtils.finishCamera();
                }
            } else {
                isExitDeviceBean = false;
                ActivityUtils.finishCamera();
            }
        } else {
            if (intent != null && intent.getStringExtra(EXTRA_CAMERA_UUID) != null) {
                mDevId = intent.getStringExtra(EXTRA_CAMERA_UUID);
                DeviceBean beanCamera = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
                if (beanCamera == null) {
                    isExitDeviceBean = false;
                    ActivityUtils.finishCamera();
                }
            }
        }
    }

    protected RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isVertical){
        RelativeLayout.LayoutParams params;
        if (isVertical) {
            int wi = getScreenWidth();
            // Portrait height is a 16:9 video plus 88dp; for example, a width of 1080 px gives
            // 1080*9/16 = 607 (integer division) plus dip2px(88).
            int hi = wi * 9 / 16 + DensityUtil.dip2px(88);

            params = new RelativeLayout.LayoutParams(0, 0);
            params.width = wi;
            params.height = hi;
        } else {
            // In landscape the video view fills its parent.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        return params;
    }

    public int getScreenHeight(){
        return WidgetUtils.getScreenHeight(this);
    }

    public int getScreenWidth(){
        return WidgetUtils.getScreenWidth(this);
    }

    public void gotoActivity(Intent intent){
        // Starts the activity for a result with request code 0.
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    @Override
    public void hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog();
    }

    protected void homeBack() {
        L.d(TAG, "homeback !!!!");
    }

    @Override
    public void initSystemBarColor() {
        // The status bar is set to a fixed dark colour regardless of theme.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    protected void initTheme(){
        // A value of 0 or below keeps the default theme.
        if (getCurrentThemeResId() > 0) {
            setTheme(getCurrentThemeResId());
        }
    }

    @Override
    protected void initToolbar() {
        // The toolbar is looked up only if a subclass or the base class has not set it already.
        if (mToolBar == null) mToolBar = findViewById(R.id.toolbar_top_view);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isAdaptTheme() {
        return false;
    }

    protected boolean operateWindowFullScreenFlag(){
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SPHelper is initialized with the application before super.onCreate runs.
        SPHelper.getSpHelper().init(this.getApplication());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachActivity in setContentViewBefore.
        ActivityUtils.detachActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        if (mHeadsetPlugReceiver != null) {
            try {
                // Any exception from unregistering, such as the receiver not being registered, is
                // ignored so onPause always reaches the audio release.
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception e) {
            }
        }
        AudioUtils.dispose(AppUtils.getContext(), afChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHeadSetPlugListener();
        // Sets the audio mode through AudioUtils, then pauses other playback using the focus
        // listener.
        AudioUtils.choiceAudioModel(AppUtils.getContext(), 0);
        AudioUtils.pauseMusic(AppUtils.getContext(), afChangeListener);
        isFront = true;
        L.d("Current ClassName: ", this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void setContentViewBefore(@Nullable Bundle savedInstanceState) {
        super.setContentViewBefore(savedInstanceState);
        // The restored id must be set before checkDevId, so a recreated activity keeps its device
        // when the intent has no extra.
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        ActivityUtils.attachActivity(this);
        // Attach runs before checkDevId, so finishCamera can act on this activity as well.
        checkDevId();
        initTheme();
    }

    @Override
    protected void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));

            // Without a listener, the navigation button behaves like the back key.
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }

        }
    }

    @Override
    public void showLoading() {
        // Shows the loading dialog with an empty message and the flag set to true.
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true);
    }

    protected void switchToLandscape() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    protected void switchToPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * get the custom theme resource.
     *
     * @return custom theme resource id
     */
    public abstract int getCurrentThemeResId();

    private static class OnCameraAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {

            // Every focus change is only logged; playback itself is not changed here.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                L.v(TAG, "Pause playback");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                L.v(TAG, "Stop playback");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                L.v(TAG, "Lower the volume");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                L.v(TAG, "Resume playback or Raise it back to normal");
            }
        }
    }

    /**
     * Calls homeBack when a close-system-dialogs broadcast carries reason "homekey", which the
     * system sends when the Home button is pressed.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {

        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            L.d(TAG, "intentAction =" + action);
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                L.d(TAG, "reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    homeBack();
                }
            }
        }
    }
}
