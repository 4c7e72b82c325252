/*
 * Adapter that shows each VideoListBean as an item_video_list row, with a rounded picture and its
 * title, using the list given at construction as its rows.
 */
package com.solvivik.smart.chat.chat.video.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
    public VideoListAdapter(List<VideoListBean> videoListBeans) {
        super(R.layout.item_video_list, videoListBeans);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, VideoListBean videoListBean) {
        ImageView ivVideoImage = holder.getView(R.id.ivVidoeImage);
        // Corners are 10dp converted to pixels, and icon_placeholder is the placeholder drawable.
        ImageLoader.getInstance().loadRoundedBitmap(videoListBean.getPicture(), ivVideoImage,
                DpUtils.dp2px(10.0F), R.drawable.icon_placeholder);
        holder.setText(R.id.tv_video_name, videoListBean.getTitle());
    }
}
