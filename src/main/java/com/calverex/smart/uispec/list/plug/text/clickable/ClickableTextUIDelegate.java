/*
 * Row type for ClickableTextBean items: inflates the clickable text layout, builds
 * ClickableTextViewHolder rows and uses its own Clickable, so a row click hands that row's bean to
 * the OnTextItemClickListener.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispecs.R;

public class ClickableTextUIDelegate extends BaseUIDelegate<ClickableTextBean, ClickableTextViewHolder> {

    private IClickAble mClickable = new Clickable();

    public ClickableTextUIDelegate(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected IOperator generateOperator() {
        // Returns the same cached operator on every call. That operator installs the shared click
        // handler on each bound row.
        return mClickable.generateOperator();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_clickable;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean data) {
        return data instanceof ClickableTextBean;
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mClickable.setOnTextItemClickListener(listener);
    }

    @Override
    protected ClickableTextViewHolder generateViewHolder(View itemView) {
        return new ClickableTextViewHolder(itemView);
    }

    @Override
    protected void updateViewHolder(ClickableTextViewHolder viewHolder, ClickableTextBean data) {
        // Unlike ButtonTextUIDelegate, this does not refresh the holder's HolderViewListener, so
        // the holder keeps the one set in onCreateViewHolder.
        viewHolder.update(data);
    }
}
