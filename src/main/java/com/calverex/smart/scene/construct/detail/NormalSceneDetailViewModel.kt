package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.scene.model.rn.RecommendCallbackBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.model.result.data

@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val nameUpdateEventUserCase: NameUpdateEventUserCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val saveEditSceneUseCase: SaveEditSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    private val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    private val removeConditionUseCase: RemoveConditionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val sortActionsUseCase: SortActionsUseCase,
    private val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val getEditSceneUseCase: GetEditSceneUseCase,
    private val refreshSecuritySwitchUseCase: RefreshSecuritySwitchUseCase,
    private val loadSecuritySwitchUseCase: LoadSecuritySwitchUseCase
) : ViewModel() {
    internal val _deleteResult = MutableSharedFlow<Result<*>?>()
    val deleteResult: SharedFlow<Result<*>?> = _deleteResult

    private val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    val sceneDetail: StateFlow<NormalScene?> = _sceneDetail
    fun get_sceneDetail(): MutableStateFlow<NormalScene?> = _sceneDetail

    private val _statusConditions = MutableStateFlow<List<SceneCondition>?>(null)
    val statusConditions: StateFlow<List<SceneCondition>?> = _statusConditions
    fun get_statusConditions(): MutableStateFlow<List<SceneCondition>?> = _statusConditions

    /** Whether the scene's name was generated and the scene must be saved once it loads. */
    internal val _generateNameOnce = MutableStateFlow(false)
    internal val _sceneAutoSave = Channel<Boolean>(Channel.CONFLATED)

    internal val _effectScopeParams = MutableStateFlow(EffectScopeParams())
    internal val _extConditionParams = MutableStateFlow<ExtConditionParams?>(null)
    internal val _conditionItemList = MutableStateFlow<List<ConditionItem>>(emptyList())

    private val _nameEditing = MutableStateFlow(false)
    val nameEditing: StateFlow<Boolean> = _nameEditing

    fun enableNameEditing(enable: Boolean) {
        _nameEditing.value = enable
    }

    private val _saveResult = MutableSharedFlow<Result<NormalScene>>()
    /** The outcome of each save of the edited scene. */
    val saveResult: SharedFlow<Result<NormalScene>> = _saveResult

    /**
     * Makes the scene [sceneId] of the current home the edited one (for an empty id a new scene,
     * unless a route already began one), then shows each change of the edited scene.
     */
    fun loadScene(sceneId: String) {
        viewModelScope.launch {
            if (sceneId.isNotEmpty()) {
                loadSceneDetailUseCase(LoadSceneDetailParam(RelationUtil.currentRelationId, sceneId)).data
                    ?.let { updateEditSceneUseCase(it) }
            } else if (loadEditSceneUseCase(Unit).first().data == null) {
                updateEditSceneUseCase(NormalScene())
            }
            @Suppress("UNCHECKED_CAST")
            loadEditSceneUseCase(Unit).collect { LoadSceneDetailAction(this@NormalSceneDetailViewModel)(it as Result<NormalScene>) }
        }
    }

    fun rename(name: String) {
        val scene = _sceneDetail.value ?: return
        scene.name = name
        _sceneDetail.value = null
        _sceneDetail.value = scene
    }

    /** Saves the edited scene in the current home; the edit ends when it is saved. */
    fun save() {
        val scene = _sceneDetail.value ?: return
        // the colour the app's own editor gives a new scene
        if (scene.displayColor.isNullOrEmpty()) scene.displayColor = "DC4F58"
        viewModelScope.launch {
            val result = saveEditSceneUseCase(Pair(RelationUtil.currentRelationId, scene))
            if (result is Result.Success) {
                clearEditSceneUseCase(Unit)
            }
            _saveResult.emit(result)
        }
    }

    /** Ends the edit without saving it. */
    fun clearEdit() {
        viewModelScope.launch {
            clearEditSceneUseCase(Unit)
        }
    }

    /** Hands what became of the scene [sceneId] back to the RN scene editor, when one opened it. */
    fun rnSaveCallback(sceneId: String, action: RNCallbackActionEnum) {
        val bean = RecommendCallbackBean().apply {
            status = true
            type = action.type
            data = sceneId
        }
        MicroServiceUtil.sceneRnRouterService?.callbackSuccess("key_scene_detail_router", JSON.toJSONString(bean))
    }
}
