/*
 * Row type for EmptyBean items: inflates the empty layout and lets EmptyViewHolder set its size
 * and background from the bean. It returns no operator, so these rows get no click handling.
 */
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

public class EmptyDelegate extends BaseUIDelegate<EmptyBean, EmptyViewHolder> {

    private Context mContext;

    public EmptyDelegate(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_empty;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean data) {
        return data instanceof EmptyBean;
    }

    @Override
    protected EmptyViewHolder generateViewHolder(View itemView) {
        return new EmptyViewHolder(itemView);
    }

    @Override
    protected void updateViewHolder(EmptyViewHolder viewHolder, EmptyBean data) {
        // Passes the context because the holder needs it to convert the bean's dp height to
        // pixels.
        viewHolder.update(mContext, data);
    }

    @Nullable
    @Override
    protected IOperator generateOperator() {
        return null;
    }
}
