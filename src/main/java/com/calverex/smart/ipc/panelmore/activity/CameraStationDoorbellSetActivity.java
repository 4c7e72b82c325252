/*
 * Hosts a settings screen on the shared list base activity and hands its user input and lifecycle
 * events to a CameraStationDoorbellPresenter. A static factory builds the launch intent that
 * carries the device id. onCreate builds the presenter from the inherited mDevId. Switch, click
 * and progress callbacks are passed through by id, while checked events are dropped.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraStationDoorbellPresenter;

public class CameraStationDoorbellSetActivity extends BaseListActivity {
    private CameraStationDoorbellPresenter mPresenter;

    /**
     * Callers start the screen with this intent; the device id goes under the same extra key that
     * the sibling screens use.
     */
    public static Intent getCameraStationDoorbellSetIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraStationDoorbellSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_doorbell_set);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitched(id, isChecked);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }


    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        mPresenter.onProgressChanged(id, progress);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate. The switch, click, progress and destroy callbacks use
        // mPresenter without a null check, so they rely on this assignment.
        mPresenter = new CameraStationDoorbellPresenter(CameraStationDoorbellSetActivity.this, this, mDevId);
    }

    @Override
    protected void onResume() {
        if (mPresenter != null) {
            // The presenter is told of the resume before the base class runs its own resume.
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
