/*
 * Renders selectable value options for a device button condition as text chips. The first item in
 * each Pair is a key into getValueStatusMap, which maps it to a string resource. The second item
 * marks whether the option is selected, which sets the text colour and the checked background.
 */
package com.solvivik.smart.scene.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.solvivik.smart.scene.R;

import java.util.List;

import kotlin.Pair;

/**
 * @Description 条件-按钮事件时，返回的设备特定条件
 */
public class MiffyDeviceValueAdapter extends BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder> {

    public MiffyDeviceValueAdapter(List<Pair<String, Boolean>> data) {
        super(R.layout.device_value_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Pair<String, Boolean> item) {
        TextView textView = helper.getView(R.id.tv_value_status);
        // The key must be in getValueStatusMap. A missing key returns null, which fails when it is
        // unboxed into a resource id.
        textView.setText(textView.getContext().getString(ConditionExtensionKt.getValueStatusMap().get(item.getFirst())));
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), item.getSecond() ? R.color.thing_theme_color_m1_n1 : R.color.thing_theme_color_b6_n2));
        // A selected option gets the checked background, and an unselected one has its background
        // cleared to null.
        Drawable drawable = item.getSecond() ? ContextCompat.getDrawable(textView.getContext(), R.drawable.scene_bg_operator_checked) : null;
        textView.setBackground(drawable);
    }

}
