/*
 * Camera-mode selection screen. The static factory puts the device id into the launch intent,
 * onCreate creates a CameraWorkModePresenter from mDevId, and checked-state changes are the only
 * user input forwarded. The presenter follows pause, resume and destroy. Pause and resume are
 * skipped when no presenter exists, while destroy calls it directly.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraWorkModePresenter;

public class CameraWorkModeActivity extends BaseListActivity {
    private CameraWorkModePresenter mPresenter;

    public static Intent gotoCameraWorkModeActivityIntent(String devId, Context context){
        Intent intent = new Intent(context, CameraWorkModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_camera_mode);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate. The unguarded onChecked and onDestroy depend on this
        // assignment.
        mPresenter = new CameraWorkModePresenter(CameraWorkModeActivity.this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown runs before the base class destroys the activity.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mPresenter != null){
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mPresenter != null){
            // The presenter resumes before the base class does.
            mPresenter.onResume();
        }
        super.onResume();
    }
}
