/*
 * Lists voiceprint names, with edit and delete icons registered as child clicks for the host to
 * handle by view id.
 */
package com.solvivik.smart.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.device.R;

import org.jetbrains.annotations.NotNull;

public class VoicePrintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VoicePrintAdapter() {
        super(R.layout.item_voice_print);
        addChildClickViewIds(R.id.ivEdit);
        addChildClickViewIds(R.id.ivDelete);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tvName, item);

        // The divider is hidden only on the final row; with five items, the row at position 4 has
        // no line.
        holder.setGone(R.id.lineView, holder.getAdapterPosition() == getItemCount() - 1);
    }
}
