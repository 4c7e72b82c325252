/*
 * Builds the list of devices and device groups that can be added as scene actions, then passes it
 * to the view model grouped by room. The incoming scene result decides whether groups are offered
 * and whether devices are narrowed to one Zigbee mesh. Devices come from DeviceUtil lookups, and
 * the rooms come from RelationUtil.homeDeviceGroupRooms. Each room keeps only the items that are
 * in the available list, and the view model's filterDevice receives the result.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.flow.FlowCollector

/**
 * 可用于设备添加的设备列表与分组列表
 */
class ActionDeviceListCollector(
    private val deviceGroupIdList: ActionDeviceGroupId?,
    private val viewModel: DeviceChooseViewModel,
    private val zigbeeDevId: String?
) : FlowCollector<Result<NormalScene>> {
    /**
     * Runs once per scene result, so each emission rebuilds both lists from scratch instead of
     * adding to earlier ones.
     */
    override suspend fun emit(value: Result<NormalScene>) {
        val addedActionDevIdList: MutableList<String> = mutableListOf()
        val availableActionDevList: MutableList<DeviceChooseItem> = mutableListOf()
        // When no group or device ids are supplied, the available list stays empty and every room
        // below ends up with an empty list.
        deviceGroupIdList?.let { actionDeviceGroupId ->
            addedActionDevIdList.addAll(actionDeviceGroupId.deviceIds.orEmpty())
            // 已绑定面板且面板类型为 NOT_ALL_DEVICES 时，不展示分组
            val isBindAllDevice =
                value.data?.isBoundForPanel == true && value.data?.panelType == PanelType.NOT_ALL_DEVICES.ordinal
            // Group entries go in before device entries, so groups always appear first in the
            // combined list.
            if (!isBindAllDevice) {
                addedActionDevIdList.addAll(
                    actionDeviceGroupId.groupIds?.map { it.toString() }.orEmpty()
                )
                // Group ids that DeviceUtil cannot resolve are dropped, and the rest are sorted
                // newest first by their time value.
                availableActionDevList.addAll(
                    actionDeviceGroupId.groupIds?.mapNotNull { DeviceUtil.getGroupDevice(it) }
                        ?.sortedByDescending { it.time }
                        ?.map {
                            DeviceChooseItem(
                                DeviceChooseType.DEVICE_CHOOSE_ACTION,
                                it.name.orEmpty(),
                                it.id.toString(),
                                it.iconUrl.orEmpty(),
                                DeviceType.GROUP_DEVICE
                            )
                        }
                        .orEmpty()
                )
            }
            // Device ids that cannot be resolved are dropped, and the rest are sorted newest first
            // before filtering.
            availableActionDevList.addAll(
                actionDeviceGroupId.deviceIds?.mapNotNull { DeviceUtil.getDevice(it) }
                    ?.sortedByDescending { it.time }?.filter {
                        // Outside the bound-panel case every resolved device is kept.
                        if (isBindAllDevice) {
                            // 只保留与首个动作设备处于同一 mesh 的 Zigbee 子设备
                            val actions = value.data?.actions?.filter { !it.isDevDelMark }
                            // The given zigbeeDevId takes precedence, otherwise the first action
                            // not marked deleted supplies the entity id used for the lookup.
                            val firstActionDevice =
                                DeviceUtil.getDevice(zigbeeDevId ?: actions?.firstOrNull()?.entityId.orEmpty())
                            val meshId = firstActionDevice?.meshId
                            // A missing or blank mesh id rejects every device, so this case can
                            // yield no devices at all.
                            return@filter it.isZigBeeSubDev && !meshId.isNullOrBlank() &&
                                    it.meshId == meshId
                        }
                        true
                    }
                    ?.map {
                    DeviceChooseItem(
                        DeviceChooseType.DEVICE_CHOOSE_ACTION,
                        it.name.orEmpty(),
                        it.devId.orEmpty(),
                        it.iconUrl.orEmpty(),
                        DeviceType.COMMON_DEVICE
                    )
                }
                    .orEmpty()
            )
        }

        // Each room keeps only the candidate items that appear in the available list, which
        // depends on how DeviceChooseItem defines equality.
        val filteredRoomDeviceListMap =
            mutableMapOf<RoomData, MutableList<DeviceChooseItem>>().apply {
                val roomDeviceListMap = RelationUtil.homeDeviceGroupRooms.mapValues { (_, value) ->
                    mutableListOf<DeviceChooseItem>().apply {
                        value.forEach {
                            if (availableActionDevList.contains(it)) {
                                add(it)
                            }
                        }
                    }
                }
                val mutableRoomDeviceListMap = roomDeviceListMap.toMutableMap()
                // roomId 为 -1 的房间展示全部可选设备
                val onlyDevice =
                    mutableRoomDeviceListMap.keys.find { roomData -> roomData.roomId == -1L }
                // This replaces that room's filtered list with the whole available list, in
                // group-then-device order.
                onlyDevice?.let { mutableRoomDeviceListMap[it] = availableActionDevList }

                putAll(mutableRoomDeviceListMap)
            }
        // The third argument is passed as false here.
        viewModel.filterDevice(
            filteredRoomDeviceListMap, viewModel.deviceChooseContainer, false
        )
    }

}
