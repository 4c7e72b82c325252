/*
 * Static description page for interactive mode; it only supplies the toolbar title and inflates
 * its layout, with nothing set up in init.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityInteractiveModeDesBinding;

public class InteractiveModeDesActivity extends BaseActivity<ActivityInteractiveModeDesBinding, BaseViewModel> {
    @Override
    public String getToolBarTitle() {
        return getString(R.string.interactive_mode_description);
    }

    @Override
    public void init() {

    }

    @Override
    public ActivityInteractiveModeDesBinding createBinding(LayoutInflater inflater) {
        return ActivityInteractiveModeDesBinding.inflate(inflater);
    }
}
