/*
 * Shows a recording settings list built by BaseListActivity and forwards slider and switch changes
 * to a PlayBackSettingPresenter created for the inherited device id mDevId. Check and click events
 * are ignored, and the presenter is released in onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.PlayBackSettingPresenter;

/**
 * 录影设置页面
 */
public class PlayBackSettingActivity extends BaseListActivity {

    private PlayBackSettingPresenter presenter;
    private String TAG = PlayBackSettingActivity.class.getSimpleName();

    public static Intent gotoPlayBackSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, PlayBackSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.recording_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate, using mDevId, which this class does not declare and
        // inherits from BaseListActivity.
        presenter = new PlayBackSettingPresenter(this, this, mDevId);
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

    }

    @Override
    public void onProgressChanged(String parentDpCode, int value) {
        // A slider change passes the item's dp code and its new int value straight to
        // resetDpValue; switches use the boolean overload.
        if (presenter != null) {
            presenter.resetDpValue(parentDpCode, value);
        }
    }

    @Override
    public void onSwitched(String parentDpCode, boolean isSwitchOn) {
        if (presenter != null) {
            presenter.resetDpValue(parentDpCode, isSwitchOn);
        }
    }
}
