package com.calverex.smart.scene.recommend.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RecommendDetailViewModel @Inject constructor(
    private val saveRecommendUseCase: SaveRecommendUseCase,
    private val unifiedDislikeRecommendUseCase: UnifiedDislikeRecommendUseCase,
    private val loadDeviceRecommendDetailUseCase: LoadDeviceRecommendDetailUseCase,
    private val loadPushListUseCase: LoadPushListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
    private val loadOemProductUrlUseCase: LoadOemProductUrlUseCase,
    private val loadProductUrlUseCase: LoadProductUrlUseCase,
    private val loadMobileStatusUseCase: LoadMobileStatusUseCase,
    private val loadSmsStatusUseCase: LoadSmsStatusUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val getEditSceneUseCase: GetEditSceneUseCase
) : ViewModel() {
    private val _smsServiceStatus = MutableStateFlow<Boolean?>(null)
    val smsServiceStatus: StateFlow<Boolean?> = _smsServiceStatus

    private val _mobileServiceStatus = MutableStateFlow<Boolean?>(null)
    val mobileServiceStatus: StateFlow<Boolean?> = _mobileServiceStatus

    /** The recommended scene shown. */
    val recommendScene = MutableStateFlow<RecommendScene?>(null)

    /** The scene as edited from the recommendation (a success without a scene shows nothing). */
    @Suppress("UNCHECKED_CAST")
    val editScene: Flow<Result<NormalScene>> = loadEditSceneUseCase(Unit) as Flow<Result<NormalScene>>

    /** Whether a paid notification service (SMS or phone call) is on. */
    val serviceStatus: Boolean
        get() = smsServiceStatus.value == true || mobileServiceStatus.value == true

    /** Loads the current home's recommendation [id] and edits a scene from it. */
    fun loadRecommendScene(id: String) {
        viewModelScope.launch {
            val scene = refreshUnifiedRecommendListUseCase(RefreshRecommendListParams(RelationUtil.relationId, "DETAIL")).data
                ?.firstOrNull { it.id == id } ?: return@launch
            recommendScene.value = scene
            updateEditSceneUseCase(scene)
        }
    }

    /** Reloads whether the home's SMS and phone-call notification services are on. */
    fun refreshServiceStatus() {
        viewModelScope.launch {
            _smsServiceStatus.value = loadSmsStatusUseCase(Unit).data
            _mobileServiceStatus.value = loadMobileStatusUseCase(Unit).data
        }
    }
}
