package com.calverex.smart.scene.recommend.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity

/**
 * The recommended-scene lists of the construct guide and the recommended scene's detail screen.
 */
class SceneRecommendServiceImpl : SceneRecommendService() {

    override fun providerAutomationTitleAdapter(textSizeSp: Int): ListAdapter<String, out RecyclerView.ViewHolder> =
        TitleAdapter(textSizeSp)

    override fun providerManualTitleAdapter(textSizeSp: Int): ListAdapter<String, out RecyclerView.ViewHolder> =
        TitleAdapter(textSizeSp)

    override fun providerRecommendAutomationAdapter(activity: FragmentActivity): ListAdapter<RecommendScene, out RecyclerView.ViewHolder> =
        RecommendAdapter(activity)

    override fun providerRecommendManualAdapter(activity: FragmentActivity): ListAdapter<RecommendScene, out RecyclerView.ViewHolder> =
        RecommendAdapter(activity)

    override fun exposeTemplateRecommend(scene: RecommendScene) {
        RecommendAnalysisUtil.exposeTemplateRecommend(scene)
    }

    override fun launchRecommendDetail(context: Context, sceneId: String, source: String) {
        val intent = Intent(context, RecommendDetailActivity::class.java)
            .putExtra("extra_recommend_string_id", sceneId)
            .putExtra("extra_recommend_source", source)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private class TextHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** A section title row in [textSizeSp]. */
    private class TitleAdapter(private val textSizeSp: Int) : ListAdapter<String, TextHolder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(TextView(parent.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        })

        override fun onBindViewHolder(holder: TextHolder, position: Int) {
            holder.text.text = getItem(position)
        }
    }

    /** The recommended templates by name; a tap opens the template's detail. */
    private inner class RecommendAdapter(private val activity: FragmentActivity) : ListAdapter<RecommendScene, TextHolder>(object : DiffUtil.ItemCallback<RecommendScene>() {
        override fun areItemsTheSame(oldItem: RecommendScene, newItem: RecommendScene) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: RecommendScene, newItem: RecommendScene) = oldItem.name == newItem.name
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(TextView(parent.context))

        override fun onBindViewHolder(holder: TextHolder, position: Int) {
            val scene = getItem(position)
            holder.text.text = scene.name
            holder.text.setOnClickListener { launchRecommendDetail(activity, scene.id.orEmpty(), "construct_guide") }
        }
    }
}
