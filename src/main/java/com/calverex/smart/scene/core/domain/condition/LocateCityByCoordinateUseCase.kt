package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The city at a point, given as its longitude and latitude.
 */
class LocateCityByCoordinateUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<String, String>, LocationCity>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, String>): LocationCity =
        conditionRepository.getCityByCoordinate(parameters.first, parameters.second)
}
