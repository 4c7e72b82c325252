/*
 * Binds weather enum options to ThingCommonCell rows that hold a custom view with a checkbox image
 * and a message, with corners rounded by position. onBindViewHolder does all the binding after the
 * base call and inflates a fresh WeatherCustomViewLayoutBinding for each bind, which becomes the
 * cell's info view. For checked rows the message comes from getSunTimeText, which turns a sun
 * timer offset into a sunrise or sunset phrase. Unchecked rows show empty text.
 */
package com.solvivik.smart.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.condition.databinding.WeatherCustomViewLayoutBinding;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyWeatherEnumAdapter extends BaseQuickAdapter<WeatherEnumData, BaseViewHolder> {

    public MiffyWeatherEnumAdapter(List<WeatherEnumData> data) {
        super(R.layout.weather_enum_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, WeatherEnumData itemData) {
    }

    // Offset of 16 is the exact sun time; 1..11 steps are 5 minutes, beyond that whole hours.
    private String getSunTimeText(Context context, Integer sunTimer, String weatherSubType) {
        // A null timer gives empty text. Any weatherSubType other than "sunrise", null included,
        // selects the sunset strings.
        if (sunTimer == null) {
            return "";
        }
        // Worked values: 19 gives index 3, formatted as 15 minutes after; 30 gives 14, or 3 hours
        // after; 10 gives -6, or 30 minutes before; 2 gives -14, or 3 hours before. The hour
        // counts start at 1 because 12 and -12 are the first hour steps.
        int index = sunTimer - 16;
        if (index == 0) {
            return context.getString(
                    "sunrise".equals(weatherSubType)
                            ? R.string.scene_sunrise_time
                            : R.string.scene_sunset_time
            );
        } else if (index >= 1 && index <= 11) {
            return String.format(
                    context.getString(
                            "sunrise".equals(weatherSubType)
                                    ? R.string.scene_sunrise_after_minutes
                                    : R.string.scene_sunset_after_minutes
                    ),
                    index * 5
            );
        } else if (index > 11) {
            return String.format(
                    context.getString(
                            "sunrise".equals(weatherSubType)
                                    ? R.string.scene_sunrise_after_hours
                                    : R.string.scene_sunset_after_hours
                    ),
                    index - 11
            );
        } else if (index >= -11) {
            return String.format(
                    context.getString(
                            "sunrise".equals(weatherSubType)
                                    ? R.string.scene_sunrise_before_minutes
                                    : R.string.scene_sunset_before_minutes
                    ),
                    Math.abs(index) * 5
            );
        } else {
            return String.format(
                    context.getString(
                            "sunrise".equals(weatherSubType)
                                    ? R.string.scene_sunrise_before_hours
                                    : R.string.scene_sunset_before_hours
                    ),
                    Math.abs(index) - 11
            );
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WeatherEnumData enumData = getData().get(position);
        ThingCommonCell cell = holder.getView(R.id.cell_weather_enum);
        cell.setTitle(enumData.getWeatherName());
        cell.setInfoType(4);
        // A new binding is inflated on every bind and replaces the cell's info view, so the
        // checkbox and message views set below always belong to this row.
        WeatherCustomViewLayoutBinding binding = WeatherCustomViewLayoutBinding.inflate(LayoutInflater.from(cell.getContext()), null, false);
        cell.setInfoCustomView(binding.getRoot());
        binding.ivCheckStatus.setImageResource(
                enumData.getChecked()
                        ? R.drawable.scene_ic_checkbox_checked
                        : R.drawable.scene_ic_checkbox_uncheck
        );
        binding.tvMessage.setText(
                enumData.getChecked()
                        ? getSunTimeText(
                        cell.getContext(),
                        enumData.getSunTimer(),
                        enumData.getWeatherSubType()
                )
                        : ""
        );
        // The first row rounds its top corners, the last row its bottom ones, and the others are
        // square. A lone row takes the top rounding.
        if (position == 0) {
            cell.setCornerRadii(new float[]{12, 12, 0, 0});
        } else if (position == getItemCount() - 1) {
            cell.setCornerRadii(new float[]{0, 0, 12, 12});
        } else {
            cell.setCornerRadii(new float[]{0, 0, 0, 0});
        }
    }
}
