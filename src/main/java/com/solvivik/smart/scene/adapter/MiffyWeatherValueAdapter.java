/*
 * Shows each value status as a TextView. The text comes from the ConditionExtensionKt value status
 * map, keyed by the pair's first element, and the colour and background follow the pair's second
 * element as a selected flag.
 */
package com.solvivik.smart.scene.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.solvivik.smart.scene.R;

import java.util.List;

import kotlin.Pair;

public class MiffyWeatherValueAdapter extends BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder> {

    public MiffyWeatherValueAdapter(List<Pair<String, Boolean>> data) {
        super(R.layout.weather_value_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Pair<String, Boolean> pair) {
        TextView tvStatus = holder.getView(R.id.tv_value_status);
        // The map yields a string resource id, so each first element must be a key in it for the
        // lookup to give a resource.
        tvStatus.setText(
                tvStatus.getContext().getString(
                        ConditionExtensionKt.getValueStatusMap().get(pair.getFirst())
                )
        );
        tvStatus.setTextColor(
                ContextCompat.getColor(
                        tvStatus.getContext(),
                        pair.getSecond() ? R.color.thing_theme_color_m1_n1 : R.color.thing_theme_color_b6_n2
                )
        );

        // Unselected rows set the background to null, which clears a checked background left on a
        // recycled view.
        tvStatus.setBackground(
                pair.getSecond()
                        ? ContextCompat.getDrawable(tvStatus.getContext(), R.drawable.scene_bg_operator_checked)
                        : null
        );
    }
}
