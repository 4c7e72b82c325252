/*
 * Talk-mode settings screen for one camera, built on the shared list base activity. The static
 * factory puts the device id into the launch intent, and onCreate builds a CameraTalkModePresenter
 * from mDevId. Only checked-state changes are forwarded, while switch and click events are
 * ignored. The presenter is destroyed with the screen, and no pause or resume hooks are passed on.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraTalkModePresenter;

public class CameraTalkModeActivity extends BaseListActivity {

    private CameraTalkModePresenter mPresenter;

    public static Intent getGotoTalkModeActivityIntent(String devId, Context context){
        Intent intent = new Intent(context, CameraTalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Forwarded without a null check, so this relies on onCreate having set mPresenter.
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraTalkModePresenter(CameraTalkModeActivity.this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        // Guarded, so teardown still reaches the base class when no presenter was created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
