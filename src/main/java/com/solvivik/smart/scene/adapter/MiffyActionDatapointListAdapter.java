/*
 * Lists a device's function points for choosing a task. Each row shows the function name, and
 * function points that are already chosen are faded and made unclickable. When a current value
 * exists, it is shown either as a colour dot for light functions or as text for common functions.
 * A null value clears the info and caption.
 */
package com.solvivik.smart.scene.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.util.ColorUtil;
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean;
import com.calverex.smart.scene.device.datapointdetail.DpCodeType;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

/**
 * @Description 任务用到的功能点列表
 */
public class MiffyActionDatapointListAdapter extends BaseQuickAdapter<DeviceActionDetailBean, BaseViewHolder> {

    public MiffyActionDatapointListAdapter(List<DeviceActionDetailBean> data) {
        super(R.layout.action_datapoint_list_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final DeviceActionDetailBean item) {
        ThingCommonCell cell = helper.getView(R.id.cell_datapoint_list);
        cell.setTitle(item.getFunctionName());

        //功能点是否已被选中
        if (item.isHasChoose()) {
            // A chosen function point is faded to 0.2, loses its arrow and stops being clickable.
            // The else branch restores all three, because view holders are reused.
            cell.setShowArrow(false);
            helper.itemView.setAlpha(0.2f);
            helper.itemView.setClickable(false);

        } else {
            cell.setShowArrow(true);
            helper.itemView.setAlpha(1f);
            helper.itemView.setClickable(true);
        }

        // Only the light and common function types set the info area. Any other type with a value
        // leaves the info area untouched in this method.
        if (item.getCurrentValue() != null) {
            //判断dp类型是否为灯光类，若是，则显示小圆点
            if (DpCodeType.FUNCTION_TYPE_LIGHT.getType() == item.getFunctionType()) {
                // Info type 4 shows the custom view. The dot is tinted with the colour that
                // ColorUtil parses from the value's string form.
                cell.setInfoType(4);
                ImageView imageView = new ImageView(cell.getContext());
                imageView.setImageResource(R.drawable.action_light_show_circle);
                int color = ColorUtil.INSTANCE.hexStringToColor(item.getCurrentValue().toString());
                imageView.setColorFilter(color);
                cell.setInfoCustomView(imageView);
            } else if (DpCodeType.FUNCTION_TYPE_COMMON.getType() == item.getFunctionType()) {
                cell.setInfoType(0);
                String currentValue = item.getCurrentValue().toString();
                // Common values are shown as their toString() text through setInfoTextByDynamic.
                cell.setInfoTextByDynamic(currentValue);
            }
        } else {
            //为空时默认显示“”
            cell.setInfoType(0);
            cell.setInfoText("");
            cell.setCaption("");
        }

    }
}
