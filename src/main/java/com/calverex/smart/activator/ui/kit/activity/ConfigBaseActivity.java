package com.calverex.smart.activator.ui.kit.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Base of the activation screens: shows the layout of getLayoutId and keeps the screen upright
 * unless isDefaultScreenOrientation says otherwise.
 */
public abstract class ConfigBaseActivity extends BaseActivity {

    public abstract int getLayoutId();

    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
    }
}
