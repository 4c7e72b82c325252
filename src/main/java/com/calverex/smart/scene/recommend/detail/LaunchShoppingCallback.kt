/*
 * Receives the queried domain and builds the shop url from it and the product path. It writes that
 * url into the shared Ref, so the caller holding the Ref sees it. Then it opens the shopping page
 * and, when the view model holds a scene, records a shopping analytics event.
 */
package com.calverex.smart.scene.recommend.detail

import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil

import kotlin.jvm.internal.Ref

class LaunchShoppingCallback(
    private val shopUrl: Ref.ObjectRef<String>,
    private val url: String,
    private val activity: RecommendDetailActivity
) : IQurryDomainCallback {
    override fun onSuccess(domain: String) {
        // the shop url is the domain up to its last '/' followed by the product path
        val index = domain.lastIndexOf("/")
        // A domain without any '/' leaves the Ref unchanged, so its existing content decides
        // whether anything is launched.
        if (index >= 0) {
            domain.substring(0, index).let {
                shopUrl.element = it + url
            }
        }
        // An empty url opens nothing and records no analytics event.
        if (shopUrl.element.isNotEmpty()) {
            RouterManager.launchShoppingDevice(activity, shopUrl.element)
            val scene = activity.viewModel.recommendScene.value
            if (scene != null) {
                val source = activity.source
                RecommendAnalysisUtil.shoppingRecommendDevice(
                    scene,
                    source,
                    activity.viewModel.serviceStatus
                )
            }
        }
    }

    override fun onError(code: String, error: String) {
    }

}
