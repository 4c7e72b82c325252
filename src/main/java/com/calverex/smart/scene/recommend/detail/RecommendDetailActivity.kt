package com.calverex.smart.scene.recommend.detail

import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.business.SceneBaseActivity
import kotlin.jvm.internal.Ref

class RecommendDetailActivity : SceneBaseActivity() {
    val viewModel: RecommendDetailViewModel by viewModels()

    private val loading: ProgressBar by lazy {
        ProgressBar(this).also { addContentView(it, android.view.ViewGroup.LayoutParams(-2, -2)) }
    }

    /** Where the recommendation was opened from. */
    val source: String
        get() = intent.getStringExtra("source").orEmpty()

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
