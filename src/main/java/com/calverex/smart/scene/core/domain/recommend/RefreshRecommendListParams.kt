package com.calverex.smart.scene.core.domain.recommend

/** The recommendations of the home [relationId] for the page [pageKey] (such as "TAB"). */
data class RefreshRecommendListParams(val relationId: Long, val pageKey: String)
