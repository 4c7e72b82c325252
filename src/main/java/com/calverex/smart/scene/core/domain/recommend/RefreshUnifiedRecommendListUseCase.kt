package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads the home's recommended scenes from the cloud (the same list for every page).
 */
class RefreshUnifiedRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<RefreshRecommendListParams, List<RecommendScene>>(dispatcher) {
    override suspend fun execute(parameters: RefreshRecommendListParams): List<RecommendScene> =
        recommendRepository.getRecommendList(parameters.relationId)
}
