package com.calverex.smart.device.sharedevice.matter.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.presenter.MatterDeviceSharePresenter;
import com.calverex.smart.device.sharedevice.matter.view.IMatterShareView;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Shares a Matter device (intent extra "devId") with another Matter app: shows the setup QR code and
 * code of a commissioning window the device opens, renewed every three minutes; "Refresh" asks for a
 * new one.
 */
public class MatterDeviceShareActivity extends BaseActivity implements IMatterShareView {

    private MatterDeviceSharePresenter mPresenter;
    private ImageView mQrCode;
    private TextView mSetupCode;
    private TextView mWifiName;
    private View mLayer;
    private TextView mLayerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matter_activity_device_share);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.thing_matter_shared_service));
        mQrCode = findViewById(R.id.iv_qr_code);
        mSetupCode = findViewById(R.id.tv_setup_code);
        mWifiName = findViewById(R.id.tv_wifi_name);
        mLayer = findViewById(R.id.ll_layer);
        mLayerText = findViewById(R.id.tv_layer_text);
        findViewById(R.id.btn_refresh).setOnClickListener(v -> mPresenter.refreshPassCode(true, true));
        mPresenter = new MatterDeviceSharePresenter(this, this);
        mPresenter.checkNetwork(false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void refreshWifiName(String wifiName) {
        runOnUiThread(() -> {
            mWifiName.setVisibility(TextUtils.isEmpty(wifiName) ? View.GONE : View.VISIBLE);
            mWifiName.setText(wifiName);
        });
    }

    @Override
    public void refreshLayerStatus(int status, String text) {
        runOnUiThread(() -> {
            mLayer.setVisibility(View.VISIBLE);
            mLayerText.setText(text);
        });
    }

    @Override
    public void refreshQrCode(Bitmap bitmap) {
        runOnUiThread(() -> {
            mLayer.setVisibility(View.GONE);
            mQrCode.setImageBitmap(bitmap);
        });
    }

    @Override
    public void refreshSetUpCode(String setupCode) {
        runOnUiThread(() -> mSetupCode.setText(setupCode));
    }

    @Override
    protected String getPageName() {
        return "MatterDeviceShareActivity";
    }
}
