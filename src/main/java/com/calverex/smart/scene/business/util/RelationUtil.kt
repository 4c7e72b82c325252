package com.calverex.smart.scene.business.util

import android.content.Context
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The current home ("relation") of the scene screens, from the family service.
 */
object RelationUtil {

    private val familyService: AbsFamilyService?
        get() = MicroContext.getServiceManager()
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)

    /** The current home's id, 0 when no family service is registered. */
    @JvmStatic
    val currentRelationId: Long
        get() = familyService?.currentHomeId ?: 0L

    /** The current home's id. */
    @JvmStatic
    val relationId: Long
        get() = currentRelationId

    /** The current home's id, read when the flow is collected. */
    @JvmStatic
    val relationIdFlow: Flow<Long>
        get() = flow { emit(currentRelationId) }

    /** The family service of the toolbar's home switcher. */
    @JvmStatic
    val toolBarFamilyService: AbsFamilyService?
        get() = familyService

    /** Whether the user administers the current home: only admins create scenes. */
    @JvmStatic
    fun hasAdminPermission(context: Context): Boolean =
        ThingHomeSdk.getDataInstance().getHomeBean(currentRelationId)?.isAdmin == true

    /** The current home's longitude and latitude, 0 when it has none. */
    @JvmStatic
    val homeLon: Double
        get() = ThingHomeSdk.getDataInstance().getHomeBean(currentRelationId)?.lon ?: 0.0

    @JvmStatic
    val homeLat: Double
        get() = ThingHomeSdk.getDataInstance().getHomeBean(currentRelationId)?.lat ?: 0.0

    /**
     * The current home's devices and groups as action choices, by room; the first room (id -1)
     * holds every one of them.
     */
    @JvmStatic
    val homeDeviceGroupRooms: Map<RoomData, List<DeviceChooseItem>>
        get() {
            val home = ThingHomeSdk.getDataInstance().getHomeBean(currentRelationId) ?: return emptyMap()
            fun device(d: DeviceBean) = DeviceChooseItem(
                DeviceChooseType.DEVICE_CHOOSE_ACTION, d.name.orEmpty(), d.devId.orEmpty(), d.iconUrl.orEmpty(), DeviceType.COMMON_DEVICE
            )
            fun group(g: GroupBean) = DeviceChooseItem(
                DeviceChooseType.DEVICE_CHOOSE_ACTION, g.name.orEmpty(), g.id.toString(), g.iconUrl.orEmpty(), DeviceType.GROUP_DEVICE
            )
            val all = RoomData(-1L, MicroContext.getApplication()?.getString(R.string.thing_all_device))
            return linkedMapOf(all to home.groupList.map(::group) + home.deviceList.map(::device)) +
                home.rooms.map { room ->
                    RoomData(room.roomId, room.name) to
                        room.groupList.orEmpty().map(::group) + room.deviceList.orEmpty().map(::device)
                }
        }

    /** The names of the current home's rooms that hold the device. */
    @JvmStatic
    fun queryRoomNameByDevice(devId: String?): List<String> =
        ThingHomeSdk.getDataInstance().getHomeBean(currentRelationId)?.rooms
            ?.filter { room -> room.deviceList?.any { it.devId == devId } == true }
            ?.mapNotNull { it.name } ?: emptyList()

    /** The names of the current home's rooms that hold the group. */
    @JvmStatic
    fun queryRoomNameByGroup(groupId: Long): List<String> =
        ThingHomeSdk.getDataInstance().getHomeBean(currentRelationId)?.rooms
            ?.filter { room -> room.groupList?.any { it.id == groupId } == true }
            ?.mapNotNull { it.name } ?: emptyList()
}
