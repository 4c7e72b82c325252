/*
 * Shows the users a device is shared with: remark name, mobile number and a round avatar that
 * falls back to a default head image. Swipe is enabled on each bind. tvDelete is registered as a
 * child click, so the host's child-click listener handles deletes.
 */
package com.solvivik.smart.device.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class DeviceShareAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {
    public DeviceShareAdapter() {
        super(R.layout.item_device_share);
        addChildClickViewIds(R.id.tvDelete);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SharedUserInfoBean item) {
        ((SwipeMenuLayout)holder.itemView).setSwipeEnable(true);
        holder.setText(R.id.tvNickName,item.getRemarkName());
        holder.setText(R.id.tvPhoneNumb,item.getMobile());
        ImageView ivHeadImg = holder.getView(R.id.ivHeadImg);
        ImageLoader.getInstance().loadCircleImageWithPlaceholder(item.getIconUrl(),ivHeadImg,R.drawable.icon_default_user_head_mifei);;
    }
}
