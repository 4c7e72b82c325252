package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraPanelMorePresenter;

/**
 * The camera's "more" panel (route "camera_panel_more", extra "extra_camera_uuid"): the settings
 * screens the camera supports and the cloud's items for it.
 */
public class CameraPanelMoreActivity extends BaseListActivity {
    private CameraPanelMorePresenter mPresenter;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_panel_more_title);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraPanelMorePresenter(this, this, mDevId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
