/*
 * Binds a list of maps, one per weekday option, to ThingCommonCell rows with a title, a checkbox
 * image and corners rounded by position. The binding runs in onBindViewHolder after the base call
 * because it needs the row position, and convert does nothing.
 */
package com.solvivik.smart.scene.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;
import java.util.Map;

public class MiffyTimerOptionAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public MiffyTimerOptionAdapter(List<Map<String, Object>> data) {
        super(R.layout.timer_option_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Map<String, Object> map) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Map<String, Object> map = getData().get(position);
        ThingCommonCell cell = holder.getView(R.id.cell_timer_option);
        Context context = cell.getContext();
        // Each map must hold a "weekday" value whose text parses as an int string resource id. It
        // must also hold a "checked" value whose text is "1" when selected; any other text shows
        // the unchecked box.
        cell.setTitle(context.getString(Integer.parseInt(map.get("weekday").toString())));
        cell.setInfoFunctionButtonImage(
                ContextCompat.getDrawable(
                        cell.getContext(),
                        "1".equals(map.get("checked").toString())
                                ? R.drawable.scene_ic_checkbox_checked
                                : R.drawable.scene_ic_checkbox_uncheck
                )
        );
        // The first row rounds its top corners, the last row its bottom ones, and middle rows are
        // reset to square because cells are recycled. With a single row, the first branch applies.
        if (position == 0) {
            cell.setCornerRadii(new float[]{12, 12, 0, 0});
        } else if (position == getItemCount() - 1) {
            cell.setCornerRadii(new float[]{0, 0, 12, 12});
        } else {
            cell.setCornerRadii(new float[]{0, 0, 0, 0});
        }
    }
}
