package com.calverex.smart.scene.home.tab

import androidx.fragment.app.Fragment

/** The scene tab's pager page; its pages are not in the tree. */
class SceneViewPagerFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): SceneViewPagerFragment = SceneViewPagerFragment()
    }

    /** Whether the scene tab is the one shown. */
    var isTabShown = false
        private set

    fun onTabEnter() {
        isTabShown = true
    }

    fun onTabLeave() {
        isTabShown = false
    }
}
