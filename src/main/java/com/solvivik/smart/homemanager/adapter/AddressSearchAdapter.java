/*
 * Shows a list of plain address strings, putting each string into the name text view of the
 * search-address row layout.
 */
package com.solvivik.smart.homemanager.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.homemanager.R;

import java.util.List;

public class AddressSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AddressSearchAdapter(@Nullable List<String> data) {
        // The annotation allows a null list; the base adapter receives the single row layout used
        // for every item.
        super(R.layout.item_search_address, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, item);
    }
}
