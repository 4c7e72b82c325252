package com.calverex.smart.scene.home

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The scene operations (run, switch, load) that the scene list view models share.
 */
class SceneOperateViewModelDelegate(
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    private val applicationScope: CoroutineScope
) {
    /** A screen change that the activity collecting [navigationActions] carries out. */
    fun interface NavigationAction {
        fun navigation(activity: FragmentActivity, fragmentManager: FragmentManager)
    }

    private val _navigationActions = MutableSharedFlow<NavigationAction>(extraBufferCapacity = 8)
    val navigationActions: SharedFlow<NavigationAction> = _navigationActions

    /** Opens the scene's editor. */
    fun launchSceneDetail(sceneId: String) {
        _navigationActions.tryEmit(NavigationAction { activity, _ ->
            MicroServiceUtil.constructService?.launchSceneDetailActivity(activity, sceneId)
        })
    }

    /** A tap on a scene: a tap-to-run scene runs, an automation is turned on or off. */
    fun clickScene(sceneId: String, source: String) {
        L.i("SceneOperate", "clickScene $sceneId from $source")
        applicationScope.launch {
            val scene = loadSceneDetailUseCase(LoadSceneDetailParam(RelationUtil.currentRelationId, sceneId)).data
                ?: return@launch
            if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                executeManualUseCase(scene)
            } else {
                switchAutomationUseCase(SwitchAutomationParams(sceneId, !scene.isEnabled))
            }
        }
    }
}
