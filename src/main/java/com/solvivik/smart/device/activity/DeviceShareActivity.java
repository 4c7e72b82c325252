/*
 * Lists the users a device is shared with, loaded through the view model's LiveData, and lets the
 * user remove a share or add a new one. Adding opens AddDeviceShareActivity with the device id
 * under request code 100, and any RESULT_OK result reloads the list.
 */
package com.solvivik.smart.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.DeviceShareAdapter;
import com.solvivik.smart.device.databinding.ActivityDeviceShareBinding;
import com.solvivik.smart.device.viewmodel.DeviceShareViewModel;

import java.util.List;

@Route(path = "/device/DeviceShareActivity")
public class DeviceShareActivity extends BaseActivity<ActivityDeviceShareBinding, DeviceShareViewModel> {
    /**
     * Created with the field so it exists before init attaches it to the list.
     */
    private DeviceShareAdapter shareAdapter = new DeviceShareAdapter();

    private void onAddShareClick(View view) {
        // The device id travels under the "device_id" extra; the request code is not checked when
        // the result returns.
        startActivityForResult(new Intent(this, AddDeviceShareActivity.class)
                .putExtra("device_id", viewModel.getDevId()), 100);
    }

    private void updateShareList(List shareList) {
        shareAdapter.setList(shareList);
    }

    private void onShareItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete child acts; the view model handles confirmation and removal for that
        // row's item.
        if(view.getId() == R.id.tvDelete) {
            viewModel.confirmDeleteShare(this, shareAdapter.getItem(position));
        }
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.device_share_str);
    }

    @Override
    public void init() {
        binding.shareList.setAdapter(shareAdapter);
        // The observer is registered before the load so the first result reaches the adapter.
        viewModel.getSharedUsers().observe(this, this::updateShareList);
        viewModel.loadSharedUsers();

        binding.addShareButton.setOnClickListener(this::onAddShareClick);
        shareAdapter.setOnItemChildClickListener(this::onShareItemChildClick);
    }

    @Override
    public ActivityDeviceShareBinding createBinding(LayoutInflater inflater) {
        return ActivityDeviceShareBinding.inflate(inflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            viewModel.loadSharedUsers();
        }
    }
}
