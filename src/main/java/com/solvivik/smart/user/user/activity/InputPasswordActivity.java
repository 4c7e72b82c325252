/*
 * Password entry step after a code was verified. For password reset it shows a confirm field and
 * resets the password on this screen. For other account types it forwards the entered password and
 * the code to the register-finish route. Both fields call validatePassword on every change, which
 * enables the button and records the password. The button click then picks the path by
 * accountType, and results come back through the user and code-message LiveData, which hide the
 * button's loading state.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityPasswordInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/user/inputPassword")
public class InputPasswordActivity extends BaseActivity<ActivityPasswordInputBinding, LoginViewModel> {
    private int accountType;
    private String password;
    /**
     * find() succeeds when a letter is followed somewhere by a digit, or a digit by a letter, so
     * the text must hold at least one of each. For example, "abc123" and "1a" match, while
     * "abcdef" and "123456" do not.
     */
    private final Pattern passwordPattern = Pattern.compile(".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");
    /**
     * Receives the text of whichever field changed. Outside 6 to 20 characters the button is
     * disabled and password is left as it was. Inside that range, reset mode also needs the
     * confirm field to equal the password field, and password takes the new text whether or not
     * the button ends up enabled.
     */
    private void validatePassword(String text) {
        if(text.length() >= 6 && text.length() <= 20) {
            Matcher matcher = passwordPattern.matcher(text);
            if (accountType == ActionType.RESET_PASSWORD.getType()) {
                binding.loginButton.setEnabled(text.length() >= 6 && text.length() <= 20 && matcher.find()
                        && binding.confirmPwdEdit.getText().equals(binding.pwdEdit.getText()));
            }else{
                binding.loginButton.setEnabled(text.length() >= 6 && text.length() <= 20
                        && matcher.find());
            }

            password = text;
        } else {
            binding.loginButton.setEnabled(false);
        }

    }
    private void onNextClick(String accountName, String countryCode, String code, View view) {
        binding.loginButton.showLoading();
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            // Reset sends the current text of pwdEdit, while the other path sends the stored
            // password value.
            viewModel.resetPassword(accountName, countryCode, code, binding.pwdEdit.getText(), this);

        } else {
            ARouter.getInstance().build("/user/registerFinish")
                    .withString("CountryCode", countryCode)
                    .withString("AccountName", accountName)
                    .withString("code", code)
                    .withString("reset_password", password)
                    .withInt("ACCOUNT_TYPE", accountType)
                    .navigation(this);
        }
    }

    private void onResultReceived(String result) {
        binding.loginButton.hideLoading();
    }

    private void onUserResult(User user) {
        binding.loginButton.hideLoading();
        if (user != null) {
            // Home is opened only when a user comes back, and a null user only ends the loading
            // state.
            NavigationUtil.openHomeActivity(user);
        }
    }


    @Override
    public void init() {
        StatusBarUtil.fitToolbarStatusBarDark(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        initStatusBar();

        Intent intent = getIntent();
        String countryCode = intent.getStringExtra("CountryCode");
        String accountName = intent.getStringExtra("AccountName");
        String code = intent.getStringExtra("code");


        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            binding.confirmPwdEdit.setVisibility(View.VISIBLE);
            binding.confirmLine.setVisibility(View.VISIBLE);
            binding.tipText.setVisibility(View.GONE);
        }else {
            binding.pwdEdit.setHintText(getString(R.string.password));

        }

        binding.pwdEdit.setOnTextChange(this::validatePassword);
        binding.confirmPwdEdit.setOnTextChange(this::validatePassword);
        binding.loginButton.setOnClickListener(view -> onNextClick(accountName, countryCode, code, view));
        viewModel.getUserLiveData().observe(this, this::onUserResult);
        viewModel.getCodeMessageLiveData().observe(this, this::onResultReceived);

    }

    @Override
    public ActivityPasswordInputBinding createBinding(LayoutInflater inflater) {
        return ActivityPasswordInputBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

}
