/*
 * Binds TitleTextBean items to a plain title row, used as the heading over a divider. It returns
 * no operator, so it binds no listeners itself, and each update just hands the bean to
 * TitleTextViewHolder.
 */
package com.calverex.smart.uispec.list.plug.text.title;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

/**
 * 文本标题，适用于分割行上的标题
 *
 */
public class TitleTextUIDelegate extends BaseUIDelegate<TitleTextBean, TitleTextViewHolder> {

    public TitleTextUIDelegate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_title;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean uiItemBean) {
        return uiItemBean instanceof TitleTextBean;
    }

    @Override
    protected TitleTextViewHolder generateViewHolder(View itemView) {
        return new TitleTextViewHolder(itemView);
    }

    @Override
    protected void updateViewHolder(TitleTextViewHolder titleTextViewHolder, TitleTextBean titleBean) {
        titleTextViewHolder.update(titleBean);
    }

    @Nullable
    @Override
    protected IOperator generateOperator() {
        // Null means the delegate adds no listener binding of its own for title rows.
        return null;
    }
}
