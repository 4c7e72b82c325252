/*
 * Listens for scene events for the current relation and keeps local scene data in step with them,
 * by starting refresh or update use cases from a coroutine scope on the main thread. A Hilt entry
 * point, resolved once per instance, supplies the scene service and the use cases. run() starts
 * three independent collectors on mainScope, one each for recommend updates, scene updates and
 * scene changes. It also registers a lifecycle listener that cancels mainScope when the scene tab
 * fragment is destroyed, which stops the collectors. Each use case call is launched as its own
 * coroutine, so a collector never waits for a refresh to finish.
 */
package com.calverex.smart.scene.home

import android.app.Activity
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.model.home.SceneChangeTypeV1

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import java.util.concurrent.CancellationException

class SceneHomePipeLine : AbsPipelineTask() {

    companion object {
        const val TAG = "SceneHomePipeLineOnCreate"
    }

    /**
     * Empty handler: an uncaught exception from a coroutine started in mainScope, including the
     * use case launches that inherit this context, is dropped silently instead of reaching the
     * thread's default handler.
     */
    private val ceHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * MainScope supplies a SupervisorJob and the main dispatcher, so the three collectors run on
     * the main thread and one failing collector does not cancel the others.
     */
    private val mainScope = MainScope() + CoroutineName(TAG) + ceHandler

    /**
     * Resolved when the instance is constructed, so the Hilt singleton component must already
     * exist on the application by then.
     */
    private val entryPoint = EntryPointAccessors.fromApplication(
        MicroContext.getApplication().applicationContext,
        SceneInitEntryPoint::class.java
    )

    private val sceneService: ISceneService = entryPoint.sceneService

    /**
     * Hilt entry point through which this non-injected task pulls its singleton-scoped
     * dependencies.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SceneInitEntryPoint {

        val sceneService: ISceneService

        val refreshNormalListUC: RefreshNormalListUseCase

        val switchDbAutomationUC: SwitchDbAutomationUseCase

        val loadSceneDetailUC: LoadSceneDetailUseCase

        val unifiedRefreshRecommendAllUC: RefreshUnifiedRecommendListUseCase

    }

    /**
     * Fire-and-forget: returns at once, and the use case runs in a new coroutine in cs whose
     * parent is a fresh SupervisorJob, so its failure does not cancel cs.
     */
    private fun switchDbAutomation(
        cs: CoroutineScope,
        sceneId: String,
        enable: Boolean
    ) {
        L.i(TAG, "sceneId: $sceneId make enable: $enable ing...")
        entryPoint.switchDbAutomationUC.let {
            cs.launch(
                CoroutineName("SceneChange-switchAutomation")
                        + SupervisorJob()
            ) {
                it.invoke(SwitchAutomationParams(sceneId = sceneId, enable = enable))
            }
        }
    }

    /**
     * Starts the normal-list refresh for the current relationId in the background, then calls
     * refreshLinkedList immediately without waiting for that refresh to finish.
     */
    private fun syncNormalData(cs: CoroutineScope) {
        L.i(TAG, "syncNormalData ing...")
        entryPoint.refreshNormalListUC.let {
            cs.launch(
                CoroutineName("SceneChange-RefreshNormalList")
                        + SupervisorJob()
            ) {
                it.invoke(RelationUtil.relationId)
            }
        }
        // Skipped when no light-linked container is available.
        SceneActionExtPlugUtil.getLightLinkedNameGetterContainer()?.refreshLinkedList()
    }

