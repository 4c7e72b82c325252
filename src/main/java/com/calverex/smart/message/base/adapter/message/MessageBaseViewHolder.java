package com.calverex.smart.message.base.adapter.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

/** Base of the message rows: the selection box shown in edit mode. */
public class MessageBaseViewHolder extends RecyclerView.ViewHolder {
    protected final CheckBoxWithAnim mCheckBox;

    public MessageBaseViewHolder(View itemView) {
        super(itemView);
        mCheckBox = itemView.findViewById(R.id.cb_message_select);
        if (mCheckBox != null) {
            mCheckBox.setClickable(false);
        }
    }

    public void bindView(MessageStatusBean data, int position, boolean isAnim, MessageListAdapter.OnItemClickListener listener) {
        if (mCheckBox != null) {
            mCheckBox.setVisibility(data.isEdit() ? View.VISIBLE : View.GONE);
            mCheckBox.setChecked(data.isChecked(), isAnim);
        }
    }
}
