/*
 * First step of a password reset: shows which account the code will go to, asks the view model to
 * send a reset-password code when the button is pressed, and opens CodeInputActivity on success.
 * The account name and country code come from the launching intent and are passed on unchanged,
 * together with ActionType.RESET_PASSWORD, so the next screen knows which flow it is in.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityGetCodeBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.StatusBarUtil;

public class CodeGetActivity extends BaseActivity<ActivityGetCodeBinding, LoginViewModel>{

    /**
     * Loading is hidden for every result, but the screen moves on only when the result is exactly
     * "success". Any other message leaves the user here to try again. finish() removes this screen
     * so that going back from code input does not return to it.
     */
    private void navigateOnSuccess(String accountName, String countryCode, String result) {
        binding.btnLogin.hideLoading();
        if (result != null && result.equals("success")) {
            startActivity(new Intent(this, CodeInputActivity.class)
                    .putExtra("AccountName", accountName)
                    .putExtra("ACCOUNT_TYPE", ActionType.RESET_PASSWORD.getType())
                    .putExtra("CountryCode", countryCode));
            finish();
        }
    }

    private void sendCode(String accountName, String countryCode, View view) {
        binding.btnLogin.showLoading();
        // The region code is taken from the signed-in user's domain, so a user object must be
        // available from the SDK when the button is pressed.
        viewModel.sendCode(accountName, countryCode, ActionType.RESET_PASSWORD.getType(), ThingHomeSdk.getUserInstance().getUser().getDomain().getRegionCode());
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    @Override
    public void init() {
        StatusBarUtil.fitToolbarStatusBarDark(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        initStatusBar();
        String accountName = getIntent().getStringExtra("AccountName");
        String countryCode = getIntent().getStringExtra("CountryCode");
        // For countryCode "1" and accountName "5551234", the inserted text is "1-5551234".
        binding.tvDes.setText(String.format(getString(R.string.click_to_get_the_verification_code_which_will_be_sent_to_your_mobile_phone), countryCode + "-" + accountName));
        binding.btnLogin.setOnClickListener(view -> sendCode(accountName, countryCode, view));
        viewModel.getCodeMessageLiveData().observe(this, result -> navigateOnSuccess(accountName, countryCode, result));
        viewModel.getSendCodeFailedLiveData().observe(this, failed -> binding.btnLogin.hideLoading());

    }

    @Override
    public ActivityGetCodeBinding createBinding(LayoutInflater inflater) {
        return ActivityGetCodeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return "";
    }
}
