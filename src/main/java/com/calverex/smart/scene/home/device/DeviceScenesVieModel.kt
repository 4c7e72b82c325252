package com.calverex.smart.scene.home.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceScenesVieModel @Inject constructor(
    private val loadSceneAllListUseCase: LoadSceneAllListUseCase,
    private val refreshNormalListByTypeUseCase: RefreshNormalListByTypeUseCase,
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate
) : ViewModel() {
    private val _scenes = MutableStateFlow<List<NormalScene>>(emptyList())
    /** The current home's scenes whose conditions or actions use the device (or group). */
    val scenes: StateFlow<List<NormalScene>> = _scenes

    fun loadScenes(entityId: String) {
        viewModelScope.launch {
            _scenes.value = refreshNormalListUseCase(RelationUtil.currentRelationId).data.orEmpty().filter { scene ->
                scene.conditions.orEmpty().any { it.entityId == entityId } || scene.actions.orEmpty().any { it.entityId == entityId }
            }
        }
    }

    /** A tap: a tap-to-run scene runs, an automation is turned on or off. */
    fun clickScene(sceneId: String) {
        sceneOperateViewModelDelegate.clickScene(sceneId, "deviceScenes")
    }
}
