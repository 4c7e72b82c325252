package com.calverex.smart.scene.device.choose

import androidx.lifecycle.ViewModel
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.sdk.bean.DeviceBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class DeviceChooseViewModel @Inject constructor(
    private val loadConditionDeviceListUseCase: LoadConditionDeviceListUseCase,
    private val loadStatusConditionDeviceListUseCase: LoadStatusConditionDeviceListUseCase,
    private val loadLockDeviceListUseCase: LoadLockDeviceListUseCase,
    private val loadFaceDeviceListUseCase: LoadFaceDeviceListUseCase,
    private val loadActionDeviceListUseCase: LoadActionDeviceListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadDevOptionalListUnderGroupUseCase: LoadDevOptionalListUnderGroupUseCase,
    private val sceneService: ISceneService
) : ViewModel() {
    /** The home's devices by room id. */
    var roomDevListMap: Map<Long, MutableStateFlow<List<DeviceBean>>> = emptyMap()

    /** The devices and groups the chooser shows, by room. */
    val deviceChooseContainer = MutableStateFlow<Map<RoomData, List<DeviceChooseItem>>>(emptyMap())

    /**
     * Shows [roomDevices] in [container]: rooms with nothing to choose are left out unless
     * [keepEmptyRooms]; the all-devices room (id -1) always stays.
     */
    fun filterDevice(
        roomDevices: Map<RoomData, List<DeviceChooseItem>>,
        container: MutableStateFlow<Map<RoomData, List<DeviceChooseItem>>>,
        keepEmptyRooms: Boolean
    ) {
        container.value = roomDevices.filter { (room, items) -> keepEmptyRooms || room.roomId == -1L || items.isNotEmpty() }
    }

    /** The home's device categories, as last loaded. */
    var firstLevelCategoryList: List<SearchConditionBean.DeviceCategoryCondition>? = null
}
