/*
 * Shows the alarm interval options as a selectable list on top of BaseListActivity and passes each
 * checked item to CameraMotionAlarmInterValPresenter. The presenter is built in onCreate from
 * mDevId, a field this class uses but does not declare. It receives the activity both as context
 * and as its view, and then follows the activity's pause, resume and destroy calls.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraMotionAlarmInterValPresenter;

public class CameraMotionAlarmInterValActivity extends BaseListActivity {

    /**
     * Static factory for the launch intent. The camera id is stored under extra_camera_uuid, which
     * is the key every activity in this package uses.
     */
    public static Intent getCameraMotionAlarmInterValActivityIntent(String uuid, Context ctx) {
        Intent intent = new Intent(ctx, CameraMotionAlarmInterValActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    private CameraMotionAlarmInterValPresenter mPresenter;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_alarm_interval);
    }

    /**
     * Clicks and switch toggles are ignored on this screen; only checked-item events reach the
     * presenter.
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
        // Called after super.onCreate returns, so mDevId is read only once the base class has run
        // its own onCreate.
        mPresenter = new CameraMotionAlarmInterValPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The null check skips the presenter if onCreate never got as far as creating it.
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
