/*
 * Renders each ConditionItem as a themed ThingCommonCell on detail_condition_item, showing its
 * name resource and icon. A disabled condition dims the whole cell and swaps the arrow for an
 * attention icon.
 */
package com.solvivik.smart.scene.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.condition.ConditionItem;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class CreateConditionAdapter extends BaseQuickAdapter<ConditionItem, BaseViewHolder> {

    public CreateConditionAdapter(List<ConditionItem> data) {
        super(R.layout.detail_condition_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ConditionItem item) {
        ThingCommonCell cell = helper.getView(R.id.cell_detail_condition);
        cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4));
        TextView titleView = cell.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n1));
        }

        // Unlike the action list, this dims the entire cell to 0.4. Both branches reset alpha and
        // the arrow image, so recycled cells switch cleanly between the enabled and disabled
        // looks.
        if (item.getDisable()) {
            cell.setAlpha(0.4f);
            cell.setArrowImage(R.drawable.scene_ic_attention);
        } else {
            cell.setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp, ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n6));
            cell.setAlpha(1);
        }
        // getConditionName is a string resource id.
        cell.setTitle(cell.getContext().getString(item.getConditionName()));
        cell.setIcon(item.getConditionIcon());
    }

}
