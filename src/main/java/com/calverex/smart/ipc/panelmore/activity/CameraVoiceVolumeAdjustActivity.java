/*
 * Device-sound settings screen whose switch, click and progress events go by item id to a
 * CameraVoiceVolumeAdjustPresenter, while checked events are ignored. The presenter is made in
 * onCreate from mDevId and follows the activity's pause, resume and destroy. Every resume also
 * rebuilds the setting list through updateSettingList.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraVoiceVolumeAdjustPresenter;

public class CameraVoiceVolumeAdjustActivity extends BaseListActivity implements OnItemOperateListener {
    private CameraVoiceVolumeAdjustPresenter mPresenter;

    public static Intent getGotoVoiceVolumeAdjustActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraVoiceVolumeAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_device_sound);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitched(id, isChecked);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onProgressChanged(String formula, int progress) {
        // formula and the progress value are handed to the presenter unchanged.
        mPresenter.onProgressChanged(formula, progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraVoiceVolumeAdjustPresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // No null check is made here or in resume and destroy, so each of them relies on onCreate
        // having built the presenter.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Here the base resume runs first, then the presenter. The list is rebuilt every time the
        // screen returns to the foreground.
        super.onResume();
        mPresenter.onResume();
        mPresenter.updateSettingList();
    }

}
