/*
 * Binds IconTitleBean items to rows inflated from an image-and-text clickable layout. Click
 * handling goes through one Clickable object: the operator it builds is handed to the base
 * delegate, and a listener given to setOnTextItemClickListener is stored in that same object, so
 * both share its state.
 */
package com.calverex.smart.uispec.list.plug.text.icontitle;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble;
import com.calverex.smart.uispecs.R;

/**
 * 图标加标题
 *
 */
public class IconTitleUIDelegate extends BaseUIDelegate<IconTitleBean, ClickableTextViewHolder> {
    /**
     * Created once per delegate, so the operator returned by generateOperator and the listener set
     * later belong to one Clickable instance.
     */
    private IClickAble mClickable = new Clickable();

    public IconTitleUIDelegate(Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected IOperator generateOperator() {
        return mClickable.generateOperator();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.baselist_delegate_text_image_click;
    }

    @Override
    protected boolean isUIItemBeanYouT(IUIItemBean uiItemBean) {
        return uiItemBean instanceof IconTitleBean;
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener){
        mClickable.setOnTextItemClickListener(listener);
    }

    @Override
    protected IconTitleViewHolder generateViewHolder(View itemView) {
        // The icon-title holder is built with the inherited mContext, and updateViewHolder later
        // uses it as a ClickableTextViewHolder, whose update fills the row from the bean.
        return new IconTitleViewHolder(mContext, itemView);
    }

    @Override
    protected void updateViewHolder(ClickableTextViewHolder clickableTextViewHolder, IconTitleBean clickTextBean) {
        clickableTextViewHolder.update(clickTextBean);
    }

}
