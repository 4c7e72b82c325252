package com.calverex.smart.scene.business.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.RecommendScene

/**
 * The recommended-scene lists the scene screens embed, and their exposure reports.
 */
abstract class SceneRecommendService : MicroService() {
    abstract fun providerAutomationTitleAdapter(textSizeSp: Int): ListAdapter<String, out RecyclerView.ViewHolder>
    abstract fun providerManualTitleAdapter(textSizeSp: Int): ListAdapter<String, out RecyclerView.ViewHolder>
    abstract fun providerRecommendAutomationAdapter(activity: FragmentActivity): ListAdapter<RecommendScene, out RecyclerView.ViewHolder>
    abstract fun providerRecommendManualAdapter(activity: FragmentActivity): ListAdapter<RecommendScene, out RecyclerView.ViewHolder>
    abstract fun exposeTemplateRecommend(scene: RecommendScene)

    /** Opens the recommended scene [sceneId]; [source] tells where it was opened from. */
    abstract fun launchRecommendDetail(context: Context, sceneId: String, source: String)
}
