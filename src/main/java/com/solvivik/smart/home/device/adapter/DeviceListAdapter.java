/*
 * Renders a sectioned device list in which header rows and device rows come from the same
 * BaseDeviceBean list. The base section adapter sends header entries to convertHeader and device
 * entries to convert. Header rows show the section title. Device rows show the name, an online or
 * offline status with matching colour and ring drawable, and a remotely loaded icon.
 */
package com.solvivik.smart.home.device.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.utils.TextUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceListAdapter extends BaseSectionQuickAdapter<BaseDeviceBean, BaseViewHolder> {

    public DeviceListAdapter(List<BaseDeviceBean> list, int style) {
        // A style of 1 selects the grid row layout; any other value, such as 0 or 2, falls back to
        // the list layout.
        super(R.layout.item_device_head, style == 1 ? R.layout.item_device_grid : R.layout.item_device_list, list);
        // -99 is the section header type, -100 the normal item type
        this.addItemType(-99,R.layout.item_device_head);
        this.addItemType(-100,style == 1 ? R.layout.item_device_grid : R.layout.item_device_list);
        // Taps on the settings icon and the status text reach the adapter's child-click listener
        // rather than the row's item-click listener.
        this.addChildClickViewIds(R.id.ivSetting);
        this.addChildClickViewIds(R.id.tvStatus);
    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull BaseDeviceBean item) {
        helper.setText(R.id.tvName, item.getHeader());
        // The settings icon is visible exactly when the header text equals the localized
        // share_i_received string; every other section hides it.
        helper.setVisible(R.id.ivSetting, getContext().getResources().getString(R.string.share_i_received).equals(item.getHeader()));
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    protected void convert(@NotNull BaseViewHolder help, BaseDeviceBean item) {
        help.setText(R.id.tvName, item.getName());
        if (item.getIsOnline()) {
            help.setTextColorRes(R.id.tvStatus, R.color.c_48B59E);
            TextUtil.setLeftDrawable(getContext(),R.drawable.home_device_ring_selected,(TextView)help.getView(R.id.tvStatus));
            help.setText(R.id.tvStatus,getContext().getString(R.string.online));
        } else {
            help.setTextColorRes(R.id.tvStatus, R.color.c_C4C4C4);
            TextUtil.setLeftDrawable(getContext(),R.drawable.home_device_ring_normal,(TextView)help.getView(R.id.tvStatus));
            help.setText(R.id.tvStatus,getContext().getString(R.string.hs_device_offline));
        }


        // The icon URL is handed to the shared ImageLoader instance, which puts the result into
        // the ivLogo view.
        ImageView deviceImage = help.getView(R.id.ivLogo);
        ImageLoader.getInstance().loadImage(item.getIconUrl(), deviceImage);

    }
}
