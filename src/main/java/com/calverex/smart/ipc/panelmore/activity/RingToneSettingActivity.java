/*
 * Shows a ringtone settings list through BaseListActivity, backed by a RingToneSettingPresenter
 * created for the inherited device id. Item clicks and slider changes go to the presenter, while
 * switches and checks are ignored. The list is refreshed through the presenter on every resume.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.RingToneSettingPresenter;

public class RingToneSettingActivity extends BaseListActivity {
    private RingToneSettingPresenter presenter;

    public static Intent gotoRingToneSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, RingToneSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RingToneSettingPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_setting_ringtone_set);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.onDestroy();
        }
    }

    @Override
    public void onChecked(String parentDpCode, boolean isChecked) {

    }

    @Override
    public void onClick(String parentDpCode) {
        if(presenter != null){
            // The presenter receives only the clicked item's dp code.
            presenter.onClick(parentDpCode);
        }
    }

    @Override
    public void onSwitched(String parentDpCode, boolean isSwitchOn) {

    }

    @Override
    public void onProgressChanged(String parentDpCode, int value) {
        // The base handler runs first; then the presenter gets the dp code and the new value.
        super.onProgressChanged(parentDpCode, value);
        if (presenter != null) {
            presenter.resetDpValue(parentDpCode, value);
        }
    }

    @Override
    protected void onResume() {
        // onResume follows onCreate, so this runs once right after the presenter is built and
        // again each time the screen returns to the foreground.
        super.onResume();
        if (presenter != null) {
            presenter.updateList();
        }
    }
}
