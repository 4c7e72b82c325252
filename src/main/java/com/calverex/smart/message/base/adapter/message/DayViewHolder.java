package com.calverex.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

/** The day heading above a day's messages ("MM/dd"); the empty one closes the list. */
public class DayViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTvDay;

    public DayViewHolder(View itemView) {
        super(itemView);
        mTvDay = itemView.findViewById(R.id.tv_day);
    }

    static DayViewHolder create(ViewGroup parent) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message_day, parent, false));
    }

    public void bindView(MessageStatusBean bean, int position, boolean isAnim) {
        mTvDay.setText(bean.getDay() == null ? "" : bean.getMonth() + "/" + bean.getDay());
    }
}
