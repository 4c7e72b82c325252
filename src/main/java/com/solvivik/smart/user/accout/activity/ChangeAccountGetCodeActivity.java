/*
 * Asks the user to confirm the account password before the account identifier is changed. The next
 * button is enabled only for 6 to 20 characters. Pressing it logs in through the view model with
 * the label's text, the user's phone code and the typed password. The user LiveData observer then
 * resets the button and, for a non-null user, opens InputNewAccountActivity and closes this
 * screen.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityChangeAccountGetCodeBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;
import com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity;
import com.solvivik.smart.utils.ToastUtil;

public class ChangeAccountGetCodeActivity extends BaseActivity<ActivityChangeAccountGetCodeBinding, ChangeAccountViewModel> {


    @Override
    public String getToolBarTitle() {
        return getString(R.string.change_mobile_phone_number);
    }

    @Override
    public void init() {
        getIntent().getIntExtra(Constant.type, 0);

        // A null user leaves the label empty and makes sendCode return without a request.
        User user = viewModel.getUser();
        if (user != null) {
            // This label holds the email, or the mobile number when there is none, and its text is
            // what gets verified and passed on as the title.
            binding.tvPhone.setText(!TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : user.getMobile());
        }
        binding.etPassword.setOnTextChange(password -> updateButtonState(password));
        binding.tvForgetPassword.setOnClickListener(v -> openResetPassword(v));
        // The user captured here is the one read at init, not a later value.
        binding.btnNext.setOnClickListener(v -> sendCode(user, v));
        viewModel.getUserLiveData().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                // Undoes the loading state set in sendCode; only a verified user leaves.
                binding.btnNext.setEnabled(true);
                binding.btnNext.hideLoading();
                if (user == null) {
                    return;
                }
                // finish removes this step from the back stack, so going back from the next screen
                // does not return to the password check.
                startActivity(new Intent(ChangeAccountGetCodeActivity.this, InputNewAccountActivity.class).putExtra("title", binding.tvPhone.getText().toString()));
                finish();
            }

        });
    }

    @Override
    public ActivityChangeAccountGetCodeBinding createBinding(LayoutInflater inflates) {
        return ActivityChangeAccountGetCodeBinding.inflate(inflates);
    }

    /**
     * 密码长度在6到20位之间时按钮才可用
     */
    private void updateButtonState(String password) {
        // For example, 5 characters disable the button, 6 enable it, and 21 disable it again.
        binding.btnNext.setEnabled(password.length() >= 6 && password.length() <= 20);
    }

    /**
     * 跳转到重置密码界面
     */
    private void openResetPassword(View view) {
        startActivity(new Intent(ChangeAccountGetCodeActivity.this, RegisterAndCodeLoginActivity.class).putExtra("ACCOUNT_TYPE", ActionType.RESET_PASSWORD.getType()));
    }

    /**
     * 提交密码
     */
    private void sendCode(User user, View view) {
        // An empty password shows an error toast and sends nothing.
        if (TextUtils.isEmpty(binding.etPassword.getText())) {
            ToastUtil.showErrorRes(R.string.input_password);
            return;
        }
        if (user == null) {
            return;
        }
        // The loading state and the disabled button block a second submit until the observer
        // re-enables the button.
        binding.btnNext.showLoading();
        binding.btnNext.setEnabled(false);
        viewModel.login(binding.tvPhone.getText().toString(), user.getPhoneCode(), binding.etPassword.getText(), null, ChangeAccountGetCodeActivity.this);

    }

}
