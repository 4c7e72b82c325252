/*
 * Applies an EmptyBean's optional height and background to a spacer row.
 */
package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.base.utils.ThingSizeUtils;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void update(Context context, EmptyBean emptyBean) {
        // The cast holds because the row was inflated against its RecyclerView parent.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // A height of zero or less keeps the layout's own height.
        if(emptyBean.getHeightDp() > 0) {
            layoutParams.height = ThingSizeUtils.dip2px(context, emptyBean.getHeightDp());
        }
        itemView.setLayoutParams(layoutParams);
        // Zero leaves the background unchanged. Any other value is used as a resource id.
        if (emptyBean.getColor() != 0) {
            itemView.setBackgroundResource(emptyBean.getColor());
        }
    }
}
