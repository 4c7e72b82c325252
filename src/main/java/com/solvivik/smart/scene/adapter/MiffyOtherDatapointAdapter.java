/*
 * Binds each OtherTypeData entry to a ThingCommonCell row in one of two forms: a duration row for
 * virtual items, or a checkbox row for the rest. convert picks the form for each item and sets the
 * info type, arrow and title on both paths, so a recycled cell takes the new form.
 */
package com.solvivik.smart.scene.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.device.OtherTypeData;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyOtherDatapointAdapter extends BaseQuickAdapter<OtherTypeData, BaseViewHolder> {

    public MiffyOtherDatapointAdapter(List<OtherTypeData> data) {
        super(R.layout.other_datapoint_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, OtherTypeData itemData) {
        ThingCommonCell cell = holder.getView(R.id.cell_other_datapoint);
        // A null getVirtualItem counts as false, so such items get the checkbox form. For a
        // virtual item with option text "on", the title is the quoted "on" followed by the
        // thing_scene_dp_duration string, and the info text is its duration.
        if (itemData.getVirtualItem() != null && itemData.getVirtualItem()) {
            cell.setInfoType(0);
            cell.setTitle("\"" + itemData.getDatapointOption() + "\"" + cell.getContext().getString(R.string.thing_scene_dp_duration));
            cell.setShowArrow(true);
            cell.setInfoText(itemData.getDurationTime());
        } else {
            cell.setInfoType(3);
            cell.setTitle(itemData.getDatapointOption());
            cell.setShowArrow(false);
            cell.setInfoFunctionButtonImage(
                    ContextCompat.getDrawable(
                            cell.getContext(),
                            itemData.getChecked()
                                    ? R.drawable.scene_ic_checkbox_checked
                                    : R.drawable.scene_ic_checkbox_uncheck
                    )
            );
        }
    }
}
