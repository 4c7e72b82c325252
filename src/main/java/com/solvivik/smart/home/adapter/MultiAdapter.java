/*
 * Binds each DeviceBean to a multi-screen tile: a tile whose device id is null becomes an
 * add-video slot, and any other shows a placeholder icon, replaced by a saved snapshot when its
 * file exists.
 */
package com.solvivik.smart.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class MultiAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    private int[] iconResIds;

    public MultiAdapter() {
        super(R.layout.item_multi_screen);
        new HashMap<>();
        iconResIds = new int[]{R.drawable.icon_multi_one, R.drawable.icon_multi_two, R.drawable.icon_multi_three, R.drawable.icon_multi_four};
        addChildClickViewIds(R.id.ivMulti);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DeviceBean item) {
        ImageView iv = helper.getView(R.id.ivMulti);
        // Tag 1 marks an empty slot and 2 a bound device, so the ivMulti child-click handler
        // registered in the constructor can tell them apart.
        iv.setTag(item.devId == null ? 1 : 2);
        if (item.devId == null) {
            helper.setImageResource(R.id.ivMulti, R.drawable.icon_add_video);
        } else {
            // Position 5 gives index 5 % 4 = 1, icon_multi_two; setting the placeholder first
            // keeps a recycled view from showing another device's snapshot when none is stored.
            helper.setImageResource(R.id.ivMulti, iconResIds[helper.getPosition() % 4]);
            String imageUrl = SharedPreferenceUtil.getInstance().get(item.devId, "");
            if (!TextUtils.isEmpty(imageUrl) && new File(imageUrl).exists()) {
                ImageLoader.getInstance().loadFile(imageUrl, iv);
            }
        }
    }
}
