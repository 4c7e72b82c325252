/*
 * Lists received shares by their remark name. Both tvDelete and tvName are registered as child
 * clicks, so the host's listener must check the view id to tell a delete from a tap on the name.
 */
package com.solvivik.smart.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.solvivik.smart.device.R;

import org.jetbrains.annotations.NotNull;

public class MyReceiveShareAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {


    public MyReceiveShareAdapter() {
        super(R.layout.item_my_receive_share);
        addChildClickViewIds(R.id.tvDelete);
        addChildClickViewIds(R.id.tvName);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SharedUserInfoBean item) {
        holder.setText(R.id.tvName,item.getRemarkName());
    }
}
