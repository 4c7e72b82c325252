/*
 * Shows emoji code points as text in a list: each Integer item is turned into a String by
 * EmojickUtils and set on the item's TextView.
 */
package com.solvivik.smart.chat.chat.emojick;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.chat.R;

public class EmojickAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public EmojickAdapter() {
        super(R.layout.item_emojick);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer bean) {
        // The holder finds the TextView by id inside item_emojick, the layout given to the
        // constructor.
        TextView textView = holder.getView(R.id.tv_emojeck);
        textView.setText(EmojickUtils.codePointToEmoji(bean));
    }
}
