/*
 * Binds each linkage-type entry to a ThingCommonCell row that shows its name, an arrow or
 * attention icon, and an optional count text. BaseQuickAdapter inflates linkage_type_item for each
 * row and calls convert with the list item, so convert sets all of the row's state.
 */
package com.solvivik.smart.scene.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyLinkageTypeAdapter extends BaseQuickAdapter<ActionLinkeageBean, BaseViewHolder> {

    public MiffyLinkageTypeAdapter(List<ActionLinkeageBean> data) {
        super(R.layout.linkage_type_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ActionLinkeageBean itemData) {
        ThingCommonCell cell = holder.getView(R.id.cell_linkage_type);
        cell.setShowArrow(true);
        cell.setInfoType(0);
        cell.setTitle(itemData.getName());
        // Disabled entries get a 0.4 alpha title and the attention icon in place of the arrow.
        // Both branches set the alpha and the image because a recycled row keeps the values of the
        // row it showed before.
        if (!itemData.getEnable()) {
            cell.getTitleView().setAlpha(0.4f);
            cell.setArrowImage(R.drawable.scene_ic_attention);
        } else {
            cell.getTitleView().setAlpha(1f);
            cell.setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp, ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n6));
        }
        // A count of zero or less clears the info text.
        if (itemData.getNumber() > 0) {
            String willText;
            // Only a name equal to the thing_touch_smart string selects the thing_will_touch
            // template; any other name selects thing_will_exe, and the count, say 3, fills that
            // template.
            if (cell.getContext().getString(R.string.thing_touch_smart).equals(itemData.getName())) {
                willText = cell.getContext().getString(R.string.thing_will_touch);
            } else {
                willText = cell.getContext().getString(R.string.thing_will_exe);
            }
            cell.setInfoText(String.format(willText, itemData.getNumber()));
        } else {
            cell.setInfoText("");
        }
    }
}
