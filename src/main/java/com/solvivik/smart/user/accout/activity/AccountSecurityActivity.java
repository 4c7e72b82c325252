/*
 * Shows the signed-in account's contact details and region, and routes to the phone,
 * change-password and delete-account screens. Account data comes from ThingHomeSdk's current user.
 * The region name is filled in later, once the view model's country list arrives.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountSecurityBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;

import java.util.List;

public class AccountSecurityActivity extends BaseActivity<ActivityAccountSecurityBinding, AccountViewModel> implements View.OnClickListener {
    @Override
    public String getToolBarTitle() {
        return getString(R.string.account_and_security);
    }

    @Override
    public void init() {
        binding.rlProfilePhone.setOnClickListener(this);
        binding.rlDeleteAccount.setOnClickListener(this);
        binding.rlModifyPwd.setOnClickListener(this);
        binding.rlEmail.setOnClickListener(this);
        showAccountInfo();
    }

    @Override
    public ActivityAccountSecurityBinding createBinding(LayoutInflater inflater) {
        return ActivityAccountSecurityBinding.inflate(inflater);
    }

    private void showAccountInfo() {
        User user1 = ThingHomeSdk.getUserInstance().getUser();
        // With no user, nothing is shown and the country list is not requested.
        if (user1 == null) {
            return;
        }

        // The phone row shows the email when it is non-empty, otherwise the mobile number.
        binding.tvProfilePhone.setText(!TextUtils.isEmpty(user1.getEmail()) ? user1.getEmail() : user1.getMobile());
        // Email label: the email when non-empty, otherwise the username if it contains '@',
        // otherwise the not-bound text.
        binding.tvEmail.setText(user1.getEmail() != null && user1.getEmail().length() >= 1 ? user1.getEmail() : (user1.getUsername().contains("@") ? user1.getUsername() : getString(R.string.not_bind)));

        viewModel.loadCountryList(this);
        viewModel.getCountryList().observe(this, countryBeans -> showCountryName(user1, countryBeans));
    }

    private void showCountryName(User user, List<CountryBean> countryBeans) {
        // The first country whose phone code equals the user's sets the location label; with no
        // match, the label keeps its text.
        for (CountryBean countryBean : countryBeans) {
            if (user.getPhoneCode().equals(countryBean.getPhoneCode())) {
                binding.tvAccountLocation.setText(countryBean.getCountryName());
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rl_profile_phone) {
            startActivity(new Intent(AccountSecurityActivity.this, AccountTipActivity.class).putExtra("ACCOUNT_TYPE", ActionType.BIND_MOBILE.getType()));
        } else if (id == R.id.rl_email || id == R.id.rl_account_location) {
            // 邮箱和地区不可点击跳转
        } else if (id == R.id.rl_modify_pwd) {
            // The password screen is opened by its ARouter path rather than by class.
            ARouter.getInstance()
                    .build("/user/change_password").navigation();
        } else if (id == R.id.rl_delete_account) {
            startActivity(new Intent(AccountSecurityActivity.this, DeleteAccountActivity.class));
        }
    }
}
