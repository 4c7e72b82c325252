package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Base of the camera panel screens: what must happen before the content is set (the device and
 * theme), then the screen builds its views.
 */
public abstract class BaseMVPCompatActivity<P extends IBasePresenter> extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentViewBefore(savedInstanceState);
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    protected void setContentViewBefore(@Nullable Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /** Whether the screen follows the app's theme. */
    protected boolean isAdaptTheme() {
        return true;
    }
}
