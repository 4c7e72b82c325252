/*
 * Row type for ButtonTextBean items. It uses its own Clickable, so a click on a row reports that
 * row's bean to the listener given through setOnTextItemClickListener. Binding refreshes the
 * holder's HolderViewListener before filling the holder.
 */
package com.calverex.smart.uispec.list.plug.text.button;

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

public class ButtonTextUIDelegate extends BaseUIDelegate<ButtonTextBean, ButtonTextViewHolder> {

    private IClickAble mClickAble = new Clickable();

    public ButtonTextUIDelegate(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected IOperator generateOperator() {
        // Clickable caches its operator, so every call returns the same one, and that operator
        // sets the shared click handler on the row.
        return mClickAble.generateOperator();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_button;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean data) {
        return data instanceof ButtonTextBean;
    }

    /**
     * May be called before or after rows are bound, because the click handler reads the listener
     * when a click happens.
     */
    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mClickAble.setOnTextItemClickListener(listener);
    }

    @Override
    protected ButtonTextViewHolder generateViewHolder(View itemView) {
        return new ButtonTextViewHolder(itemView);
    }

    @Override
    protected void updateViewHolder(ButtonTextViewHolder viewHolder, ButtonTextBean data) {
        // Reassigning here gives holders created before setHolderViewListener the current
        // listener.
        viewHolder.setHoldViewInterface(mHolderViewListener);
        viewHolder.update(data);
    }
}
