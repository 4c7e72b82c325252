/*
 * Lists the motion-monitoring options on top of BaseListActivity. It differs from the
 * single-choice screens because all three list events (clicks, switch toggles and checked items)
 * are forwarded to MotionMonitorPresenter. The presenter is created in onCreate from mDevId, which
 * is inherited rather than declared here, and is paused, resumed and destroyed along with the
 * activity.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.MotionMonitorPresenter;

/*****
 * 配置活动跟踪 (Camera Motion Monitoring Configuration).
 */
public class CameraMotionMonitorActivity extends BaseListActivity {
    private MotionMonitorPresenter mPresenter;

    /**
     * Builds the launch intent, with the camera id under the key extra_camera_uuid.
     */
    public static Intent getGotoMovementCheckActivityIntent(String uuid, Context ctx) {
        Intent intent = new Intent(ctx, CameraMotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_alarm_detected_feature_list);
    }

    /**
     * Each row action goes straight to the presenter and keeps the same dps key, so the presenter
     * decides what every row does.
     */
    @Override
    public void onClick(String dps) {
        mPresenter.onClick(dps);
    }

    @Override
    public void onSwitched(String dps, boolean isChecked) {
        mPresenter.onSwitched(dps, isChecked);
    }

    @Override
    public void onChecked(String value, boolean isChecked) {
        mPresenter.onChecked(value, isChecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate, so mDevId is read once the base class's onCreate has
        // finished.
        mPresenter = new MotionMonitorPresenter(this, this, mDevId);

    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The guard skips the presenter call if onCreate did not create the presenter.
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
