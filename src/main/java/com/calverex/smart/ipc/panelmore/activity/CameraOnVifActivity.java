/*
 * Shows the ONVIF settings list and runs it through CameraOnVifPresenter. The presenter receives
 * clicks and switch toggles, and it can open other screens for a result through
 * gotoActivityWithResult. Those results return to onActivityResult, where the request code decides
 * what happens next. The mode and authentication screens trigger a data refresh whatever their
 * outcome, while the password screen leads to openOnVif only when it reports RESULT_OK.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnVifPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView;
import com.calverex.stencil.utils.ActivityUtils;

public class CameraOnVifActivity extends BaseListActivity implements ICameraOnVifView {

    /**
     * Request codes that link gotoActivityWithResult calls to the branches in onActivityResult, so
     * each code must stay distinct.
     */
    public static final int BACK_COD_CHANGE_PSW = 30001;
    public static final int BACK_COD_CHANGE_MODE = 30002;
    public static final int BACK_COD_CHANGE_AUTHENTICATION = 30003;


    public static Intent cameraOnVifActivityIntent(String uuid, Context ctx) {
        Intent intent = new Intent(ctx, CameraOnVifActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    CameraOnVifPresenter mPresenter;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_onvif);
    }

    @Override
    public void onClick(String dps) {
        mPresenter.onClick(dps);
    }

    @Override
    public void onSwitched(String dps, boolean isChecked) {
        // The presenter's method for switch toggles is onSwitch, not onSwitched.
        mPresenter.onSwitch(dps, isChecked);
    }

    @Override
    public void onChecked(String value, boolean isChecked) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraOnVifPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two checks run before the result-code test, so a cancelled mode or authentication
        // screen still refreshes the list.
        if (requestCode == BACK_COD_CHANGE_MODE) {
            mPresenter.refreshData();
            return;
        }
        if (requestCode == BACK_COD_CHANGE_AUTHENTICATION) {
            mPresenter.refreshData();
            return;
        }
        // Example: request 30001 that comes back with RESULT_CANCELED returns here, and openOnVif
        // is never called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case BACK_COD_CHANGE_PSW:
                mPresenter.openOnVif();
                break;
            default:
                break;
        }
    }

    @Override
    public void gotoActivityWithResult(Intent intent, int requestCode) {
        // Starts the screen through ActivityUtils with this activity as the caller, so its result
        // comes back to onActivityResult above.
        ActivityUtils.startActivityForResult(CameraOnVifActivity.this, intent, requestCode, 0, false);
    }
}
