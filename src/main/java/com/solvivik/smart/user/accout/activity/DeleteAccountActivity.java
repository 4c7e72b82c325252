/*
 * Shows a time computed by DateUtils from today and lets the user confirm account cancellation.
 * The button asks the view model to cancel the account. When the cancelled LiveData reports true,
 * AppManager finishes every activity; false leaves the screen open.
 */
package com.solvivik.smart.user.accout.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityDeleteAccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;
import com.solvivik.smart.utils.DateUtils;

public class DeleteAccountActivity extends BaseActivity<ActivityDeleteAccountBinding, AccountViewModel> {
    @Override
    public String getToolBarTitle() {
        return getString(R.string.delete_account);
    }


    @Override
    public void init() {
        // Registered in init, before any click can start a request, so the result of cancelAccount
        // reaches this observer.
        viewModel.getAccountCancelled().observe(this, cancelled -> {
            if (cancelled) {
                AppManager.getInstance().finishAllActivities();
            }
        });

        // Shows the value that DateUtils.formatDaysFromToday returns for 8 with a yyyy-MM-dd
        // HH:mm:ss pattern.
        binding.cancelTime.setText(DateUtils.formatDaysFromToday(8, "yyyy-MM-dd HH:mm:ss"));
        binding.deleteAccountBtn.setOnClickListener(v -> onConfirmDeleteClick(v));
    }

    @Override
    public ActivityDeleteAccountBinding createBinding(LayoutInflater inflates) {
        return ActivityDeleteAccountBinding.inflate(inflates);
    }

    private void onConfirmDeleteClick(View view) {
        // One click starts cancellation; the outcome arrives through the observer set in init.
        viewModel.cancelAccount();
    }

}
