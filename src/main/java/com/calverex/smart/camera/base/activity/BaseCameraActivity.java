package com.calverex.smart.camera.base.activity;

import android.os.Bundle;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Base of the camera panel screens: the camera's device id comes in the intent under
 * "extra_camera_uuid".
 */
public class BaseCameraActivity extends BaseActivity {
    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
    }
}
