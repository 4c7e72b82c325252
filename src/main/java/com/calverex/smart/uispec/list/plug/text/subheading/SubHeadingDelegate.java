/*
 * Renders SubHeadingTextBean items as second-level heading rows. It supplies no operator, so it
 * binds no listeners of its own. Each update passes the context kept at construction to the view
 * holder, which sets the text and may replace the padding.
 */
package com.calverex.smart.uispec.list.plug.text.subheading;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispecs.R;

/**
 * 二级标题
 *
 */
public class SubHeadingDelegate extends BaseUIDelegate<SubHeadingTextBean, SubHeadingViewHolder> {

    /**
     * Keeps the constructor's context for updateViewHolder, where the holder needs it to convert
     * the bean's padding values to pixels.
     */
    private Context mContext;

    public SubHeadingDelegate(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_subheading;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean uiItemBean) {
        return uiItemBean instanceof SubHeadingTextBean;
    }

    @Override
    protected SubHeadingViewHolder generateViewHolder(View itemView) {
        return new SubHeadingViewHolder(itemView);
    }

    @Override
    protected void updateViewHolder(SubHeadingViewHolder subHeadingViewHolder, SubHeadingTextBean data) {
        subHeadingViewHolder.update(mContext, data);
    }

    @Nullable
    @Override
    protected IOperator generateOperator() {
        // Null means this delegate adds no listener binding for heading rows.
        return null;
    }
}
