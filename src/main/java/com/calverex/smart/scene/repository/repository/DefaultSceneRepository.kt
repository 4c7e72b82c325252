package com.calverex.smart.scene.repository.repository

import android.content.Context
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.ext.sceneCall
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class DefaultSceneRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context,
    private val scenePedestalRepository: ScenePedestalRepository<NormalScene>
) : SceneRepository {

    override suspend fun getSceneCreateLimit(homeId: Long): Int =
        sceneCall { sceneService.baseService().getSceneCreateLimit(homeId, it) }

    override suspend fun deleteScene(homeId: Long, sceneId: String): Boolean =
        sceneCall { sceneService.baseService().deleteSceneWithHomeId(homeId, sceneId, it) }

    override suspend fun modifyRoomsBatch(homeId: Long, sceneIds: List<String>, roomIds: List<Long>): Boolean =
        sceneCall { sceneService.baseService().modifySceneRooms(homeId, sceneIds, roomIds, it) }

    /** The local scene lists by home id. */
    private val localScenes = ConcurrentHashMap<Long, List<NormalScene>>()

    override suspend fun refreshNormalList(homeId: Long): List<NormalScene> =
        sceneCall<List<NormalScene>> { sceneService.baseService().getSimpleSceneAll(homeId, it) }
            .map { it.localCopy() }
            .also { localScenes[homeId] = it }

    /** A copy of the cloud's scene, so local switches stay local. */
    private fun NormalScene.localCopy(): NormalScene {
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(this) } }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as NormalScene }
    }

    override suspend fun loadSceneDetail(homeId: Long, sceneId: String, syncDevice: Boolean): NormalScene {
        val scene = sceneCall<NormalScene> { sceneService.baseService().getSceneDetail(homeId, sceneId, it) }
        val cached = scene.localCopy()
        localScenes.compute(homeId) { _, list ->
            val old = list.orEmpty()
            if (old.any { it.id == sceneId }) old.map { if (it.id == sceneId) cached else it } else old + cached
        }
        return scene
    }

    override suspend fun switchAutomation(sceneId: String, enable: Boolean): Boolean = sceneCall {
        if (enable) sceneService.baseService().enableAutomation(sceneId, it)
        else sceneService.baseService().disableAutomation(sceneId, it)
    }

    override suspend fun switchDbAutomation(sceneId: String, enable: Boolean): Boolean {
        val scene = localScenes.values.flatten().firstOrNull { it.id == sceneId } ?: return false
        scene.isEnabled = enable
        return true
    }

    override suspend fun saveScene(homeId: Long, scene: NormalScene): NormalScene = sceneCall {
        val sceneId = scene.id
        if (sceneId.isNullOrEmpty()) sceneService.baseService().saveScene(homeId, scene, it)
        else sceneService.baseService().modifyScene(sceneId, scene, it)
    }
}
