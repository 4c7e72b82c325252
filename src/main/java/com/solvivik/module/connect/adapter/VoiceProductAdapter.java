/*
 * Fills item_add_product_list rows from ProductCategory items: the category name goes into tvName,
 * and the icon is loaded into ivLogo through the shared ImageLoader instance.
 */
package com.solvivik.module.connect.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.connect.R;
import com.solvivik.smart.bean.ProductCategory;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class VoiceProductAdapter extends BaseQuickAdapter<ProductCategory, BaseViewHolder> {

    public VoiceProductAdapter() {
        super(R.layout.item_add_product_list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProductCategory category) {
        holder.setText(R.id.tvName, category.getCategoryName());

        // The icon reference is passed on unchanged; fetching and display are left to ImageLoader.
        ImageLoader.getInstance().loadImage(category.getCategoryIcon(), (ImageView) holder.getView(R.id.ivLogo));
    }
}
