package com.calverex.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.sdk.bean.message.MessageBean;

/** A device's alarms: its latest alarm, time and unread dot; a tap opens the device's list. */
public class MessageGroupViewHolder extends MessageBaseViewHolder {
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvTime;
    private final View mUnread;

    public MessageGroupViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mUnread = itemView.findViewById(R.id.iv_unread);
    }

    static MessageGroupViewHolder create(ViewGroup parent) {
        return new MessageGroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_item_message, parent, false));
    }

    @Override
    public void bindView(MessageStatusBean data, int position, boolean isAnim, MessageListAdapter.OnItemClickListener listener) {
        super.bindView(data, position, isAnim, listener);
        MessageBean bean = data.getData();
        mTvTitle.setText(bean.getMsgTypeContent());
        mTvContent.setText(bean.getMsgContent());
        mTvTime.setText(TimeUtils.format(MicroContext.getApplication(), bean.getTime() * 1000L));
        mUnread.setVisibility(bean.isHasNotRead() ? View.VISIBLE : View.GONE);
    }
}
