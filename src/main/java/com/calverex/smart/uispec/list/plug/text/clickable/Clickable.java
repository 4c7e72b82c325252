/*
 * Supplies one cached operator that puts a single shared click handler on each bound row and
 * forwards clicks to an OnTextItemClickListener. The handler relies on the row's tag holding a
 * TextBean, which AbsTextViewHolder.update sets.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.view.View;

import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;

public class Clickable implements IClickAble {

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored. The field is read at click time, so
            // setting it later still takes effect.
            if (mOnTextItemClickListener != null) {
                mOnTextItemClickListener.onItemClick((TextBean) v.getTag());
            }
        }
    };

    private IOperator<AbsTextViewHolder> mOperator;
    private OnTextItemClickListener mOnTextItemClickListener = null;

    @Override
    public IOperator generateOperator() {
        if (mOperator == null) {
            // Holders passed to listenerBind must be AbsTextViewHolder instances.
            mOperator = new IOperator<AbsTextViewHolder>() {
                @Override
                public void listenerBind(AbsTextViewHolder view) {
                    view.itemView.setOnClickListener(mOnClickListener);
                }
            };
        }
        return mOperator;
    }

    @Override
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mOnTextItemClickListener = listener;
    }
}
