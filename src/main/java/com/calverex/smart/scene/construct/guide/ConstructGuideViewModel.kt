package com.calverex.smart.scene.construct.guide

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The construct guide: the home's recommended templates, the scene being built and the
 * home's scene limit.
 */
@HiltViewModel
class ConstructGuideViewModel @Inject constructor(
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val refreshSecuritySwitchUseCase: RefreshSecuritySwitchUseCase,
    private val loadSceneCreateLimitUseCase: LoadSceneCreateLimitUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _recommendList = MutableStateFlow<List<RecommendScene>>(emptyList())
    val recommendList: StateFlow<List<RecommendScene>> = _recommendList

    /** The most scenes the home may hold; null until loaded. */
    private val _sceneCreateLimit = MutableStateFlow<Int?>(null)
    val sceneCreateLimit: StateFlow<Int?> = _sceneCreateLimit

    val editScene: Flow<NormalScene?> = loadEditSceneUseCase(Unit).map { it.data }

    init {
        viewModelScope.launch {
            _recommendList.value = loadRecommendListUseCase(RelationUtil.currentRelationId).successOr(emptyList())
        }
    }

    fun loadSceneCreateLimit() {
        viewModelScope.launch {
            _sceneCreateLimit.value = loadSceneCreateLimitUseCase(RelationUtil.currentRelationId).data
        }
    }

    fun clearEdit() {
        viewModelScope.launch {
            clearEditSceneUseCase(Unit)
        }
    }
}
