/*
 * Confirms a scanned login QR code. When the screen is built, it reads the region and scan token
 * from the launching intent. The confirm button sends them, with the current home id, to the SDK's
 * QR-code authorization. An error reveals a hidden tip. Success shows a toast, finishes the screen
 * and posts a close_all event.
 */
package com.solvivik.module.connect.scane;

import android.view.LayoutInflater;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityScanExpireBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

public class ScanExpireActivity extends BaseActivity<ActivityScanExpireBinding, BaseViewModel> {

    @Override
    public void init() {
        StatusBarUtil.setTransparentDarkStatusBar(this);
        setStatusBarViewBackground(R.drawable.shape_scan_white);
        titleBar.setTitleColor(getResources().getColor(R.color.color_333333));
        titleBar.setLeftIcon(R.drawable.icon_scan_back);
        setTitleBarColor(getResources().getColor(R.color.white));
        String region = getIntent().getStringExtra("CountryRegion");
        String token = getIntent().getStringExtra(Constant.scanToken);
        // The tip is INVISIBLE rather than GONE, so it keeps its layout space; only the error
        // callback reveals it.
        binding.loginTipText.setVisibility(View.INVISIBLE);
        // Region and token are captured once, when the screen is built; if the intent lacks either
        // extra, null is passed on to the authorization call.
        binding.confirmButton.setOnClickListener(view -> authorizeWithHome(region, token, view));
        binding.cancelText.setOnClickListener(view -> finishActivity(view));
    }

    @Override
    public ActivityScanExpireBinding createBinding(LayoutInflater inflater) {
        return ActivityScanExpireBinding.inflate(inflater);
    }

    private void authorizeWithHome(String region, String token, View view) {
        // The home id is read at click time, not during init, so it reflects the manager's home at
        // the moment of confirming.
        long homeId = TuyaApiManager.getInstance().getHomeId();
        authorizeByQrCode(region, homeId, token);
    }

    private void finishActivity(View view) {
        finish();
    }

    private void authorizeByQrCode(String region, long homeId, String token) {
        // The button keeps loading until one of the two callbacks hides it.
        binding.confirmButton.showLoading();
        ThingHomeSdk.getUserInstance().QRcodeAuth(region, homeId, token, new IBooleanCallback() {
            @Override
            public void onError(String code, String error) {
                binding.confirmButton.hideLoading();
                binding.loginTipText.setVisibility(View.VISIBLE);
                LogUtils.i("code==" + code + "   error=" + error);
            }
            @Override
            public void onSuccess() {
                binding.confirmButton.hideLoading();
                ToastUtil.showWarning(getString(R.string.success));
                // The screen finishes before the close_all event is posted on the SDK event bus.
                finish();
                ThingSmartSdk.getEventBus().post(new ActivityCloseEventModel("close_all"));
            }
        });
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.scan_code_login);
    }
}
