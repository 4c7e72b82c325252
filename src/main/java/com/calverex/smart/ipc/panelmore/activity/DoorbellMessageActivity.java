/*
 * Doorbell visitor-message settings screen driven by a DoorbellMessageSettingPresenter. Switches
 * go to the presenter without a check. Clicks and slider changes go only when it exists, and
 * slider values arrive through onSeekChanged after the base class handles them. Checked events are
 * ignored. Each resume rebuilds the list with updateList, and on destroy the base teardown runs
 * before the presenter's.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellMessageSettingPresenter;

public class DoorbellMessageActivity extends BaseListActivity {


    public static Intent gotoDoorbellMessageSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, DoorbellMessageActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private DoorbellMessageSettingPresenter presenter;

    @Override
    public String getActivityTitle() {
        return getString(R.string.doorbell_vmsg_conf);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        // Unlike the other forwarders here, this has no null check, so it relies on onCreate
        // having set presenter.
        presenter.onSwitched(id, isChecked);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void onClick(String id) {
        if (presenter != null) {
            presenter.onClick(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoorbellMessageSettingPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        super.onProgressChanged(id, progress);
        if (presenter != null) presenter.onSeekChanged(id, progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No pause hook is forwarded on this screen. Resume only triggers the list refresh.
        if (presenter != null) presenter.updateList();
    }

}
