/*
 * Presents the motion sensitivity levels as a list and hands the checked level to
 * CameraMotionSensitivityPresenter. The presenter is built in onCreate from the inherited mDevId
 * and is given the activity as both context and view. After that it only receives relayed
 * lifecycle calls: pause, resume and destroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMotionSensitivityPresenter;

public class CameraMotionSensitivityActivity extends BaseListActivity {

    /**
     * Returns the launch intent, carrying the camera id under extra_camera_uuid.
     */
    public static Intent getCameraMotionSensitivityActivityIntent(String uuid, Context ctx) {
        Intent intent = new Intent(ctx, CameraMotionSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    private CameraMotionSensitivityPresenter mPresenter;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }

    /**
     * Clicks and switch changes have no effect here; the sensitivity choice arrives only through
     * onChecked.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        // Runs after super.onCreate, so the inherited mDevId is read only after the base setup has
        // run.
        mPresenter = new CameraMotionSensitivityPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The null check avoids calling into a presenter that onCreate never created.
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
