/*
 * Binds SubTitleClickableBean items to rows with a title, a subtitle and a trailing icon. Click
 * behaviour comes from one Clickable: its operator is returned to the base delegate, and
 * setOnTextItemClickListener stores a listener in that same instance. Each bind hands the bean to
 * SubTitleViewHolder, which fills both texts.
 */
package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable;
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble;
import com.calverex.smart.uispecs.R;

/**
 * 带subTitle的clickable
 */
public class SubTitleClickableUIDelegate extends BaseUIDelegate<SubTitleClickableBean, SubTitleViewHolder> {
    /**
     * One instance per delegate keeps the operator and the registered listener together; creating
     * a new Clickable elsewhere would separate them.
     */
    private IClickAble mClickable = new Clickable();

    public SubTitleClickableUIDelegate(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected IOperator generateOperator() {
        return mClickable.generateOperator();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_clickable_subtitle;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean uiItemBean) {
        return uiItemBean instanceof SubTitleClickableBean;
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mClickable.setOnTextItemClickListener(listener);
    }

    @Override
    protected SubTitleViewHolder generateViewHolder(View itemView) {
        return new SubTitleViewHolder(itemView);
    }

    @Override
    protected void updateViewHolder(SubTitleViewHolder subTitleViewHolder, SubTitleClickableBean subTitleBean) {
        // All text handling, including clearing an empty subtitle, is done in the holder.
        subTitleViewHolder.update(subTitleBean);
    }
}
