package com.calverex.smart.uispec.list.plug.text.subheading;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.base.utils.ThingSizeUtils;

/**
 * 二级标题
 *
 */
public class SubHeadingViewHolder extends RecyclerView.ViewHolder {

    public SubHeadingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void update(Context context, SubHeadingTextBean subHeadingTextBean) {
        // Only a TextView root is updated; any other root view is left as inflated.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(subHeadingTextBean.getText());

            // Padding is replaced only when top or bottom is non-zero. Left and top go through
            // dip2px, bottom goes through dip2px and right becomes 0; otherwise the layout padding stays.
            if (subHeadingTextBean.getBottomPadding() != 0 || subHeadingTextBean.getTopPadding() != 0) {
                ((TextView) itemView).setPadding(ThingSizeUtils.dip2px(context, subHeadingTextBean.getLeftPadding()),
                        ThingSizeUtils.dip2px(context, subHeadingTextBean.getTopPadding()),
                        0,
                        ThingSizeUtils.dip2px(context, subHeadingTextBean.getBottomPadding()));
            }
        }
    }
}
