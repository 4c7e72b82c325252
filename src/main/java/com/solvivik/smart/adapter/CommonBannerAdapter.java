/*
 * Shows shop banner entries as pages of a youth banner carousel: onCreateHolder inflates the item
 * layout as a full-size page, and onBindView loads each entry's picture into it through the shared
 * ImageLoader singleton, using the style fixed at construction.
 */
package com.solvivik.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

import java.util.List;

public class CommonBannerAdapter extends BannerAdapter<ShopBannerBean, CommonBannerAdapter.BannerViewHolder> {
    private final Context context;
    /**
     * Read on every bind: 1 gives 10dp corners and a click that opens the entry's link, while any
     * other value gives 24dp corners through the bounds loader and sets no listener.
     */
    private int style;

    public CommonBannerAdapter(List<ShopBannerBean> mDatas, Context context, int style) {
        super(mDatas);
        this.context = context;
        this.style = style;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public BannerViewHolder(@NonNull View view) {
            super(view);
            // The item layout must hold iv_banner, or imageView is null at bind.
            imageView = view.findViewById(R.id.iv_banner);
        }
    }

    private void openLink(ShopBannerBean shopBannerBean, View v) {
        AppUtil.openUrl(context, shopBannerBean.getLink());
    }

    @Override
    public void onBindView(BannerViewHolder holder, ShopBannerBean data, int position, int size) {
        // style 1: clickable banner that opens its link
        if(this.style == 1){
            ImageLoader.getInstance().loadRoundedBitmap(data.getPicture(), holder.imageView, DpUtils.dp2px(10.0F), R.drawable.icon_placeholder_banner);
            // Set again on each bind, so a recycled page opens its current entry's link.
            holder.imageView.setOnClickListener(v -> openLink(data, v));
        }
        else{
            ImageLoader.getInstance().loadRoundedBitmapWithBounds(data.getPicture(), holder.imageView, DpUtils.dp2px(24.0F), R.drawable.icon_placeholder_banner);
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        // Overrides the inflated layout's size so each page fills the carousel.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }
}
