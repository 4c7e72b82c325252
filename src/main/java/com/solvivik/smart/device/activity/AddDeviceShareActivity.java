/*
 * Screen for sharing a device with another account: the user types an account name, may pick a
 * country or region in a separate activity, and triggers onRightClick to ask the view model to
 * share. The picked region comes back through onActivityResult under request code 100, which
 * passes the region code to the view model and shows the country name. When the view model's share
 * result reports success, the screen returns RESULT_OK to its caller and closes.
 */
package com.solvivik.smart.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityAddDeviceShareBinding;
import com.solvivik.smart.device.viewmodel.DeviceShareViewModel;

public class AddDeviceShareActivity extends BaseActivity<ActivityAddDeviceShareBinding, DeviceShareViewModel> {

    @Override
    public String getToolBarTitle() {
        return getString(R.string.device_share);
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.done));
        setTitleBarVisible(true);

        binding.regionItem.tvTitle.setText(R.string.app_region);
        binding.regionItem.tvSubTitle.setText(R.string.default_country);

        //获取共享设备结果
        viewModel.getAddResult().observe(this, this::handleShareResult);
        binding.regionItem.getRoot().setOnClickListener(this::onSelectCountryClick);
    }

    @Override
    public ActivityAddDeviceShareBinding createBinding(LayoutInflater inflater) {
        return ActivityAddDeviceShareBinding.inflate(inflater);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without returned data the region shown and sent stays as it was.
        if (data == null) {
            return;
        }
        // Request code 100 matches the one used in onSelectCountryClick; resultCode is not
        // checked, so any returned Intent under this code is applied.
        if (requestCode == 100) {  //选择国家地区
            String countryName = data.getStringExtra("CountryName");
            String countryRegion = data.getStringExtra("CountryRegion");
            //设置国家地区代码
            viewModel.setCountryCode(countryRegion);
            binding.regionItem.tvSubTitle.setText(countryName);
        }
    }

    //分享设备
    @Override
    public void onRightClick(View v) {
        String name = binding.etAccount.getText().toString();
        viewModel.shareDevice(name);
    }


    //选择国家地区
    private void onSelectCountryClick(View view) {
        // Launching for a result with code 100 routes the picked country back to onActivityResult.
        ARouter.getInstance().build("/user/SelectCountryActivity").navigation(this, 100);
    }


    //分享结果回调
    private void handleShareResult(Boolean success) {
        // Only success is acted on; a false result leaves the screen open.
        if (success) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
