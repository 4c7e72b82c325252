/*
 * Collects the Wi-Fi network name and password for device setup. initView requests location
 * permission if it is missing, fills the name and password fields from the current SSID and a
 * password saved per SSID, and registers a receiver for Wi-Fi state broadcasts. It also keeps the
 * confirm button enabled only while both fields are non-empty. Permission results, Wi-Fi picker
 * results and broadcasts all lead back to a refresh of the fields. Confirming stores the password
 * under the current SSID and moves on to ConnectTipActivity.
 */
package com.solvivik.module.connect.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.databinding.ActivityInputConnectPasswordBinding;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.WifiUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class InputConnectPasswordActivity extends BaseActivity<ActivityInputConnectPasswordBinding, ConnectViewModel> implements View.OnClickListener {
    /**
     * Created in initView and read by refreshWifiInfo, so refreshWifiInfo must not run before
     * initView has set it.
     */
    private WifiUtils wifiUtils;
    /**
     * Registered in initView and unregistered in onDestroy. It acts only on the two Wi-Fi state
     * actions; the RSSI changes the filter also admits fall through without effect.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        // "<unknown ssid>" clears the name field and leaves the error tip and password as they
        // are. Any other SSID hides the tip, shows the name and loads the password saved under it,
        // or an empty string when none is stored.
        private void updateSsidDisplay() {
            String ssid = InputConnectPasswordActivity.this.viewModel.getSsid();
            if ("<unknown ssid>".equals(ssid)) {
                InputConnectPasswordActivity.this.binding.wifiNameInput.setText("");
                return;
            }
            InputConnectPasswordActivity.this.binding.errorTip.setVisibility(View.GONE);
            InputConnectPasswordActivity.this.binding.wifiNameInput.setText(ssid);
            InputConnectPasswordActivity.this.binding.passwordInput.setText(SharedPreferenceUtil.getInstance().get(ssid, ""));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED") || intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                // A missing extra defaults to -1, which matches neither state handled below.
                int wifiState = intent.getIntExtra("wifi_state", -1);
                // Disabled shows the no-Wi-Fi tip. Enabled hides it and refreshes the fields three
                // seconds later, so the SSID is read after that delay rather than at broadcast
                // time. Other states, such as enabling or disabling, change nothing.
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    InputConnectPasswordActivity.this.binding.errorTip.setText(R.string.thing_ez_current_no_wifi);
                    InputConnectPasswordActivity.this.binding.errorTip.setVisibility(View.VISIBLE);
                }
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    InputConnectPasswordActivity.this.binding.errorTip.setVisibility(View.GONE);
                    InputConnectPasswordActivity.this.binding.wifiNameInput.postDelayed(() -> updateSsidDisplay(), 3000L);
                }
            }
        }
    };

    private void registerWifiReceiver() {
        // Called once from initView; onDestroy unregisters this same receiver instance, so the two
        // calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(this.wifiStateReceiver, intentFilter);
    }

    private void updateButtonState(String password) {
        // Password-side half of the enable rule: the button is enabled only when both the given
        // password and the current name field are non-empty, and its background switches to match.
        // For example, password "abc" with an empty name leaves it disabled.
        boolean enabled = (TextUtils.isEmpty(password) || TextUtils.isEmpty(this.binding.wifiNameInput.getText())) ? false : true;
        this.binding.button.setEnabled(enabled);
        this.binding.button.setBackground(enabled ? getResources().getDrawable(R.drawable.btn_selector) : getResources().getDrawable(R.drawable.btn_disable_shape));
    }

    private void showEmptyPasswordDialog() {
        // Both callbacks are empty, so the dialog only informs; the user stays here with the
        // password still empty.
        DialogUtil.showLargeConfirmDialog(this, getString(R.string.tip), getString(R.string.the_password_is_empty), new DialogOnListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    private void refreshWifiInfo() {
        // Resets the error tip, then handles two cases before filling the fields. With SSID
        // "<unknown ssid>" and Wi-Fi off, it shows the no-Wi-Fi tip and a dialog whose confirm
        // opens the system Wi-Fi picker with request code 100. Otherwise an SSID containing the
        // character 5, such as "Home_5G", shows the tips_content dialog, whose confirm also opens
        // the picker. onActivityResult handles code 100 by calling this method again.
        String ssid = this.viewModel.getSsid();
        this.binding.errorTip.setVisibility(View.GONE);
        if ("<unknown ssid>".equals(ssid) && !this.wifiUtils.isWifiEnabled()) {
            this.binding.errorTip.setVisibility(View.VISIBLE);
            this.binding.errorTip.setText(R.string.thing_ez_current_no_wifi);
            DialogUtil.showSafeConfirmDialog(this, getString(R.string.tip), getString(R.string.thing_ez_current_no_wifi), getString(R.string.cancel), getString(R.string.to_connect), new DialogOnListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    InputConnectPasswordActivity.this.startActivityForResult(intent, 100);
                }
            });
        } else if (ssid != null && ssid.contains("5")) {
            DialogUtil.showSafeConfirmDialog(this, getString(R.string.tip), getString(R.string.tips_content), getString(R.string.continue_text), getString(R.string.change_wifi), new DialogOnListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    InputConnectPasswordActivity.this.startActivityForResult(intent, 100);
                }
            });
        }
        // The lookup key is the raw SSID, so in the unknown case it reads whatever is stored under
        // "<unknown ssid>". The field is written only when the stored value differs from what is
        // shown.
        String savedPassword = SharedPreferenceUtil.getInstance().get(ssid, "");
        if (!savedPassword.equals(this.binding.passwordInput.getText().toString())) {
            this.binding.passwordInput.setText(savedPassword);
        }
        // A null SSID leaves the name field unchanged. Otherwise the name is shown only when Wi-Fi
        // is on and the SSID is known, and is cleared in every other case.
        if (ssid != null) {
            if (this.wifiUtils.isWifiEnabled() && !"<unknown ssid>".equals(ssid)) {
                this.binding.wifiNameInput.setText(ssid);
            } else {
                this.binding.wifiNameInput.setText("");
            }
        }
    }

    private void openRouterHelp(View view) {
        String country = getString(R.string.default_country);
        // Same country-based page choice as ConnectTipActivity, but this activity stays open, so
        // the user comes back here from the help page.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", country.equals("中国") ? "https://images.tuyacn.com/app/pAs/router_help.html" : "https://images.tuyacn.com/app/pAs/router_help_en.html"));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a permanent denial shows a dialog; an ordinary denial changes nothing here. Cancel
        // turns the error tip into clickable text that opens app settings, which responds to taps
        // because initView gave errorTip a LinkMovementMethod. Confirm opens the settings
        // directly.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            DialogUtil.showSafeConfirmDialog(this, getString(R.string.tip), getString(R.string.wifi_to_reopen_permission_location), getString(R.string.cancel), getString(R.string.go_to_setting), new DialogOnListener() {
                @Override
                public void onCancel() {
                    InputConnectPasswordActivity.this.binding.errorTip.setVisibility(View.VISIBLE);
                    InputConnectPasswordActivity.this.binding.errorTip.setText(PartClickUtil.buildClickableText(InputConnectPasswordActivity.this.getString(R.string.config_no_wifi_tips), "", InputConnectPasswordActivity.this.getString(R.string.wifi_to_open_permission), InputConnectPasswordActivity.this.getResources().getColor(R.color.main_theme_color), view -> openSettings(view)));
                }

                @Override
                public void onConfirm() {
                    AcpUtils.openAppSettings(InputConnectPasswordActivity.this);
                }

                private void openSettings(View view) {
                    AcpUtils.openAppSettings(InputConnectPasswordActivity.this);
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // 1000 is the request code initView passes to requestPermissions, so only that grant
        // refreshes the fields once location access is held.
        if (requestCode == 1000) {
            refreshWifiInfo();
        }
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public void init() {
        initView();
    }

    public void initView() {
        this.wifiUtils = new WifiUtils(this);
        this.binding.button.setOnClickListener(this);
        this.binding.changeWifiIcon.setOnClickListener(this);
        // Both text views get LinkMovementMethod so the clickable spans built by PartClickUtil
        // respond to taps.
        this.binding.errorTip.setMovementMethod(LinkMovementMethod.getInstance());
        this.binding.descriptionStart.setMovementMethod(LinkMovementMethod.getInstance());
        this.binding.descriptionStart.setText(PartClickUtil.buildClickableText(getString(R.string.activator_wifi_input_des), "", getString(R.string.activator_wifi_setting_help), getResources().getColor(R.color.main_theme_color), view -> openRouterHelp(view)));
        // The request is only started here. refreshWifiInfo still runs right away with whatever
        // SSID is readable now, and onPermissionsGranted refreshes again later.
        if (!AcpUtils.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            AcpUtils.requestPermissions(this, getString(R.string.add_device_need_location_tip), 1000, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        }
        refreshWifiInfo();
        registerWifiReceiver();
        // Each field's listener checks its own new text plus the other field's current content, so
        // editing either field re-evaluates the same rule.
        this.binding.passwordInput.setOnTextChange(text -> updateButtonState(text));
        this.binding.wifiNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                boolean enabled = (TextUtils.isEmpty(text) || TextUtils.isEmpty(InputConnectPasswordActivity.this.binding.passwordInput.getText())) ? false : true;
                InputConnectPasswordActivity.this.binding.button.setEnabled(enabled);
                InputConnectPasswordActivity.this.binding.button.setBackground(enabled ? InputConnectPasswordActivity.this.getResources().getDrawable(R.drawable.btn_selector) : InputConnectPasswordActivity.this.getResources().getDrawable(R.drawable.btn_disable_shape));
            }
        });
        // The listeners above were added after refreshWifiInfo filled the fields, so that filling
        // did not update the button; this applies the rule once to the initial values.
        boolean enabled = (TextUtils.isEmpty(this.binding.passwordInput.getText()) || TextUtils.isEmpty(this.binding.wifiNameInput.getText())) ? false : true;
        this.binding.button.setEnabled(enabled);
        this.binding.button.setBackground(enabled ? getResources().getDrawable(R.drawable.btn_selector) : getResources().getDrawable(R.drawable.btn_disable_shape));
    }

    @Override
    public ActivityInputConnectPasswordBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityInputConnectPasswordBinding.inflate(layoutInflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 57 refreshes only when both location permissions are now held. Code 100,
        // which comes from the Wi-Fi picker launches in this class, always refreshes. Any other
        // code is ignored.
        if (requestCode == 57) {
            if (AcpUtils.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                this.binding.errorTip.setVisibility(View.VISIBLE);
                refreshWifiInfo();
                return;
            }
            return;
        }
        switch (requestCode) {
            case 100:
                refreshWifiInfo();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn) {
            // An empty password stops here with the informational dialog. Otherwise the password
            // is saved under the SSID the view model reports at click time, not under the name
            // field's text, and ConnectTipActivity replaces this screen.
            if (TextUtils.isEmpty(this.binding.passwordInput.getText())) {
                showEmptyPasswordDialog();
                return;
            }
            SharedPreferenceUtil.getInstance().put(this.viewModel.getSsid(), this.binding.passwordInput.getText().toString());
            startActivity(new Intent(this, ConnectTipActivity.class));
            finish();
        } else if (id == R.id.ivChangeWifi) {
            Intent intent = new Intent();
            // The picker's result returns as request code 100 and triggers refreshWifiInfo.
            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in initView, so broadcasts stop reaching this destroyed
        // activity's views.
        unregisterReceiver(this.wifiStateReceiver);
    }
}
