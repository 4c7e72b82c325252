/*
 * Adapter for several item types with load-more support. Its convert binds nothing, leaving
 * binding to subclasses, and each item's MultiItemEntity type selects its row layout in the
 * library base.
 */
package com.solvivik.smart.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BaseMultiAdapter<V extends MultiItemEntity> extends BaseMultiItemQuickAdapter<V,BaseViewHolder> implements LoadMoreModule {

    /**
     * The initial list may be null.
     */
    public BaseMultiAdapter(@Nullable List<V> data) {
        super(data);
    }

    /**
     * Empty binder that subclasses override to fill each row from its item.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, V v) {

    }
}
