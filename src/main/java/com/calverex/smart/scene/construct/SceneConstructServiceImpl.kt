package com.calverex.smart.scene.construct

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.scene.repository.api.EditSceneRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The construct module's service: opens the scene editor and the construct guide, and reads and
 * changes the edited scene through the app's edit-scene repository.
 */
class SceneConstructServiceImpl : SceneConstructService() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ConstructEntryPoint {
        fun getEditSceneRepository(): EditSceneRepository
    }

    private fun repository(context: Context): EditSceneRepository =
        EntryPointAccessors.fromApplication(context.applicationContext, ConstructEntryPoint::class.java)
            .getEditSceneRepository()

    override fun launchSceneDetailActivity(activity: Activity) {
        launchSceneDetailActivity(activity, null)
    }

    override fun launchSceneDetailActivity(
        context: Context,
        sceneId: String?,
        target: String?,
        localSceneParam: LocalSceneParamBean?
    ) {
        val intent = Intent(context, SceneDetailActivity::class.java)
            .putExtra("sceneId", sceneId)
            .putExtra("target", target)
            .putExtra("localSceneParam", localSceneParam)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun launchConstructGuideActivity(context: Context) {
        ConstructGuideActivity.launchConstructGuide(context)
    }

    override fun getEditScene(context: Context): NormalScene? =
        runBlocking { repository(context).getEditScene().first() }

    override fun updateEditSceneCondition(context: Context, condition: SceneCondition) {
        runBlocking { repository(context).updateEditConditions(listOf(condition), null) }
    }

    override fun updateEditSceneAction(context: Context, action: SceneAction?, position: Int) {
        action ?: return
        runBlocking { repository(context).updateEditActions(listOf(action), position.takeIf { it >= 0 }) }
    }

    override fun getInfraredExt(context: Context, devId: String): String? =
        com.calverex.smart.scene.business.util.DeviceUtil.getDevice(devId)?.uuid
}
