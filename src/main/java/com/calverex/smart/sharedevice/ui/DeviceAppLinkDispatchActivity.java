/*
 * Receives deep-link intents and sends each one to the first flow that claims it: first
 * AppLinkLogicFlow, then DeviceInvitationLogicFlow. If neither claims it, the activity finishes.
 * onCreate and onNewIntent send their intent through the same dispatch, so a running instance
 * handles new links as well.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.applink.AbsIntentFlow;
import com.calverex.smart.sharedevice.applink.AppLinkLogicFlow;
import com.calverex.smart.sharedevice.applink.DeviceInvitationLogicFlow;
import com.calverex.stencil.utils.PadUtil;

public class DeviceAppLinkDispatchActivity extends AppCompatActivity {

    private static final String TAG = DeviceAppLinkDispatchActivity.class.getSimpleName();

    private AbsIntentFlow mIntentFlow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is locked, landscape on tablets and portrait otherwise, on every API
        // level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(PadUtil.isPad() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sharedevice_activity_applink_dispatch_layout);

        // The window goes fullscreen after the content view is set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        L.d(TAG, "onCreate.");

        dispatchIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d(TAG, "onDestroy.");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d(TAG, "onNewIntent.");
        dispatchIntent(intent);
    }

    private void dispatchIntent(Intent intent) {
        // A null intent has nothing to dispatch, so the activity closes at once.
        if (null == intent) {
            finish();
            return;
        }

        // Each intent, a new one from onNewIntent included, is tested against its own flows.
        mIntentFlow = new AppLinkLogicFlow(intent, this);

        // handle runs only for a flow whose isConsume returned true for this intent.
        if (mIntentFlow.isConsume()) {
            mIntentFlow.handle(intent);
        } else {
            L.d(TAG, "to display dialog of device invitation");
            // The invitation flow is created only when the app-link flow declines, and it replaces
            // that flow in mIntentFlow.
            mIntentFlow = new DeviceInvitationLogicFlow(intent, this);

            if (mIntentFlow.isConsume()) {
                mIntentFlow.handle(intent);
            } else {
                L.i(TAG, " can not handle this deep link, finish.");
                // An intent that neither flow accepts ends the activity.
                finish();
            }
        }
    }

}
