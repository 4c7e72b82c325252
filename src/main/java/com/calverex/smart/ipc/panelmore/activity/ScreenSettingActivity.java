/*
 * Shows a screen settings list through BaseListActivity. Slider and switch changes are forwarded
 * with their dp code to ScreenSettingPresenter.resetDpValue, while check and click events do
 * nothing. The presenter is built for the inherited mDevId after super.onCreate and released in
 * onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.ScreenSettingPresenter;

/**
 * 屏幕设置页面
 */
public class ScreenSettingActivity extends BaseListActivity {

    private ScreenSettingPresenter presenter;
    private String TAG = ScreenSettingActivity.class.getSimpleName();

    public static Intent gotoScreenSettingActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, ScreenSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_setting_screen_set);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, using the inherited mDevId.
        presenter = new ScreenSettingPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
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
        if (presenter != null) {
            // Int values and boolean values go to separate resetDpValue overloads on the
            // presenter.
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
