/*
 * Shows a bottom dialog that takes a Wi-Fi name and password and passes them to a
 * ClickAddWifiDialogListener. The base constructor runs onCreate, which binds the views, before
 * this constructor wires the clicks, subscribes to network and GPS LiveData, and fills the name
 * field. Every network or GPS emission reruns setSSID. setSSID reads the current SSID, shows or
 * hides the permission and no-Wi-Fi tips that share one TextView, and enables or dims the connect
 * row. Both the name watcher and setSSID write ssid, so connect sends whichever of them wrote
 * last.
 */
package com.calverex.smart.device.net.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.wifiutil.GpsLiveData;
import com.calverex.smart.device.net.ui.wifiutil.NetworkLiveData;
import com.calverex.smart.device.net.ui.wifiutil.NetworkUtils;
import com.calverex.smart.device.net.ui.wifiutil.PermissionUtil;
import com.calverex.smart.device.net.ui.wifiutil.Wifi;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * The context must be an Activity that is also a LifecycleOwner, because initObserver and
 * checkLocationPermission cast it to both.
 */
public class AddWifiDialog extends BaseBottomDialog {
    /**
     * initView assigns these view fields while the super constructor runs. An initializer on any
     * of them, even = null, would run after super returns and leave that field null.
     */
    private TextView tvCancel;
    private EditText etName;
    private EditText etPassword;
    private TextView tvConnect;
    private ClickAddWifiDialogListener listener;
    private ImageView ivEye;
    private ImageView ivLoading;
    /**
     * Starts false, meaning the password is masked. The first tap on the eye sets it to true and
     * shows the text.
     */
    private boolean passwordOn;
    private ImageView changeWifi;
    private LinearLayout llConnect;
    /**
     * Still null while onCreate and initView run, because it is assigned only after super returns.
     */
    private final Context context;
    private TextView permissionTip;

    /**
     * Written by the name watcher and by setSSID, then read when connect is sent.
     */
    private String ssid;

