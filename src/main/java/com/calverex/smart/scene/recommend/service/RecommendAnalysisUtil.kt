package com.calverex.smart.scene.recommend.service

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.PushType

/** Usage events of the recommended scenes; the app sends no analytics, so they are logged. */
object RecommendAnalysisUtil {
    fun shoppingRecommendDevice(scene: RecommendScene, source: String, serviceStatus: Boolean) {
        L.i("RecommendAnalysis", "shopping from recommendation ${scene.id}, source $source, service on $serviceStatus")
    }

    fun exposeRecommendDetail(scene: RecommendScene, source: String, serviceStatus: Boolean) {
        L.i("RecommendAnalysis", "recommendation ${scene.id} shown, source $source, service on $serviceStatus")
    }

    fun exposeTemplateRecommend(scene: RecommendScene) {
        L.i("RecommendAnalysis", "template ${scene.id} shown in the construct guide")
    }

    fun exposeRecommendNotifyExpose(pushType: PushType) {
        L.i("RecommendAnalysis", "recommendation notifies by ${pushType.type}")
    }
}
