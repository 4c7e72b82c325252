package com.calverex.smart.uispec.list.plug.text.icontitle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder;
import com.calverex.smart.uispecs.R;

/** A clickable text row that also shows its bean's icon. */
public class IconTitleViewHolder extends ClickableTextViewHolder {
    private final ImageView iconView;

    public IconTitleViewHolder(Context context, View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_icon);
    }

    @Override
    public void update(ClickableTextBean dataBean) {
        super.update(dataBean);
        if (dataBean instanceof IconTitleBean && ((IconTitleBean) dataBean).getIconResId() != 0) {
            iconView.setImageResource(((IconTitleBean) dataBean).getIconResId());
        } else {
            iconView.setImageDrawable(null);
        }
    }
}
