/*
 * Lists devices to choose from. Each row shows a name and icon on one ellipsized line, with a
 * caption that depends on the device type and online state. Group devices show a group label.
 * Other devices show an orange offline caption when DeviceUtil reports them as not online, and no
 * caption otherwise.
 */
package com.solvivik.smart.scene.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.DeviceChooseItem;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

/**
 * @Description 返回设备信息列表
 */
public class MiffyDeviceChooseAdapter extends BaseQuickAdapter<DeviceChooseItem, BaseViewHolder> {


    public MiffyDeviceChooseAdapter(List<DeviceChooseItem> data) {
        super(R.layout.device_choose_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final DeviceChooseItem item) {
        ThingCommonCell cell = helper.getView(R.id.cell_choose_device);
        cell.setShowArrow(true);
        cell.setShowIcon(true);
        cell.getTitleView().setMaxLines(1);
        cell.getTitleView().setEllipsize(TextUtils.TruncateAt.END);

        cell.setTitle(item.getDeviceName());
        cell.setIcon(item.getDeviceIcon());


        //判断是否为群组设备，默认显示设备在线情况
        if (DeviceType.GROUP_DEVICE == item.getDeviceType()) {
            cell.setCaption(cell.getContext().getString(R.string.group_item_flag));
        } else {
            //判断设备是否不在线，默认显示在线
            if (DeviceUtil.INSTANCE.isDeviceNotOnline(item.getDeviceId())) {
                String statusStr = cell.getContext().getString(R.string.scene_device_offline);
                SpannableString spannableString = new SpannableString(statusStr);
                // The span covers the whole status string, from 0 to its length, so the entire
                // caption is orange.
                spannableString.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(cell.getContext(), R.color.color_FFA000)),
                        0, statusStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                cell.setCaption(spannableString);

            } else {
                // The caption is set to null for online devices, so a recycled cell does not keep
                // an earlier offline label.
                cell.setCaption(null);
            }
        }
    }
}
