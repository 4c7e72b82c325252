/*
 * Fills each item_voice_list row with a voice service's device name and its icon, loaded from the
 * icon URL through the shared ImageLoader.
 */
package com.solvivik.smart.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.VoiceBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class VoiceTipAdapter extends BaseQuickAdapter<VoiceBean, BaseViewHolder> {
    public VoiceTipAdapter() {
        super(R.layout.item_voice_list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, VoiceBean item) {
        // Rows keep no state of their own; every bind rewrites both views from the VoiceBean.
        helper.setText(R.id.tv_voice_name, item.getDeviceName());
        ImageLoader.getInstance().loadImage(item.getIcon(), (ImageView) helper.getView(R.id.iv_voice_service));
    }
}
