/*
 * Base holder for text rows. It carries the delegate's HolderViewListener and stores each bound
 * bean as the row view's tag.
 */
package com.calverex.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

public abstract class AbsTextViewHolder<T extends TextBean> extends RecyclerView.ViewHolder {

    protected BaseUIDelegate.HolderViewListener holderViewListener;

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public void setHoldViewInterface(BaseUIDelegate.HolderViewListener listener) {
        holderViewListener = listener;
    }

    public void update(T dataBean) {
        // Clickable's click handler reads this tag back as the clicked TextBean.
        itemView.setTag(dataBean);
    }
}
