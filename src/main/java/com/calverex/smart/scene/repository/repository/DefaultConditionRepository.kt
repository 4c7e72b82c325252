package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.ext.sceneCall
import javax.inject.Inject

class DefaultConditionRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase
) : ConditionRepository {

    override suspend fun getWeatherConditionAll(): List<ConditionItem> =
        sceneCall { sceneService.conditionService().getConditionAll(RelationUtil.currentRelationId, true, "", it) }
            .envConds ?: emptyList()

    override suspend fun getCityList(): List<LocationCity> =
        sceneCall { sceneService.conditionService().getCityList(it) }

    override suspend fun getCityByCoordinate(lon: String, lat: String): LocationCity =
        sceneCall { sceneService.conditionService().getLocalByCoordinate(lon, lat, it) }
}
