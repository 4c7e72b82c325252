/*
 * Recharge screen that sends content either typed into a field or read from a scanned code to
 * TeleComSdkCall on a new background thread, with the result coming back through onRechargeResult
 * as a toast. The two scan buttons set scanMode to 3 or 2 and request permissions, then start the
 * scanner with request code 200, and onActivityResult forwards the scanned text. Two hidden tap
 * gestures also exist: three quick taps on the card image toggle the card-scan button, and three
 * taps on a hidden view show push device info.
 */
package com.solvivik.smart.user.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityTelecomServiceBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.telecom.RechargeListener;
import com.solvivik.smart.telecom.TeleComSdkCall;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.user.utils.CustomToast;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.ToastUtil;

@Route(path = "/user/TelecomServiceActivity")
public class TelecomServiceActivity extends BaseActivity<ActivityTelecomServiceBinding, LoginViewModel> implements RechargeListener {

    /**
     * Time of the first tap in the current countRapidTap series.
     */
    private long startTime;
    /**
     * Number of taps counted in the current countRapidTap series.
     */
    private int index;
    /**
     * Starts false, so the first toggle shows the card-scan button and the next one hides it.
     */
    private boolean isShowFlag;

    /**
     * 3 for the SSID scan or typed entry, 2 for the card scan; it is passed to the SDK, and
     * results are only shown while it is 2 or 3. Every path sets it before a recharge starts.
     */
    private int scanMode;

    /**
     * 0 means no tap series is in progress for onSecretTapClick.
     */
    private long lastClickTime;

    /**
     * Runs on a background thread. An exception is printed and its text is passed to the
     * listener on the main thread.
     */
    private void recharge(String rechargeContent, RechargeListener listener) {
        try {
            // Passes the current scanMode and this activity to the SDK, and null as the last
            // argument.
            TeleComSdkCall.requestRechargeCode(rechargeContent, TelecomServiceActivity.this, scanMode, listener, null);
        } catch (Exception e) {
            e.printStackTrace();
            // The hop to the main thread is needed because this method runs on the worker thread
            // started by startRechargeThread.
            AppExecutors.getInstance().getMainThread().execute(() -> listener.onRechargeResult(e.toString()));
        }
    }


    private void startScanCode() {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(0)
                .create();
        // Request code 200 is the one that onActivityResult handles.
        ScanUtil.startScan(TelecomServiceActivity.this, 200, options);
    }

    private void onSsidScanClick(View view) {
        scanMode = 3;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // From API 33, media-image access replaces the storage pair; the camera permission is
        // requested in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA};
        }
        PermissionUtils.getInstance().requestPermissions(TelecomServiceActivity.this, this::startScanCode, permissions);
    }
    private void onCardScanClick(View view) {
        scanMode = 2;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA};
        }
        PermissionUtils.getInstance().requestPermissions(TelecomServiceActivity.this, this::startCameraScan, permissions);
    }

    private void showCustomToast(String message) {
        CustomToast.showToast(TelecomServiceActivity.this, message);
    }

    private void onRechargeClick(View v) {
        String ssid = binding.etPassword.getText().toString();
        // Entries shorter than 19 characters are rejected; for example, 18 characters only shows
        // the warning.
        if (TextUtils.isEmpty(ssid) || ssid.length() < 19) {
            ToastUtil.showWarning(getResources().getString(R.string.please_input_sure_ssid));
            return;
        }
        try {
            // Mode 3 makes onRechargeResult display the outcome.
            scanMode = 3;
            startRechargeThread(ssid, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // Three taps within 3 seconds show the push info dialog
    private void onSecretTapClick(View view) {
        // The first tap only starts the series; it stores its time and sets the tag count to 1.
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
            binding.hideView.setTag(1);
            return;
        }

        // The tap count is kept in the view's tag, and a missing tag counts as 0.
        int tag = binding.hideView.getTag() == null
                ? 0
                : (int) binding.hideView.getTag();

        // The window is measured from the first tap because lastClickTime is not updated on later
        // taps; for example, taps at 0, 1000 and 2500 ms show the dialog. A late tap resets the
        // series without being counted.
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            int next = tag + 1;

            if (next >= 3) {
                DialogUtil.showLargeConfirmDialog(TelecomServiceActivity.this,
                        "", PushHelper.getDeviceInfo(), null);

                lastClickTime = 0;
                binding.hideView.setTag(0);
            } else {
                binding.hideView.setTag(next);
            }
        } else {
            lastClickTime = 0;
            binding.hideView.setTag(0);
        }
    }

    private void startCameraScan() {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(0)
                .create();
        ScanUtil.startScan(TelecomServiceActivity.this, 200, options);
    }


    private void onCountTapClick(View view) {
        countRapidTap();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.follow_your_heart_service);
    }

    @Override
    public void init() {
        binding.ivScan.setOnClickListener(this::onSsidScanClick);
        binding.ivHeavenScan.setOnClickListener(this::onCardScanClick);
        binding.tvQuery.setOnClickListener(this::onRechargeClick);
        binding.ivCard.setOnClickListener(this::onCountTapClick);
        binding.hideView.setOnClickListener(this::onSecretTapClick);
    }

    @Override
    public ActivityTelecomServiceBinding createBinding(LayoutInflater inflater) {
        return ActivityTelecomServiceBinding.inflate(inflater);
    }


    /**
     * Each call starts a new thread, so repeated taps or scans can run in parallel.
     */
    public void startRechargeThread(String rechargeContent, RechargeListener listener) {
        new Thread(() -> recharge(rechargeContent, listener)).start();
    }

    // Three taps within 2 seconds toggle the card scan button
    public void countRapidTap() {
        // For example, taps at 0, 800 and 1500 ms toggle the button. A tap arriving after 2000 ms
        // sets the count back to 0 without counting, and the next tap starts a new series.
        if (index == 0) {
            startTime = System.currentTimeMillis();
        }
        index++;
        long endTime = System.currentTimeMillis();
        LgUtil.logError("heavenCardScan" +
                "   index=" + index +
                "   end - start=" + (endTime - startTime) +
                "   isShowFlag=" + isShowFlag);
        if (endTime - startTime <= 2000) {
            if (index >= 3) {
                binding.ivHeavenScan.setVisibility(isShowFlag ? View.GONE : View.VISIBLE);
                isShowFlag = !isShowFlag;
                index = 0;
            }
        } else {
            index = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one with no data, is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 200) {
            // The scanner puts its result under "SCAN_RESULT"; an empty value starts no recharge.
            HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
            if (scan != null && !TextUtils.isEmpty(scan.originalValue)) {
                try {
                    startRechargeThread(scan.originalValue, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRechargeResult(String rechargeMessage) {
        if (scanMode == 2 || scanMode == 3) {
            // Only a message equal to the card_not_exit string gets the custom toast, posted to
            // the main thread; any other message shows a warning toast.
            if (TextUtils.equals(getString(R.string.card_not_exit), rechargeMessage)) {
                AppExecutors.getInstance().getMainThread().execute(() -> showCustomToast(rechargeMessage));
            } else {
                ToastUtil.showWarning(rechargeMessage);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions == null || grantResults == null) {
            return;
        }

        // Both of the first two permissions must be granted; with fewer than two results nothing
        // happens.
        if (grantResults.length < 2
                || grantResults[0] != PackageManager.PERMISSION_GRANTED
                || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only request code 300 opens the scanner from here, using the same options and request
        // code as the scan buttons.
        if (requestCode == 300) {
            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(0)
                    .create();
            ScanUtil.startScan(TelecomServiceActivity.this, 200, options);
        }
    }
}
