package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SceneDashboardWholeHouseViewModel @Inject constructor(
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    internal val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate
) : ViewModel()
