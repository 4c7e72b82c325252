/*
 * Shows one on/off switch backed by the callSwitchStatus preference, which counts as on when it
 * has never been set. Each tap stores the opposite of the cached value. It then re-reads the
 * preference, redraws the switch image and calls the doorbell manager's init again, so the screen
 * and the manager follow the stored setting.
 */
package com.solvivik.smart.user.settings.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityCallSwitchBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.TextUtil;

/**
 * 描述        来电提醒开关
 */
public class CallSwitchActivity extends BaseActivity<ActivityCallSwitchBinding, BaseViewModel> {
    /**
     * Cache of the last value read in refreshSwitch; onSwitchClick inverts it, so refreshSwitch
     * must have run first, which init ensures.
     */
    private boolean callSwitchOn;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.frag_callswitch_str);
    }

    @Override
    public void init() {
        refreshSwitch();

        binding.tvSwitch.setOnClickListener(this::onSwitchClick);
    }

    private void refreshSwitch() {
        SharedPreferenceUtil prefUtil = SharedPreferenceUtil.getInstance();
        // With no stored value the switch shows as on.
        callSwitchOn = prefUtil.get(Constant.callSwitchStatus, true);

        int resId = callSwitchOn ? R.drawable.switch_on : R.drawable.switch_off;
        TextUtil.setRightDrawable(this, resId, binding.tvSwitch);
        // The manager is initialised on the first display and again after every toggle.
        IPCDoorBellManager.getInstance().init();
    }

    private void onSwitchClick(View view) {
        // The new value is written before refreshSwitch so that its read picks up the change.
        SharedPreferenceUtil.getInstance().put(Constant.callSwitchStatus, !callSwitchOn);
        refreshSwitch();
    }

    @Override
    public ActivityCallSwitchBinding createBinding(LayoutInflater inflater) {
        return ActivityCallSwitchBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
