/*
 * Shows the about screen: the local version, a privacy and user-agreement link line, an update
 * row, a contact row that copies an email address, and a switch whose state is kept in shared
 * preferences under Constant.adSwitchStatus. init reads the stored switch value, which defaults to
 * true, draws the icon and wires the listeners. Tapping the switch row flips the stored value and
 * the icon together, and tapping the update row runs CheckUpdateUtil.bindUpdateView again on the
 * same views.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAboutAppBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;

public class AboutAppActivity extends BaseActivity<ActivityAboutAppBinding, LoginViewModel> implements View.OnClickListener {

    /**
     * Cached switch state. toggleSwitch reloads it from preferences before each flip, so the
     * preference, not this field, decides the next state.
     */
    private boolean switchOn;

    private void updateSwitchImage(boolean on) {
        binding.ivSwitch.setImageResource(on ? R.drawable.switch_on : R.drawable.switch_off);
    }

    private void copyEmail(View view) {
        ToastUtil.showWarning(getString(R.string.thing_copied));
        SystemUtil.copyToClipboard(this, getString(R.string.infomation_email));
    }

    /**
     * Reads the current value first, then shows and stores its negation, so a stored true becomes
     * false on screen and in preferences. A missing key counts as true, so the first tap turns the
     * switch off.
     */
    private void toggleSwitch(View view) {
        switchOn = SharedPreferenceUtil.getInstance().get(Constant.adSwitchStatus, true);
        updateSwitchImage(!switchOn);
        SharedPreferenceUtil.getInstance().put(Constant.adSwitchStatus, !switchOn);
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    public void init() {
        switchOn = SharedPreferenceUtil.getInstance().get(Constant.adSwitchStatus, true);
        updateSwitchImage(switchOn);

        binding.llUpdate.setOnClickListener(this);
        // The local version name is inserted into the old_version format string.
        binding.tvOldVersion.setText(String.format(getString(R.string.old_version),CheckUpdateUtil.getLocalVersionName()));

        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacy.setText(PartClickUtil.buildTwoLinkText(this,"",
                " " + getResources().getString(R.string.and) + " ",
                getResources().getString(R.string.user_agreement),
                getResources().getString(R.string.privacy_policy_title),
                getResources().getColor(R.color.titleColor)));

        CheckUpdateUtil.bindUpdateView(this,binding.llUpdate,binding.tvNewVersion,binding.viewRedTip);

        binding.llInformation.setOnClickListener(this::copyEmail);
        binding.llAdSwitch.setOnClickListener(this::toggleSwitch);
    }

    @Override
    public ActivityAboutAppBinding createBinding(LayoutInflater inflater) {
        return ActivityAboutAppBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_update) {
            CheckUpdateUtil.bindUpdateView(this,binding.llUpdate,binding.tvNewVersion,binding.viewRedTip);
        }
    }

}
