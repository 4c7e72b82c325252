package com.calverex.smart.scene.recommend.detail

import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import com.calverex.smart.scene.business.SceneBaseActivity

class RecommendDetailActivity : SceneBaseActivity() {
    val viewModel: RecommendDetailViewModel by viewModels()

    private val loading: ProgressBar by lazy {
        ProgressBar(this).also { addContentView(it, android.view.ViewGroup.LayoutParams(-2, -2)) }
    }

    fun showContentLoading() {
        loading.visibility = View.VISIBLE
    }

    /** Ends the loading state; [success] tells whether the content came. */
    fun hideContentLoading(success: Boolean) {
        loading.visibility = View.GONE
    }
}
