package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnvifModePresenter;

/**
 * 获取地址方式（IP 地址类型）
 */
public class CameraOnvifModeActivity extends BaseListActivity {


    private CameraOnvifModePresenter mPresenter;

    /**
     * Launch intent carrying the uuid under the shared extra key.
     */
    public static Intent getGotoOnvifModeActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context,CameraOnvifModeActivity.class);
        intent.putExtra("extra_camera_uuid",uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.onvif_ip_type_config);
    }

    /**
     * Only onChecked forwards anything, passing the chosen row value to the presenter.
     */
    @Override
    public void onClick(String dps) {

    }

    @Override
    public void onSwitched(String dps, boolean isChecked) {

    }

    @Override
    public void onChecked(String value, boolean isChecked) {
        mPresenter.onChecked(value,isChecked);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraOnvifModePresenter(this, this, mDevId);
    }

    /**
     * There are no pause or resume overrides here, so the presenter only sees creation and
     * destroy. It is null-checked because it is set only in onCreate.
     */
    @Override
    protected void onDestroy() {
        if(null!=mPresenter){
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
