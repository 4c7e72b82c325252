/*
 * List screen backed by a CameraTimeZoneSelectPresenter. Only checked-state changes reach the
 * presenter, while switch and click events do nothing. Unlike its siblings, it has no static
 * intent factory. The presenter is created in onCreate from mDevId and receives pause, resume and
 * destroy. Pause and resume are guarded against a missing presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraTimeZoneSelectPresenter;

public class CameraTimeZoneSelectActivity extends BaseListActivity {

    private CameraTimeZoneSelectPresenter mPresenter;


    private void initPresenter() {
        // Gets this activity as both context and view, plus the device id held by the base class.
        mPresenter = new CameraTimeZoneSelectPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {

        // Unlike pause and resume, this is not guarded, so it depends on initPresenter having run
        // in onCreate.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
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
