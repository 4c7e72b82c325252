package com.calverex.smart.scene.home.dashboard

import androidx.fragment.app.Fragment

/** The former scene dashboard (replaced by the dashboard view model); its views are not in the tree. */
class SceneDashboardFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): SceneDashboardFragment = SceneDashboardFragment()
    }

    /** The dashboard shows no recommendations here, so there is nothing to refresh. */
    fun refreshRecommendData() = Unit
}
