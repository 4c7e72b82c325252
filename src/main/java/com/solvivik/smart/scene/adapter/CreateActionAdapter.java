/*
 * Renders each ActionItem as a themed ThingCommonCell on detail_action_item, with a title from a
 * string resource and an icon. Manual app push actions are drawn dimmed with an attention icon,
 * and all other actions get the normal tinted arrow.
 */
package com.solvivik.smart.scene.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.action.ActionItem;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class CreateActionAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {

    public CreateActionAdapter(List<ActionItem> data) {
        super(R.layout.detail_action_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ActionItem item) {
        ThingCommonCell cell = helper.getView(R.id.cell_detail_action);
        cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4));
        TextView titleView = cell.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n1));
        }

        // Both branches set the alpha of the title, the icon and the arrow, plus the arrow image.
        // A recycled cell therefore never keeps the dimmed look from an earlier row. getActionType
        // must not be null when isManual is true.
        if (item.isManual() && item.getActionType().equals("appPushTrigger")) {
            cell.getTitleView().setAlpha(0.4f);
            cell.getIconView().setAlpha(0.4f);
            cell.findViewById(R.id.arrowView).setAlpha(0.4f);
            cell.setArrowImage(R.drawable.scene_ic_attention);
        } else {
            cell.setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp, ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n6));
            cell.getTitleView().setAlpha(1);
            cell.getIconView().setAlpha(1);
            cell.findViewById(R.id.arrowView).setAlpha(1);
        }
        // getActionName is a string resource id, which is resolved against the cell's context.
        cell.setTitle(cell.getContext().getString(item.getActionName()));
        cell.setIcon(item.getActionIcon());
    }

}
