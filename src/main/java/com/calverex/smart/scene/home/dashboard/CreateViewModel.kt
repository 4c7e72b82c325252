package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate

/**
 * The scene operations of a screen: those of the scene view model kept in [store], made by the
 * screen's (Hilt) [factory] on the first call.
 */
fun createViewModel(store: ViewModelStore, factory: ViewModelProvider.Factory): SceneOperateViewModelDelegate =
    ViewModelProvider(store, factory).get(SceneDashboardWholeHouseViewModel::class.java).sceneOperateViewModelDelegate
