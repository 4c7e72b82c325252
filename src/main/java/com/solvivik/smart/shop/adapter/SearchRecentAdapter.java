/*
 * Shows each recent search string as one item_search_recent_list row, with the string written into
 * tvName.
 */
package com.solvivik.smart.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.shop.R;

import org.jetbrains.annotations.NotNull;

/**
 * 最近搜索记录Adapter
 */
public class SearchRecentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchRecentAdapter() {
        super(R.layout.item_search_recent_list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, item);
    }
}
