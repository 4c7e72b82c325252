/*
 * Visitor-message duration screen. The static factory builds a launch intent carrying the device
 * id, and onCreate creates a DoorbellMessageLengthPresenter from mDevId. Checked-state changes are
 * forwarded to it when it exists. Switch and click callbacks do nothing, and on destroy the base
 * teardown runs before the presenter's.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellMessageLengthPresenter;

public class DoorbellMessageLengthActivity extends BaseListActivity {
    public static Intent gotoDoorbellMessageActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, DoorbellMessageLengthActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private DoorbellMessageLengthPresenter presenter;

    @Override
    public String getActivityTitle() {
        return getString(R.string.doorbell_visitor_vmsg_duration);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Guarded, so an event that arrives while presenter is still null is dropped instead of
        // failing.
        if (presenter != null) presenter.onChecked(id, isChecked);

    }

    @Override
    public void onClick(String id) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoorbellMessageLengthPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
    }
}
