/*
 * Shows scanned Bluetooth Device entries in item_blue rows; the base adapter calls convert for
 * each row it binds.
 */
package com.solvivik.module.connect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.Device;

import org.jetbrains.annotations.NotNull;

public class BluetoothDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public BluetoothDeviceAdapter() {
        super(R.layout.item_blue);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Device device) {
        // Each bind reads the name and address from the BluetoothDevice that the Device currently
        // wraps.
        holder.setText(R.id.tv_blue, device.getDevice().getName());
        holder.setText(R.id.tv_blue_addr, device.getDevice().getAddress());
    }
}
