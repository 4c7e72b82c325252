/*
 * Changes the password with two fields, current and new. The done button is enabled only while
 * both hold 6 to 20 characters. Each watcher checks its own text and reads the other field.
 * Submitting sends both texts to the view model, and any emission of the password-changed LiveData
 * closes the screen.
 */
package com.solvivik.smart.user.user.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyPasswordBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.user.viewmodel.ModifyPasswordViewModel;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity<ActivityModifyPasswordBinding,ModifyPasswordViewModel>{

    @Override
    public String getToolBarTitle() {
        return getString(R.string.modify_pwd);
    }

    private void onNewPasswordChanged(String password){
        // For example, a current password of 8 characters with a new one of 5 keeps the button
        // disabled; typing a sixth character enables it.
        binding.doneButton.setEnabled(password.length() >= 6 && password.length() <= 20
                && binding.pwdEdit.getText().length() >= 6
                && binding.pwdEdit.getText().length() <= 20);
    }

    private void onPasswordChanged(String password){
        binding.doneButton.setEnabled(password.length() >= 6 && password.length() <= 20
                && binding.newPwdEdit.getText().length() >= 6
                && binding.newPwdEdit.getText().length() <= 20);
    }

    private void onSubmitClick(View v){
        viewModel.updatePassword(binding.pwdEdit.getText(),binding.newPwdEdit.getText());
    }

    private void onModifySuccess(Boolean modifySuccess){
        // The Boolean is not checked, so any emission closes the screen.
        finish();
    }

    @Override
    public void init() {
        // The button stays disabled until a watcher fires, because neither field is checked at
        // start.
        binding.doneButton.setEnabled(false);
        binding.pwdEdit.setOnTextChange(this::onPasswordChanged);
        binding.newPwdEdit.setOnTextChange(this::onNewPasswordChanged);
        binding.doneButton.setOnClickListener(this::onSubmitClick);
        viewModel.getPasswordChangedLiveData().observe(this,this::onModifySuccess);
    }

    @Override
    public ActivityModifyPasswordBinding createBinding(LayoutInflater inflater) {
        return ActivityModifyPasswordBinding.inflate(inflater);
    }
}
