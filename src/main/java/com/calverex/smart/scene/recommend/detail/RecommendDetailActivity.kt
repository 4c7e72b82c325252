package com.calverex.smart.scene.recommend.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.recommend.databinding.SceneRecommendDetailActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RecommendDetailActivity : Hilt_RecommendDetailActivity() {
    val viewModel: RecommendDetailViewModel by viewModels()

    val binding: SceneRecommendDetailActivityBinding by lazy { SceneRecommendDetailActivityBinding.inflate(layoutInflater) }

    /** The scene's actions. */
    val actionAdapter = RecommendActionAdapter()

    private val loading: ProgressBar by lazy {
        ProgressBar(this).also { addContentView(it, android.view.ViewGroup.LayoutParams(-2, -2)) }
    }

    /** Where the recommendation was opened from. */
    val source: String
        get() = intent.getStringExtra("extra_recommend_source").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val conditionAdapter = RecommendConditionAdapter()
        binding.rvCondition.adapter = conditionAdapter
        binding.rvAction.adapter = actionAdapter
        lifecycleScope.launch { viewModel.recommendScene.collect(InitHeaderViewsSceneCollector(this@RecommendDetailActivity)) }
        lifecycleScope.launch { viewModel.editScene.collect(InitContentViewsSceneCollector(this@RecommendDetailActivity, conditionAdapter)) }
        intent.getStringExtra("extra_recommend_string_id")?.let { viewModel.loadRecommendScene(it) }
    }

    /** Gives the add button the scene's colour ([color] without its '#'); none or an invalid one leaves it as it is. */
    fun setBtnAddBackgroundColor(color: String?) {
        color ?: return
        try {
            binding.btnAdd.setBackgroundColor(Color.parseColor("#$color"))
        } catch (_: IllegalArgumentException) {
        }
    }

    /** Opens the shop page of the product path [url] on the user's shop domain. */
    fun launchShopping(url: String) {
        val shopUrl = Ref.ObjectRef<String>().apply { element = "" }
        ThingHomeSdk.getUserInstance().queryAllBizDomains(LaunchShoppingCallback(shopUrl, url, this))
    }

    fun showContentLoading() {
        loading.visibility = View.VISIBLE
    }

    /** Ends the loading state; [success] tells whether the content came. */
    fun hideContentLoading(success: Boolean) {
        loading.visibility = View.GONE
    }
}
