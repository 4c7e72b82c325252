package com.solvivik.smart.page;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Single-layout adapter with load-more support. It passes layout id 0 to the superclass and leaves
 * convert empty.
 */
public class BaseAdapter<V> extends BaseQuickAdapter<V, BaseViewHolder> implements LoadMoreModule {

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, V v) {

    }

    protected BaseAdapter() {
        super(0);
    }
}
