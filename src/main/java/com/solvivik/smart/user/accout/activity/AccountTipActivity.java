/*
 * Shows the mobile number of the view model's user. On button press it opens
 * ChangeAccountGetCodeActivity marked as a bind-mobile action. It only displays and forwards; no
 * account data changes here.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountTipBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;

public class AccountTipActivity extends BaseActivity<ActivityAccountTipBinding, ChangeAccountViewModel> {

    @Override
    public String getToolBarTitle() {
        return getString(R.string.phone);
    }


    @Override
    public void init() {
        binding.tvPhone.setText(viewModel.getUserBean().getMobile());

        binding.btnChange.setOnClickListener(v -> onBindMobileClick(v));
    }

    @Override
    public ActivityAccountTipBinding createBinding(LayoutInflater inflates) {
        return ActivityAccountTipBinding.inflate(inflates);
    }

    private void onBindMobileClick(View view) {
        // The action type travels as the ACCOUNT_TYPE extra, the same key AccountSecurityActivity
        // uses to open this screen.
        startActivity(new Intent(AccountTipActivity.this, ChangeAccountGetCodeActivity.class).putExtra("ACCOUNT_TYPE", ActionType.BIND_MOBILE.getType()));
    }
}
