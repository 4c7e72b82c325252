/*
 * Video-layout selection screen for one camera. The static factory builds the launch intent with
 * the device id, and onCreate creates a CameraVideoLayoutPresenter from mDevId. Only checked-state
 * changes are forwarded, and the switch and click callbacks are empty. The presenter is destroyed
 * with the activity when it exists, and pause and resume are not passed on.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraVideoLayoutPresenter;

public class CameraVideoLayoutActivity extends BaseListActivity {
    private CameraVideoLayoutPresenter mPresenter;

    public static Intent gotoCameraVideoLayoutActivity(String devId, Context context){
        Intent intent = new Intent(context, CameraVideoLayoutActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_video_layout);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Not guarded, so it expects onCreate to have set mPresenter.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraVideoLayoutPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null){
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
