/*
 * Shows the scenes and automations that can be linked, each with a name, a checkbox and an
 * optional run-state line. Automation rows use the theme's card colours. Scene rows use white text
 * on a background taken from the item's own colour. The checkbox only reflects item.getChecked(),
 * and the description appears only for a checked automation.
 */
package com.solvivik.smart.scene.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.action.linkage.ChooseLinkageData;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.solvivik.smart.scene.R;

import java.util.List;

/**
 * @Description 可联动的列表展示
 */
public class MiffyChooseLinkageAdapter extends BaseQuickAdapter<ChooseLinkageData, BaseViewHolder> {

    public MiffyChooseLinkageAdapter(List<ChooseLinkageData> data) {
        super(R.layout.choose_linkage_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final ChooseLinkageData item) {
        //场景名称
        TextView mChooseLinkageName = helper.getView(R.id.tv_linkage_name);
        //场景执行方式
        TextView mChooseLinkageDesc = helper.getView(R.id.tv_linkage_hint);
        //勾选
        CheckBoxWithAnim mChooseLinkageCheck = helper.getView(R.id.cb_linkage);
        // The row background must be a GradientDrawable, or this cast throws. Its colour is
        // changed in place by each branch below.
        GradientDrawable gradientDrawable = (GradientDrawable) helper.itemView.getBackground();

        // Automation rows use theme colours and a checkbox without a stroke. Scene rows use white
        // text with a white-stroked checkbox over their custom colour.
        if (item.getSceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.thing_theme_color_b3));
            mChooseLinkageName.setTextColor(ContextCompat.getColor(getContext(), R.color.thing_theme_color_b3_n1));
            mChooseLinkageDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.thing_theme_color_b3_n3));
            mChooseLinkageCheck.setHasStroke(false);
            mChooseLinkageCheck.setStrokeColor(ContextCompat.getColor(getContext(), R.color.thing_theme_color_b3_n7));
        } else {
            // Scene rows take their color from getLinkageColor, which must be hex digits without
            // '#'. For example, "FF8800" becomes "#FF8800". An unset colour leaves the background
            // as it is, and malformed text makes parseColor throw.
            if (!TextUtils.isEmpty(item.getLinkageColor())) {
                gradientDrawable.setColor(Color.parseColor("#" + item.getLinkageColor()));
            }
            mChooseLinkageName.setTextColor(Color.WHITE);
            mChooseLinkageDesc.setTextColor(Color.WHITE);
            mChooseLinkageCheck.setHasStroke(true);
            mChooseLinkageCheck.setStrokeColor(Color.WHITE);
        }

        mChooseLinkageCheck.setChecked(item.getChecked());
        // The checkbox is not clickable, so taps reach the row. The checked state changes only
        // through item.getChecked() on the next bind.
        mChooseLinkageCheck.setClickable(false);

        mChooseLinkageName.setText(item.getLinkageName());
        //若为联动，且某自动化被选中，则需将自动化内容显示
        if (item.getSceneType() == SceneType.SCENE_TYPE_AUTOMATION && item.getChecked()) {
            mChooseLinkageDesc.setVisibility(View.VISIBLE);
            // getSwitch true shows the start text, and false shows the stop text.
            mChooseLinkageDesc.setText(getContext().getString(item.getSwitch() ? R.string.scene_excute_start : R.string.scene_excute_stop));
        } else {
            //若为联动，且某场景被选中or获取意外，则不显示内容
            mChooseLinkageDesc.setVisibility(View.GONE);
        }
    }
}
