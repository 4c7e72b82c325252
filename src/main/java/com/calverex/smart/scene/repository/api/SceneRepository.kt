package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene

interface SceneRepository {

    suspend fun getSceneCreateLimit(homeId: Long): Int

    suspend fun deleteScene(homeId: Long, sceneId: String): Boolean

    suspend fun modifyRoomsBatch(homeId: Long, sceneIds: List<String>, roomIds: List<Long>): Boolean

    /** Loads the home's scenes from the cloud into the local list. */
    suspend fun refreshNormalList(homeId: Long): List<NormalScene>

    /** Loads a scene from the cloud and puts it in the home's local list. */
    suspend fun loadSceneDetail(homeId: Long, sceneId: String, syncDevice: Boolean): NormalScene

    /** Turns an automation on or off in the cloud. */
    suspend fun switchAutomation(sceneId: String, enable: Boolean): Boolean

    /** Turns an automation on or off in the local list; false when the list does not hold it. */
    suspend fun switchDbAutomation(sceneId: String, enable: Boolean): Boolean

    /** Saves a new scene (one without an id) in the home, or the changes of an existing one. */
    suspend fun saveScene(homeId: Long, scene: NormalScene): NormalScene
}
