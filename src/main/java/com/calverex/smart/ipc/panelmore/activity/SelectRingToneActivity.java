/*
 * Shows a ringtone choice list through BaseListActivity and forwards each check change, with the
 * item's dp code, to a SelectRingTonePresenter built for the inherited mDevId. Clicks and switch
 * changes are ignored, and the presenter is released in onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.SelectRingTonePresenter;

public class SelectRingToneActivity extends BaseListActivity {

    private SelectRingTonePresenter presenter;

    public static Intent gotoSelectRingToneActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, SelectRingToneActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SelectRingTonePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_ring_tune_select);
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
        if(presenter != null){
            // The check state reported by the list is passed to the presenter unchanged, together
            // with the dp code.
            presenter.onChecked(parentDpCode, isChecked);
        }
    }

    @Override
    public void onClick(String parentDpCode) {

    }

    @Override
    public void onSwitched(String parentDpCode, boolean isSwitchOn) {

    }
}
