package com.calverex.smart.scene.repository.repository

import android.content.Context
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.ext.sceneCall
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
}
