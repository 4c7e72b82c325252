/*
 * Collects a new phone number and a verification code, then asks ChangeAccountViewModel to send a
 * code and later to change the phone. Text listeners on the two fields keep the submit button
 * enabled only while the phone has at least 11 characters and the code at least 4. A success
 * result from the view model starts a countdown, and each tick relabels the get-code view. An
 * update result of true closes the screen. All of the setup in init depends on the view model
 * returning a user; without one, no listener or observer is attached.
 */
package com.solvivik.smart.user.accout.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityInputNewaccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;
import com.solvivik.smart.utils.ToastUtil;

public class InputNewAccountActivity extends BaseActivity<ActivityInputNewaccountBinding, ChangeAccountViewModel> {

    /**
     * Runs as the code field changes. For example, a 4-character code with an 11-character phone
     * enables the button, while a 3-character code disables it whatever the phone holds.
     */
    private void updateButtonByCode(String code) {
        binding.btnDone.setEnabled(code.length() >= 4
                && binding.etNewPhone.getText().length() >= 11);
    }

    /**
     * Empty checks come first, so the view model is only called with both fields filled.
     */
    private void onSubmitClick(View v) {
        if (TextUtils.isEmpty(binding.etNewPhone.getText())) {
            ToastUtil.showMessage(getString(R.string.please_input_new_phone_number));
            return;
        }

        if (TextUtils.isEmpty(binding.etCode.getText())) {
            ToastUtil.showMessage(getString(R.string.input_code));
            return;
        }

        viewModel.changePhone(binding.etNewPhone.getText(), binding.etCode.getText());
    }

    /**
     * Checks only the phone length and ignores the code field.
     */
    private void onPhoneChanged(String phone) {
        binding.btnDone.setEnabled(phone.length() >= 11);
    }

    private void onFinishRequested(Boolean success) {
        if (success) {
            finish();
        }
    }

    /**
     * Every emission starts the countdown, whether it is true or false, because the value is never
     * read.
     */
    private void onRefreshRequested(Boolean refresh) {
        viewModel.startCountdown();
    }

    /**
     * Zero shows the resend label, and any other value is shown with an "s" suffix, so 42 becomes
     * "42s".
     */
    private void onCountdownChanged(Integer secondsLeft) {
        if (secondsLeft==0){
            binding.tvGetCode.setText(R.string.code_resend);
        }else {
            binding.tvGetCode.setText(secondsLeft+"s");
        }
    }

    private void updateButtonByPhone(String phone) {
        binding.btnDone.setEnabled(phone.length() >= 11
                && binding.etCode.getText().length() >= 4);
    }


    @Override
    public String getToolBarTitle() {
        return null;
    }


    @Override
    public void init() {
        // The label is set from the "title" extra before the user check, so it shows even when
        // init returns early.
        binding.tvPhone.setText(getIntent().getStringExtra("title"));
        User user = viewModel.getUser();
        if (user==null){
            return;
        }
        binding.btnDone.setEnabled(false);
        binding.btnDone.setOnClickListener(this::onSubmitClick);
        binding.etNewPhone.setOnTextChange(this::onPhoneChanged);

        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(binding.etNewPhone.getText())) {
                    ToastUtil.showMessage(getResources().getString(R.string.please_input_new_phone_number));
                    return;
                }
                // The request carries the user's phone code, the UPDATE_EMAIL action type and the
                // region code of the user's domain, all read from the user captured above.
                viewModel.sendCode(binding.etNewPhone.getText(),user.getPhoneCode(),
                        ActionType.UPDATE_EMAIL.getType(),user.getDomain().getRegionCode());
            }
        });

        viewModel.getCodeMessageLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Null and the literal "success" are ignored; any other message is shown as a
                // toast.
                if (message != null) {
                    if (!message.equals("success")) {
                        ToastUtil.showMessage(message);
                    }
                }
            }
        });
        viewModel.getUpdateResult().observe(this, this::onFinishRequested);
        viewModel.getSuccessResult().observe(this, this::onRefreshRequested);

        binding.etCode.setOnTextChange(this::updateButtonByCode);
        binding.etNewPhone.setOnTextChange(this::updateButtonByPhone);
        viewModel.getCountdownLiveData().observe(this,this::onCountdownChanged);
    }

    @Override
    public ActivityInputNewaccountBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityInputNewaccountBinding.inflate(layoutInflater);
    }

}
