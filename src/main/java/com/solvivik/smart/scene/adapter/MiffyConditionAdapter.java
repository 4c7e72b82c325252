/*
 * Renders a scene's conditions as cells on scene_detail_item, with a title, a subtitle caption and
 * an icon that prefers the cloud icon and falls back to the local one. For entity types in the
 * device-type condition array, the device is looked up through DeviceUtil. If the device is marked
 * deleted or is offline, the icon is dimmed and a coloured status is appended to the caption.
 * Every bind resets the icon alpha and the text styles, so reused holders do not keep earlier
 * state.
 */
package com.solvivik.smart.scene.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.ConditionConstantKt;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

/**
 * @Description 条件设置
 */
public class MiffyConditionAdapter extends BaseQuickAdapter<SceneCondition, BaseViewHolder> {

    public MiffyConditionAdapter(List<SceneCondition> data) {
        super(R.layout.scene_detail_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SceneCondition item) {
        ThingCommonCell cell = helper.getView(R.id.cell_scene_detail);
        cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3));

        //实体类型为99时右侧不显示箭头
        cell.setShowIcon(true);
        // Conditions with entity type 99 show no arrow, and all other entity types show one.
        cell.setShowArrow(item.getEntityType() != 99);
        cell.getTitleView().setMaxLines(2);
        cell.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        cell.getTitleView().setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n1));
        cell.getInfoTextView().setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n3));
        cell.getCaptionView().setMaxLines(1);
        cell.getCaptionView().setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n3));
        cell.getCaptionView().setEllipsize(TextUtils.TruncateAt.END);
        // Alpha is reset to 1 here because it is lowered only for deleted or offline devices
        // further down.
        cell.getIconView().setAlpha(1f);

        cell.setTitle(SceneExtensionKt.title(item, cell.getContext()));

        // The caption is built in a builder rather than as a plain string. The device status can
        // then be appended to it, and the builder is set as the caption again.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SceneExtensionKt.subtitle(item, cell.getContext()));
        cell.setCaption(builder);


        //判断cell图标是否隐灰
        boolean isDeviceType = false;
        // This is a linear scan. The condition counts as a device condition only if its entity
        // type equals one entry in the array.
        for (int deviceType : ConditionConstantKt.getDeviceTypeConditionArray()) {
            if (item.getEntityType() == deviceType) {
                isDeviceType = true;
                break;
            }
        }

        if (isDeviceType) {
            // A null or empty entity id is looked up as "".
            String deviceId = TextUtils.isEmpty(item.getEntityId()) ? "" : item.getEntityId();
            DeviceBean deviceBean = DeviceUtil.INSTANCE.getDevice(deviceId);
            // The icon is dimmed when the deletion mark is set, or when the device is found and is
            // offline. A device that is not found and has no deletion mark keeps full opacity.
            if (item.isDevDelMark() || (deviceBean != null && !deviceBean.getIsOnline())) {
                cell.getIconView().setAlpha(0.4f);
                appendDeviceStatus(cell.getContext(), builder, item.isDevDelMark(), deviceBean);
                cell.setCaption(builder);
            }
        }
        // getCloudIcon is called twice, once for the null test and once for the value.
        if (SceneExtensionKt.getCloudIcon(item) != null) {
            cell.setIcon(SceneExtensionKt.getCloudIcon(item));
        } else {
            cell.setIcon(SceneExtensionKt.getLocalIcon(item));
        }
    }

    /**
     * Appends " | " and a status to the caption, colouring only the status text. Removal takes
     * precedence over offline, and a missing device adds nothing. The span starts at length minus
     * the status length. For example, "Switch: On" (10 characters) plus " | Offline" gives length
     * 20, so the span is 13 to 20 and covers "Offline" only. The builder is changed in place, and
     * convert does not use the returned value.
     */
    private SpannableStringBuilder appendDeviceStatus(Context context, SpannableStringBuilder mBuilder, Boolean isDeviceRemoved, DeviceBean deviceBean) {
        if (isDeviceRemoved) {
            String deviceRemoved = context.getString(R.string.scene_device_removed);
            mBuilder.append(" | " + deviceRemoved);
            mBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)), mBuilder.length() - deviceRemoved.length(), mBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            if (deviceBean == null) {
                return mBuilder;
            }
            if (!deviceBean.getIsOnline()) {
                String deviceOffline = context.getString(R.string.scene_device_offline);
                mBuilder.append(" | " + deviceOffline);
                mBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)), mBuilder.length() - deviceOffline.length(), mBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return mBuilder;
    }

}
