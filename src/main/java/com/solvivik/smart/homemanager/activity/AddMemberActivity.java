/*
 * Form for inviting a member into the home whose id arrives as the "home_id" extra. The view model
 * first sets a default country code, which is shown in the country row. Tapping that row opens the
 * country picker with request code 100, and its result replaces both the shown text and the code
 * held in the view model. Tapping add sends the typed name, the account and the home id to the
 * view model, and a true value on its add-result stream closes the screen.
 */
package com.solvivik.smart.homemanager.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityAddMemberBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.viewmodel.AddMemberViewModel;

public class AddMemberActivity extends BaseActivity<ActivityAddMemberBinding, AddMemberViewModel> {

    /**
     * Both fields are read when the button is tapped, so edits made up to that moment are
     * included.
     */
    private void addMember(Long homeId, View v) {
        viewModel.addMember(binding.etName.getText().toString(), binding.etAccount.getText().toString(), homeId);
    }

    private void openCountrySelect(View v) {
        ARouter.getInstance().build("/user/SelectCountryActivity").navigation(this, 100);
    }

    private void onAddFinished(Boolean isAdd) {
        // A false value keeps the screen open with the typed input still in place.
        if (isAdd) {
            finish();
        }
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.add_member);
    }

    @Override
    public void init() {
        viewModel.initDefaultCountryCode();
        // Falls back to -1 when the extra is missing, and that value is passed on to addMember as
        // it is.
        Long homeId = getIntent().getLongExtra("home_id", -1);
        // 国家/地区 点击跳转
        binding.selectCountryView.tvTitle.setText(getString(R.string.login_choose_country));
        binding.selectCountryView.getRoot().setOnClickListener(this::openCountrySelect);

        binding.btnAdd.setOnClickListener(v -> {
            addMember(homeId, v);
        });
        viewModel.getAddSucceeded().observe(this, this::onAddFinished);
        // Must run after initDefaultCountryCode, because it shows the code that call sets.
        binding.selectCountryView.tvSubTitle.setText(getString(R.string.default_country) + "+" + viewModel.getCountryCode());
    }

    @Override
    public ActivityAddMemberBinding createBinding(LayoutInflater inflater) {
        return ActivityAddMemberBinding.inflate(inflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; the country code shown and the
        // one held by the view model are both taken from "CountryRegion".
        if (data != null && requestCode == 100) {
            String countryName = data.getStringExtra("CountryName");
            viewModel.setCountryCode(data.getStringExtra("CountryRegion"));
            binding.selectCountryView.tvSubTitle.setText(countryName + "+" + data.getStringExtra("CountryRegion"));
        }
    }
}
