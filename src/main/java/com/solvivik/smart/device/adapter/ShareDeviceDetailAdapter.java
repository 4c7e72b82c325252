/*
 * A read-only list of the devices in a share, each showing its name and icon. No child clicks are
 * registered; MyReceiveShareEditActivity fills it through setList.
 */
package com.solvivik.smart.device.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.DeviceShareBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class ShareDeviceDetailAdapter extends BaseQuickAdapter<DeviceShareBean, BaseViewHolder> {
    public ShareDeviceDetailAdapter() {
        super(R.layout.item_share_device_detail);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DeviceShareBean item) {
        holder.setText(R.id.tvName,item.getDeviceName());
        ImageView ivLogo = holder.getView(R.id.ivLogo);
        ImageLoader.getInstance().loadImage(item.getIconUrl(),ivLogo);
    }
}