    public AddWifiDialog(@NonNull Context context, String buttonStr) {
        super(context);
        // Back and outside taps do not close the dialog. Only the cancel button does, and
        // setLoading can disable that button as well.
        setCancelable(false);
        this.context = context;
        // tvConnect is already bound here, because BaseBottomDialog's constructor has already
        // called onCreate.
        tvConnect.setText(buttonStr);
        initClick();
        initObserver();
        // First fill of the name field. The LiveData observers can run setSSID again once the
        // owner is active and they hold a value.
        setSSID();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Changing the input type moves the cursor, so both branches call setSelection to put it back
     * at the end.
     */
    private void togglePasswordVisibility(View view) {
        passwordOn = !passwordOn;
        if (!passwordOn) {
            ivEye.setImageResource(R.drawable.net_pool_password_off);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setSelection();
        } else {
            ivEye.setImageResource(R.drawable.net_pool_password_on);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            setSelection();
        }
    }

    /**
     * Does nothing when no listener is set. A non-empty password is sent at once. An empty one
     * opens a confirm dialog, and "" is sent only if the user confirms.
     */
    private void onConnectClicked(View view) {
        if (null != listener) {
            String pwd;
            if (!TextUtils.isEmpty(etPassword.getText())) {
                pwd = etPassword.getText().toString();
                listener.onClickConnect(ssid, pwd);
            } else {
                pwd = "";
                showNoPasswordDialog(pwd);
            }
        }
    }

    /**
     * The emitted value is ignored. Any network change just rereads the SSID and refreshes the
     * tips.
     */
    private void onNetworkChanged(Integer integer) {
        setSSID();
    }

    /**
     * Same as onNetworkChanged: turning GPS on or off changes whether the SSID can be read.
     */
    private void onGpsStateChanged(Boolean enabled) {
        setSSID();
    }

    /**
     * GPS being off is checked first and opens location settings. The app details page opens only
     * when GPS is on but permission is missing. When both checks pass, nothing happens.
     */
    private void checkLocationPermission() {
        if (!PermissionUtil.checkSystemGPSLocation(context)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityUtils.startActivity(
                    (Activity) context, intent, 0, false);
        } else if (!PermissionUtil.checkOneLocationPermission(context)) {
            // 打开设置app详情页
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", PermissionUtil.getPackageName(context), null));
            ActivityUtils.startActivity(
                    (Activity) context, intent, 0, false);
        }
    }

    /**
     * Runs from the constructor after initView has bound these views. Calling it earlier would hit
     * null views.
     */
    private void initClick() {
        changeWifi.setOnClickListener(view -> {
            Wifi.INSTANCE.openWifiSetting();
        });

        tvCancel.setOnClickListener(this::onCancelClicked);

        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Null text clears ssid and dims the connect row to 0.2 alpha.
                if (s == null) {
                    llConnect.setEnabled(false);
                    llConnect.setAlpha(0.2f);
                    ssid = null;
                } else {
                    ssid = s.toString();
                    // Uses the untrimmed text, while setSSID trims. For example, "  " enables the
                    // row here but disables it the next time setSSID runs.
                    llConnect.setAlpha(!TextUtils.isEmpty(ssid) ? 1f : 0.2f);
                    llConnect.setEnabled(!TextUtils.isEmpty(ssid));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivEye.setOnClickListener(this::togglePasswordVisibility);

        // The click is set on the whole row rather than on tvConnect, so llConnect.setEnabled
        // controls whether connecting is possible.
        llConnect.setOnClickListener(this::onConnectClicked);
    }

    /**
     * The observers follow the context's lifecycle, not the dialog's dismissal.
     */
    private void initObserver() {
        NetworkLiveData.getInstance().observe((LifecycleOwner) context, this::onNetworkChanged);
        GpsLiveData.getInstance().observe((LifecycleOwner) context, this::onGpsStateChanged);

    }

    private void initView() {
        // Goes through BaseBottomDialog.setContentView, which wraps the layout on tablets.
        setContentView(R.layout.net_pool_dialog_net_set);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        permissionTip = findViewById(R.id.permissionTip);
        tvConnect = findViewById(R.id.tv_connect);
        etName = findViewById(R.id.et_name);
        etPassword = findViewById(R.id.et_password);
        ivEye = findViewById(R.id.iv_password_eye);
        ivLoading = findViewById(R.id.iv_loading);
        changeWifi = findViewById(R.id.change_wifi);
        llConnect = (LinearLayout) findViewById(R.id.ll_connect);
        // Uses getContext() because the context field is not yet set while this runs.
        tvTitle.setText(getContext().getString(R.string.thing_net_pool_select_wifi));
    }

    private void setSelection() {
        // Acts only on non-empty text and places the cursor after the last character.
        if (!TextUtils.isEmpty(etPassword.getText())) {
            etPassword.setSelection(etPassword.getText().toString().length());
        }
    }

    private void showNoPasswordDialog(String pwd) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                "",
                getContext().getString(R.string.thing_net_pool_input_password_empty_tip),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Sends ssid as it is at the moment of confirming, together with the empty
                        // pwd.
                        listener.onClickConnect(ssid, pwd);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });


    }

    /**
     * Visibility follows isShow, but the text is rebuilt in both cases.
     */
    private void showNoPermissionTip(boolean isShow) {
        permissionTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        String txt = context.getString(R.string.wifi_permission_tips) + " " + context.getString(R.string.wifi_to_open_permission);
        // The text is trimmed and one space is appended. The link runs from the end of the tip up
        // to just before that space. For example, tip "Allow location" (14) and link "Open" give
        // "Allow location Open " (20), so the span covers 14 to 19, which is " Open".
        SpannableString spannableString = new SpannableString(txt.trim() + " ");
        int start = context.getString(R.string.wifi_permission_tips).length();
        // Handles the case where no link text is left. With an empty second string, start equals
        // length-1, so plain text is shown with no span.
        if (start >= spannableString.length() - 1) {
            permissionTip.setText(txt);
            return;
        }
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                showOpenLocationInfoDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the theme's M4 color without an underline.
                ds.setColor(ThingTheme.INSTANCE.getM4());
                ds.setUnderlineText(false);
            }

        }, start, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The movement method is needed for the ClickableSpan to receive taps. A highlight color
        // of 0 stops a tap from painting a background.
        permissionTip.setMovementMethod(LinkMovementMethod.getInstance());
        permissionTip.setHighlightColor(0);
        permissionTip.setText(spannableString);
    }

    /**
     * Uses the same permissionTip view as showNoPermissionTip and runs after it in setSSID. When
     * shown, it overwrites the permission tip. When isShow is false, it returns and leaves that
     * tip as it was.
     */
    private void showNoWifiTip(boolean isShow) {
        if (!isShow) {
            return;
        }
        permissionTip.setVisibility(View.VISIBLE);
        // Clearing the name fires the watcher, which sets ssid to "" and dims the row.
        etName.setText("");
        String txt = context.getString(R.string.thing_ez_current_no_wifi) + " " + context.getString(R.string.thing_permission_manager_go_settings);
        SpannableString spannableString = new SpannableString(txt.trim() + " ");
        int start = context.getString(R.string.thing_ez_current_no_wifi).length();
        if (start >= spannableString.length() - 1) {
            permissionTip.setText(txt);
            return;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Wifi.INSTANCE.openWifiSetting();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ThingTheme.INSTANCE.getM4());
                ds.setUnderlineText(false);
            }

        }, start, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        permissionTip.setMovementMethod(LinkMovementMethod.getInstance());
        permissionTip.setHighlightColor(0);
        permissionTip.setText(spannableString);
    }


    /**
     * Confirm leads to checkLocationPermission. Cancel does nothing.
     */
    private void showOpenLocationInfoDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
                getContext().getString(R.string.thing_simple_confirm_title),
                getContext().getString(R.string.wifi_to_open_permission_tip),
                getContext().getString(R.string.setup),
                getContext().getString(R.string.thing_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        checkLocationPermission();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    public interface ClickAddWifiDialogListener {
        void onClickConnect(String ssid, String pwd);
    }

    @Override
    protected void onCreate() {
        initView();
    }

    /**
     * The listener is read at click time, so it can be set after construction. While it is unset,
     * connect taps are ignored.
     */
    public void setClickAddWifiDialogListener(ClickAddWifiDialogListener listener) {
        this.listener = listener;
    }

    /**
     * While loading, both connect and cancel are disabled. Combined with setCancelable(false), the
     * dialog cannot be closed from the UI until loading is set back to false.
     */
    public void setLoading(boolean loading) {
        llConnect.setEnabled(!loading);
        tvCancel.setEnabled(!loading);
        ivLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setSSID() {
        ssid = Wifi.INSTANCE.currentSSID();
        boolean noWifiFlag = TextUtils.isEmpty(ssid);
        boolean noPermissionFlag = !PermissionUtil.checkGpsAndLocationPermission(context);
        showNoPermissionTip(noPermissionFlag);
        // The no-Wi-Fi tip shows only when there is no SSID and NetworkUtils reports not enabled.
        // If the SSID is empty but that check passes, for example because location permission is
        // missing, the typed name is kept.
        boolean noWLANFlag = noWifiFlag && !NetworkUtils.INSTANCE.isEnabled();
        showNoWifiTip(noWLANFlag);

        // Rewrites the field only when the SSID differs from the trimmed text, so text that
        // already matches keeps its cursor. setText fires the watcher, which copies ssid back.
        if (!noWifiFlag && !TextUtils.equals(ssid, etName.getText().toString().trim())) {
            etName.setText(ssid);
            etName.setSelection(ssid.length());
        } else if (noWifiFlag) {
            // With no SSID, the typed name becomes ssid. That name may have just been cleared by
            // showNoWifiTip.
            ssid = etName.getText().toString();
        }
        // The row is enabled and drawn at full alpha only when the trimmed name is not blank.
        llConnect.setEnabled(!TextUtils.isEmpty(etName.getText().toString().trim()));
        llConnect.setAlpha(TextUtils.isEmpty(etName.getText().toString().trim()) ? 0.2f : 1f);
    }
}
