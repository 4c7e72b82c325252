package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.ext.SceneServiceException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs a tap-to-run scene through the scene SDK.
 */
class ExecuteManualUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<NormalScene, Unit>(dispatcher) {
    override suspend fun execute(parameters: NormalScene) = suspendCoroutine<Unit> { cont ->
        ThingHomeSdk.getSceneServiceInstance().executeService().executeScene(
            parameters,
            object : com.calverex.smart.sdk.api.IResultCallback {
                override fun onSuccess() = cont.resume(Unit)
                override fun onError(code: String?, error: String?) =
                    cont.resumeWithException(SceneServiceException(code, error))
            })
    }
}
