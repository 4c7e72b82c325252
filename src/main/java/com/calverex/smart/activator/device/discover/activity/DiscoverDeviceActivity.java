/*
 * Abstract activity base that hosts a single container view and adds fragments to it by tag.
 * addFragment wraps the fragment transaction, and onCreate calls the subclass hook only on a fresh
 * start. This lets the fragment manager restore existing fragments instead of adding duplicates.
 */
package com.calverex.smart.activator.device.discover.activity;

import android.os.Bundle;

import com.calverex.smart.activator.device.discover.R;
import com.calverex.smart.activator.ui.kit.activity.ConfigBaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;

/**
 * Base for discover screens. Subclasses supply their fragments through initFragment, which runs
 * during onCreate only when there is no saved state.
 */
public abstract class DiscoverDeviceActivity extends ConfigBaseActivity {


    /**
     * A null fragment is ignored. The tag is fragment.toString(). commitAllowingStateLoss lets the
     * add go through even after state has been saved, though that add may then be missing after a
     * later restore.
     */
    public void addFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_frame_layout_container,
                        fragment,
                        fragment.toString())
                .commitAllowingStateLoss();
    }

    public abstract void initFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager has already restored the earlier fragments, so
        // calling initFragment here would stack a second copy on top.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discover_device;
    }

}
