/*
 * Verification-code screen shared by login, mobile binding and other account actions, where the
 * ACCOUNT_TYPE extra selects what a completed code does. A view-model countdown drives the
 * description line, which offers a clickable resend link only when the count reaches zero.
 * Resending restarts the countdown and requests a new code. A completed code either logs in, binds
 * the mobile number, or is checked and then forwarded with the account details to the password
 * screen. Each outcome arrives through a LiveData observer registered in init.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.wrapper.api.ThingWrapper;
import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityCodeInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

@Route(path = "/user/codeInput")
public class CodeInputActivity extends BaseActivity<ActivityCodeInputBinding, LoginViewModel> {

    /**
     * Last completed code. It is set in onComplete and read when the check result arrives, so it
     * must be filled before getCodeCheckedLiveData fires.
     */
    private String verificationCode;

    private void onResendClick(int accountType, String accountName, String countryCode, String countryRegion, View view) {
        requestCode(accountType, accountName, countryCode, countryRegion);
    }

    /**
     * At zero the clickable builder from init is restored. Otherwise the text is rebuilt with no
     * click listener and the remaining seconds, so resending is not possible during the countdown.
     * For example, count 42 gives the account name, the resend label and "(42" + second_time_unit
     * + ")".
     */
    private void updateResendText(SpannableStringBuilder builder, String codeAlreadySend, String accountName, String codeResend, Integer count) {
        if (count == 0) {
            binding.tvCodeDes.setText(builder);
        } else {
            SpannableStringBuilder countdownText = PartClickUtil.buildClickableText(codeAlreadySend, "", accountName + "  " + codeResend + "(" + count + getString(R.string.second_time_unit) + ")",
                    getResources().getColor(R.color.titleColor), null);
            binding.tvCodeDes.setText(countdownText);
        }
    }

    private void onLoginSuccess(User user) {
        if (user != null) {
            // All open activities are closed before the home screen is started through the
            // implicit "home" action, so back cannot return to the login flow.
            AppManager.getInstance().finishAllActivities();
            ThingWrapper.onLogin();
            Intent intent = new Intent();
            intent.setAction("home");
            startActivity(intent);
        }
    }

    private void onBindResult(String result) {
        if ("success".equals(result)) {
            showBindSuccessDialog();
        }
    }

    /**
     * The countdown restarts before the request so the resend link is disabled at once. Binding
     * uses its own code request, and every other type goes through sendCode with the region.
     */
    private void requestCode(int accountType, String accountName, String countryCode, String countryRegion) {
        viewModel.startCountdown();
        showLoadingDialog();
        if (accountType == ActionType.BIND_MOBILE.getType()) {
            viewModel.fetchBindCode(accountName, countryCode);
        } else {
            viewModel.sendCode(accountName, countryCode, accountType,
                    countryRegion);
        }
    }

    private void onSendCodeResult(String result) {
        hideLoadingDialog();
        // A null result or "success" is silent. Any other string is treated as an error message
        // and shown as a toast.
        if (result != null && !result.equals("success")) {
            ToastUtil.showWarning(result);
        }
    }

    private void onAccountChecked(String countryCode, int accountType, String accountName, Boolean checked) {
        hideLoadingDialog();
        // Only a positive check moves on, and the loading dialog is hidden either way.
        if (checked) {
            ARouter.getInstance().build("/user/inputPassword")
                    .withString("CountryCode", countryCode)
                    .withInt("ACCOUNT_TYPE", accountType)
                    .withString("code", verificationCode)
                    .withString("AccountName", accountName)
                    .navigation(this);
        }
    }

    private void showBindSuccessDialog() {
        // Either dialog button closes this screen.
        DialogUtil.showLargeConfirmDialog(
                this,
                getString(R.string.tip),
                getString(R.string.bind_mobile_success_tip),
                new DialogOnListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }
        );
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        StatusBarUtil.fitToolbarStatusBarDark(this);
        initStatusBar();
        // Starting the countdown here hides the resend link from the start, and updateResendText
        // shows it again only when the count reaches zero.
        viewModel.startCountdown();

        String accountName = getIntent().getStringExtra("AccountName");
        String countryCode = getIntent().getStringExtra("CountryCode");
        String countryRegion = getIntent().getStringExtra("CountryRegion");

        final String codeAlreadySend = getString(R.string.code_already_send);
        final String codeResend = getString(R.string.code_resend);
        // A missing extra defaults to 0, which is then compared against the ActionType values
        // below.
        int accountType = getIntent().getIntExtra("ACCOUNT_TYPE", 0);
        binding.tvCodeDes.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = PartClickUtil.buildClickableText(codeAlreadySend, "", accountName + "  " + codeResend,
                getResources().getColor(R.color.titleColor), view -> onResendClick(accountType, accountName, countryCode, countryRegion, view));
        binding.tvCodeDes.setText(builder);
        viewModel.getCountdownLiveData().observe(this, count -> updateResendText(builder, codeAlreadySend, accountName, codeResend, count));
        viewModel.getCodeMessageLiveData().observe(this, result -> onSendCodeResult(result));
        binding.codeView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                verificationCode = code;
                // Login and binding submit directly and report back through the user and bind
                // LiveData. Any other type shows the loading dialog and waits for the code check.
                if (accountType == ActionType.LOGIN.getType()) {
                    viewModel.login(accountName, countryCode, null, code, CodeInputActivity.this);
                } else if (accountType == ActionType.BIND_MOBILE.getType()) {
                    viewModel.bindMobile(accountName, countryCode, code);
                } else {
                    showLoadingDialog();
                    viewModel.checkCode(accountName, countryCode, code, countryRegion, accountType);
                }

            }

            @Override
            public void onInput() {
            }
        });
        viewModel.getUserLiveData().observe(this, user -> onLoginSuccess(user));
        viewModel.getBindResultLiveData().observe(this, result -> onBindResult(result));
        viewModel.getCodeCheckedLiveData().observe(this, checked -> onAccountChecked(countryCode, accountType, accountName, checked));

    }

    @Override
    public ActivityCodeInputBinding createBinding(LayoutInflater inflater) {
        return ActivityCodeInputBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }


}
