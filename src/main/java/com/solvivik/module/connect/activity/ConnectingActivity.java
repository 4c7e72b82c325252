/*
 * Runs the device search and connection step. init builds the device popup, starts the search
 * animation, initializes the view model's manager and then observes its device and connection
 * LiveData. Each discovered device is appended to the popup, tapping a row asks the view model to
 * connect that device, and a true connection result closes the screen. Both back paths ask the
 * view model for an exit dialog instead of leaving directly.
 */
package com.solvivik.module.connect.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.Device;
import com.solvivik.module.connect.databinding.ActivityConnectingBinding;
import com.solvivik.module.connect.view.DeviceListPop;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;

public class ConnectingActivity extends BaseActivity<ActivityConnectingBinding, ConnectViewModel> {
    private DeviceListPop deviceListPop;

    private void initListener() {
        this.viewModel.getDeviceLiveData().observe(this, device -> showDevice(device));
        this.viewModel.getConnectLiveData().observe(this, connected -> onConnectFinished(connected));
    }

    private void onConnectFinished(Boolean connected) {
        // Only true ends the activity; false leaves the search screen open.
        if (connected.booleanValue()) {
            finish();
        }
    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is resolved against the popup's own device list, because this listener is
        // attached to the popup's rows.
        Device device = this.deviceListPop.getDevice(position);
        this.viewModel.connectDevice(device);
    }

    /**
     * The popup is attached and shown only while it is not showing yet. addDevice runs for every
     * device regardless.
     */
    private void showDevice(Device device) {
        if (!this.deviceListPop.isShow()) {
            new XPopup.Builder(this).asCustom(this.deviceListPop);
            this.deviceListPop.show();
        }
        this.deviceListPop.addDevice(device);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public void init() {
        // The popup is created before initListener runs, because showDevice uses it on the first
        // device update.
        this.deviceListPop = new DeviceListPop(this, getString(R.string.device_connect));
        this.deviceListPop.setOnItemClickListener((adapter, view, position) -> onDeviceItemClick(adapter, view, position));
        this.binding.searchView.setColor(Color.parseColor("#30bbff"));
        this.binding.searchView.start();
        this.viewModel.initManager();
        initListener();
    }

    @Override
    public ActivityConnectingBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityConnectingBinding.inflate(layoutInflater);
    }

    @Override
    public void onBack(View view) {
        this.viewModel.showExitDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.binding.searchView.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep the default handling. Returning true for back consumes the event, so the
        // system does not finish the activity and only the exit dialog decides.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        this.viewModel.showExitDialog(this);
        return true;
    }
}
