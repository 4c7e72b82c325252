/*
 * Shows each skill's name, quoted description and icon in a list row.
 */
package com.solvivik.smart.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.SkillBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class SkillAdapter extends BaseQuickAdapter<SkillBean, BaseViewHolder> {

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SkillBean item) {
        helper.setText(R.id.tvName, item.getSkillName());
        // The description is wrapped in literal double quotes, so a null description shows as
        // "null" inside them.
        helper.setText(R.id.tvDes, "\"" + item.getSkillDesc() + "\"");
        // The icon is fetched from its URL through the shared ImageLoader.
        ImageLoader.getInstance().loadImage(item.getSkillIcon(), (ImageView) helper.getView(R.id.ivLogo));
    }

    protected SkillAdapter() {
        super(0);
    }
}
