package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.RecommendScene

interface RecommendRepository {

    suspend fun getRecommendList(homeId: Long): List<RecommendScene>
}
