/*
 * Lists the function points of a chosen device that can serve as a condition. Each row shows the
 * entity name with an arrow and empty info text. Title and info alpha are reset to 1 on every
 * bind, so a reused cell always appears fully opaque.
 */
package com.solvivik.smart.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

/**
 * @Description 选中设备能用作实况的功能点列表
 */
public class MiffyConditionDatapointListAdapter extends BaseQuickAdapter<ConditionItemDetail, BaseViewHolder> {

    public MiffyConditionDatapointListAdapter(List<ConditionItemDetail> data) {
        super(R.layout.condition_datapoint_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final ConditionItemDetail item) {
        ThingCommonCell cell = helper.getView(R.id.cell_condition_datapoint);
        cell.setTitle(item.getEntityName());
        cell.setShowArrow(true);
        cell.setInfoText("");

        cell.getTitleView().setAlpha(1);
        cell.getInfoTextView().setAlpha(1);
    }
}
