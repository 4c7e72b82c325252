/*
 * Lists the night-vision modes and passes each checked mode to CameraNightVisionModePresenter. The
 * presenter is built in onCreate from the inherited mDevId and gets this activity as both context
 * and view. The activity then relays its pause, resume and destroy calls to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraNightVisionModePresenter;

/**
 * 夜视模式（Night Vision Modes）
 */
public class CameraNightVisionModeActivity extends BaseListActivity {
    private CameraNightVisionModePresenter mPresenter;

    /**
     * Static factory for the launch intent, with the camera id stored under extra_camera_uuid.
     */
    public static Intent getGotoNightVisionModeActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraNightVisionModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_nightvision_mode);
    }

    /**
     * Clicks and switch toggles do nothing here; only onChecked reaches the presenter.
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
        // Created after super.onCreate, so mDevId is taken after the base setup.
        mPresenter = new CameraNightVisionModePresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The guard skips the presenter if onCreate ended before creating it.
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
