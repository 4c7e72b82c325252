/*
 * Function object that takes a color int and sets the activity's status bar to it, only for
 * full-page style fragments, ignoring any exception thrown.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil

/**
 * Description: 对状态栏进行颜色的设置
 */
internal class SetNavigationBarColorLambda(
    private val fragment: GZLBaseFragment
) : (Int) -> Unit {

    override fun invoke(backgroundColor: Int) {
        try {
            if (fragment.isFullPageStyle) {
                StatusBarUtil.setStatusBarColor(
                    fragment.activity, backgroundColor
                )
            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }
}
