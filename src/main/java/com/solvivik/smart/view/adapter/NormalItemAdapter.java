package com.solvivik.smart.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.tuya.R;

import java.util.List;

/**
 * Rows of NormalListItemView: title, subtitle and the item's icon. With hasCheck the icon is a check
 * mark that shows on the visible item only; otherwise a row shows when its item is visible.
 */
public class NormalItemAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {

    private boolean hasCheck;

    public NormalItemAdapter(@Nullable List<? extends BaseItemBean> data) {
        super(R.layout.item_normal_list, (List<BaseItemBean>) data);
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_subtitle, item.getSubtitle());
        holder.setGone(R.id.tv_subtitle, item.getSubtitle() == null);
        if (hasCheck) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_icon, R.drawable.camera_ic_checked);
            holder.setVisible(R.id.iv_icon, item.isVisible());
        } else {
            holder.setImageResource(R.id.iv_icon, item.getIconRes());
            holder.itemView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        }
    }
}