    /**
     * Only sets up the listener and collectors, then returns; the collectors keep running after
     * this method ends.
     */
    override fun run() {
        L.i(TAG, "hash: ${Integer.toHexString(System.identityHashCode(this@SceneHomePipeLine))} running...")

        // when the scene tab's fragment is destroyed, cancel all jobs
        val homepageTriggerService: AbsHomepageTriggerService? = MicroContext.findServiceByInterface(
            AbsHomepageTriggerService::class.java.name
        )

        homepageTriggerService?.let { service ->
            service.registerLifecycleListener(object : DefaultLifecycleListener() {

                override fun onFragmentOnDestroy(activity: Activity, fragment: Fragment) {
                    super.onFragmentOnDestroy(activity, fragment)
                    // Unregistering first means one destroy event triggers the cancel and later
                    // destroy events do not.
                    service.unregisterLifecycleListener(this)
                    mainScope.apply {
                        // Cancelling only while active avoids a second cancel, and runCatching
                        // discards any exception that cancel throws.
                        if (isActive) {
                            L.i(TAG, "$TAG cancel all Jobs.")
                            // need cancelled mainScope in fragment destroy
                            runCatching { cancel(CancellationException("$TAG cancel all Jobs.")) }
                        }
                    }
                }

            })
        }

        // fetch recommend scene update flow
        mainScope.launch(CoroutineName("RecommendSceneUpdate")) {
            sceneService.loadRecommendSceneUpdateFlow()
                .catch { e -> L.e(TAG, "RecommendSceneUpdateFlow cancelled: $e") }
                .collect { recommendSceneUpdate ->
                L.i(TAG, "recommend scene operate on collect.")
                // Only events for the current relation pass: for relationId 42, an ownerId of "42"
                // passes while "43" is ignored. An event with an empty recommendId, a negative
                // operateType, or one that arrives after cancellation is ignored as well.
                if (RelationUtil.relationId
                        .toString()
                        .compareTo(recommendSceneUpdate.ownerId) == 0
                    && recommendSceneUpdate.recommendId.isNotEmpty()
                    && recommendSceneUpdate.operateType >= 0
                    && this@launch.isActive
                ) {
                    L.i(TAG, "relationId: ${recommendSceneUpdate.ownerId} recommend list syncing...")

                    // launch here uses the collector's scope, so each matching event starts its
                    // own refresh of the whole recommend list instead of waiting for the previous
                    // one.
                    entryPoint.unifiedRefreshRecommendAllUC
                        .let { useCase ->
                        launch(
                            CoroutineName("RecommendSceneUpdate-RefreshRecommendList")
                                    + SupervisorJob()
                        ) {
                            useCase.invoke(
                                RefreshRecommendListParams(
                                    relationId = RelationUtil.relationId,
                                    pageKey = "TAB"
                                )
                            )
                        }
                    }
                }
            }
        }

        // fetch scene update flow
        mainScope.launch(CoroutineName("SceneUpdate")) {
            sceneService.loadSceneUpdateFlow().catch { e ->
                L.e(TAG, "SceneUpdateFlow cancelled: $e")
            }.collect { sceneUpdate ->
                L.i(TAG, "scene gateway migration on collect.")
                // The same relation check as the recommend flow, plus a non-empty ruleId, which is
                // then used as the sceneId to reload.
                if (RelationUtil.relationId
                        .toString()
                        .compareTo(sceneUpdate.relationId) == 0
                    && sceneUpdate.ruleId.isNotEmpty() && this@launch.isActive
                ) {
                    L.i(TAG, "relationId: ${sceneUpdate.relationId} gwId syncing...")
                    entryPoint.loadSceneDetailUC
                        .let { useCase ->
                        launch(
                            CoroutineName("SceneUpdate-RefreshSceneDetail")
                                    + SupervisorJob()
                        ) {
                            // Reloads the detail of that one scene with syncDevice set to true.
                            useCase.invoke(
                                LoadSceneDetailParam(
                                    relationId = RelationUtil.relationId,
                                    sceneId = sceneUpdate.ruleId,
                                    syncDevice = true
                                )
                            )
                        }
                    }
                }
            }
        }

        // fetch scene change flow
        mainScope.launch(CoroutineName("SceneChange")) {
            sceneService
                .loadSceneChangeFlow()
                .catch { e -> L.e(TAG, "SceneChangeFlow cancelled: $e") }
                .collect { model ->
                    L.i(TAG, "scene change on collect. ${model.sceneChangeType.name}, id: ${model.sceneId}")
                    // Enable and disable events toggle the stored automation state for that scene
                    // id. Add, delete and update events all refresh the whole normal list. Any
                    // other type is ignored.
                    when (model.sceneChangeType) {
                        SceneChangeTypeV1.SCENE_ENABLE -> {
                            // this is the collector's launch scope; isActive turns false once
                            // mainScope has been cancelled, so events that arrive late start no
                            // work.
                            if (isActive) {
                                switchDbAutomation(
                                    cs = this,
                                    sceneId = model.sceneId,
                                    enable = true
                                )
                            }
                        }

                        SceneChangeTypeV1.SCENE_DISABLE -> {
                            if (isActive) {
                                switchDbAutomation(
                                    cs = this,
                                    sceneId = model.sceneId,
                                    enable = false
                                )
                            }
                        }

                        SceneChangeTypeV1.SCENE_ADD -> {
                            // The scene id is not used here; the refresh always reloads the whole
                            // list for the current relation.
                            if (isActive) syncNormalData(this)
                        }

                        SceneChangeTypeV1.SCENE_DELETE -> {
                            if (isActive) syncNormalData(this)
                        }

                        SceneChangeTypeV1.SCENE_UPDATE -> {
                            if (isActive) syncNormalData(this)
                        }

                        else -> {
                            // no-op
                        }
                    }
                }
        }
        // Logged as soon as the collectors have been launched, not when they finish.
        L.i(TAG, "run end...")
    }

}
