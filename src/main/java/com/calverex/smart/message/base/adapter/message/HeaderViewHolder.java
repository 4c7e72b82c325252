package com.calverex.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

/** The list's title row. */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTvTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
    }

    static HeaderViewHolder create(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message_header, parent, false));
    }

    public void bindView(MessageStatusBean bean, boolean isAnim) {
        mTvTitle.setText(bean.getTitle());
    }
}
