/*
 * Shows the night-mode choices as a list and forwards the checked value to
 * CameraNightModePresenter. The presenter is created in onCreate using the inherited mDevId. It is
 * paused and resumed with the activity and destroyed before the activity's own onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraNightModePresenter;

/**
 * 夜视模式
 * Night vision mode
 */
public class CameraNightModeActivity extends BaseListActivity {
    private CameraNightModePresenter mPresenter;

    /**
     * Builds the launch intent; the camera id goes under the key extra_camera_uuid.
     */
    public static Intent getGotoNightModeActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context,CameraNightModeActivity.class);
        intent.putExtra("extra_camera_uuid",uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_night_vision);
    }

    /**
     * Clicks and switch toggles are ignored; this screen responds only to checked rows.
     */
    @Override
    public void onClick(String dps) {

    }

    @Override
    public void onSwitched(String dps, boolean isChecked) {

    }

    @Override
    public void onChecked(String value, boolean isChecked) {
        mPresenter.onChecked(value, isChecked);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so that mDevId is read after the base class has run its own
        // onCreate.
        mPresenter = new CameraNightModePresenter(this, this, mDevId);
    }


    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The null check skips the presenter if onCreate did not create it.
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }
}
