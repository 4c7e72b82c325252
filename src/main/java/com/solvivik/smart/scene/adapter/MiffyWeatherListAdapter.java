/*
 * Binds weather type entries to ThingCommonCell rows that show the type name, an arrow or conflict
 * icon, and corners rounded by position. All binding runs in onBindViewHolder after the base call
 * so the row position is at hand, and convert is left empty.
 */
package com.solvivik.smart.scene.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.condition.weather.WeatherListData;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyWeatherListAdapter extends BaseQuickAdapter<WeatherListData, BaseViewHolder> {

    public MiffyWeatherListAdapter(List<WeatherListData> data) {
        super(R.layout.weather_list_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, WeatherListData itemData) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WeatherListData listData = getData().get(position);
        ThingCommonCell cell = holder.getView(R.id.cell_weather_list);
        cell.setTitle(listData.getWeatherTypeName());
        // A conflicting entry gets a 0.4 alpha title and the attention icon. Otherwise it gets
        // full alpha and an arrow tinted with thing_theme_color_b6_n6. Both branches set both
        // values because recycled rows keep the old ones.
        if (listData.isConflict()) {
            cell.getTitleView().setAlpha(0.4f);
            cell.setArrowImage(R.drawable.scene_ic_attention);
        } else {
            cell.getTitleView().setAlpha(1f);
            cell.setArrowImage(
                    R.drawable.thing_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b6_n6)
            );
        }
        if (position == 0) {
            cell.setCornerRadii(new float[]{12, 12, 0, 0});
        } else if (position == getItemCount() - 1) {
            cell.setCornerRadii(new float[]{0, 0, 12, 12});
        } else {
            cell.setCornerRadii(new float[]{0, 0, 0, 0});
        }
    }
}
