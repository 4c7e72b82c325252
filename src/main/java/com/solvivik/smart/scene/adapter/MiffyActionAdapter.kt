/*
 * Binds each SceneAction to one ThingCommonCell row of the scene detail list. convert first resets
 * the cell's look, then fills the title and caption from the title/subtitle extensions. It then
 * adjusts them by executor kind: device actions get a room suffix plus a removed/offline status,
 * group actions get a room suffix, and rule actions fall back to their display text. Finally it
 * picks the cloud icon over the local one. The private helpers only build strings or extend the
 * caption builder; convert decides when they run and writes their results back into the cell.
 */
package com.solvivik.smart.scene.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.scene.business.extensions.getCloudIcon
import com.calverex.smart.scene.business.extensions.getLocalIcon
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.title
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.getDeviceTypeActionArray
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.solvivik.smart.scene.R
import java.util.ArrayList

/**
 * Adapter for the action list in the scene detail page.
 */
class MiffyActionAdapter(list: MutableList<SceneAction>) :
    BaseQuickAdapter<SceneAction, BaseViewHolder>(com.solvivik.smart.scene.R.layout.scene_detail_item, list) {

    override fun convert(holder: BaseViewHolder, action: SceneAction) {
        val cell = holder.getView<ThingCommonCell>(com.solvivik.smart.scene.R.id.cell_scene_detail)
        cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3))
        cell.setShowIcon(true)
        cell.setShowArrow(true)
        // Alpha is reset on every bind because holders are recycled; without this an icon dimmed
        // to 0.4 for an offline row would stay dim when the holder is reused for an online action.
        cell.getIconView().setAlpha(1f)
        cell.getTitleView().setMaxLines(2)
        cell.getTitleView().setEllipsize(TextUtils.TruncateAt.END)
        cell.getTitleView().setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n1))
        cell.getInfoTextView().setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n3))
        cell.getCaptionView().setMaxLines(1)
        cell.getCaptionView()
            .setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b3_n3))
        cell.getCaptionView().setEllipsize(TextUtils.TruncateAt.END)
        cell.setTitle(title(action, cell.getContext()))
        // The caption builder may be replaced wholesale by the subtitle extension below, so it is
        // declared var.
        var subtitle: SpannableStringBuilder = SpannableStringBuilder()
        var groupDevices: List<DeviceBean>? = ArrayList()
        try {
            // For non-group actions entityId may be null or non-numeric, so the `!!`/toInt can
            // throw; the catch keeps groupDevices as the empty list it started as.
            groupDevices = DeviceUtil.getGroupDevices(action.entityId!!.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only a group action whose device list is non-null and empty shows the "group empty"
        // text; a null list falls through to the normal subtitle. If the id failed to parse above,
        // the list is still empty, so the group also shows as empty.
        if ("deviceGroupDpIssue" == action.actionExecutor && groupDevices != null && groupDevices.size == 0) {
            subtitle.append(cell.getContext().getResources().getString(R.string.thing_scene_group_empty))
        } else {
            subtitle = subtitle(action, cell.getContext())
        }
        cell.setCaption(subtitle)
        var isDeviceType = false
        // The loop keeps scanning after a match; the flag only records whether the executor is any
        // of the device-type executors.
        for (type in getDeviceTypeActionArray()) {
            if (type == action.actionExecutor) {
                isDeviceType = true
            }
        }
        if (isDeviceType) {
            val deviceBean =
                DeviceUtil.getDevice(if (TextUtils.isEmpty(action.entityId)) "" else action.entityId)
            // This overwrites the title set at the top with the same title plus the device's room
            // name.
            cell.setTitle(
                appendRoomNameForDevice(
                    title(action, cell.getContext()),
                    if (TextUtils.isEmpty(action.entityId)) "" else action.entityId
                )
            )
            // `&&` binds tighter than `||`: the row is dimmed when the action is marked removed,
            // or when the device is found and offline. A device that is not found and has no
            // removed mark stays undimmed.
            if (action.isDevDelMark || deviceBean != null && !deviceBean.getIsOnline()) {
                cell.getIconView().setAlpha(0.4f)
                // appendDeviceStatus changes subtitle in place, so the caption is set again to
                // show the appended status.
                appendDeviceStatus(cell.getContext(), subtitle, action.isDevDelMark, deviceBean)
                cell.setCaption(subtitle)
            }
        } else if ("deviceGroupDpIssue" == action.actionExecutor) {
            cell.setTitle(
                appendRoomNameForGroup(
                    title(action, context),
                    action.entityId!!.toLong()
                )
            )
        } else if ("ruleDisable" == action.actionExecutor ||
            "ruleTrigger" == action.actionExecutor || "ruleEnable" == action.actionExecutor
        ) {
            // Rule actions use actionDisplay only when the title extension produced empty text.
            if (TextUtils.isEmpty(cell.getTitle())) {
                cell.setTitle(action.actionDisplay)
            }
        }
        // The cloud icon wins when present; the local icon is the fallback.
        if (getCloudIcon(action) != null) {
            cell.setIcon(getCloudIcon(action))
        } else {
            cell.setIcon(getLocalIcon(action))
        }
    }

    /**
     * Appends the first room name in brackets only when home management is supported and the
     * device has a room; e.g. "Lamp" with rooms ["Kitchen"] becomes "Lamp[Kitchen]", otherwise the
     * name is returned unchanged.
     */
    private fun appendRoomNameForDevice(deviceName: String, deviceId: String?): String? {
        var deviceName: String? = deviceName
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val home = RelationUtil.queryRoomNameByDevice(deviceId)
            if (home.isNotEmpty()) {
                deviceName += "[" + home.get(0) + "]"
            }
        }
        return deviceName
    }

    /**
     * Same rule as the device variant, but the room is looked up by numeric group id.
     */
    private fun appendRoomNameForGroup(deviceName: String, groupId: Long): String? {
        var deviceName: String? = deviceName
        if (FamilyConfigUtil.isSupportHomeManager()) {
            val home = RelationUtil.queryRoomNameByGroup(groupId)
            if (home.isNotEmpty()) {
                deviceName += "[" + home.get(0) + "]"
            }
        }
        return deviceName
    }

    /**
     * The removed mark takes priority over offline, and nothing is appended when neither applies.
     * Only the status text is colored: with a 2-char caption and a 7-char status, the builder ends
     * at 12 and the span covers 5–12, leaving " | " uncolored.
     */
    private fun appendDeviceStatus(
        context: Context,
        builder: SpannableStringBuilder,
        isDevDelMark: Boolean?,
        deviceBean: DeviceBean?
    ): SpannableStringBuilder {
        if (isDevDelMark == true) {
            val delStr: String = context.getString(R.string.scene_device_removed)
            builder.append(" | ").append(delStr)
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                builder.length - delStr.length, builder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } else if (deviceBean != null && !deviceBean.getIsOnline()) {
            val offLineStr: String = context.getString(R.string.scene_device_offline)
            builder.append(" | ").append(offLineStr)
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                builder.length - offLineStr.length, builder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        // Returns the same builder it was given; callers rely on the in-place change.
        return builder
    }
}
