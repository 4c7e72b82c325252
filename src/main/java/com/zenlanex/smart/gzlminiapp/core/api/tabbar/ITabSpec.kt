/*
 * Declares tab bar operations addressed by tab index; every parameter is nullable, and
 * setTabBarItem alone takes its index as a String instead of an Int.
 */
package com.zenlanex.smart.gzlminiapp.core.api.tabbar

interface ITabSpec {
    fun hideRedDot(index: Int?)
    fun setTabItemStyle(index: Int?, textColor: String?, selectedTextColor: String?, backgroundColor: String?)
    fun setTabBarVisible(visible: Boolean?)
    fun setTabBadge(index: Int?, text: String?)
    fun showRedDot(index: Int?)
    fun setTabBarItem(index: String?, text: String?, iconPath: String?, selectedIconPath: String?)
    fun setTabBarHidden(visible: Boolean?)
    fun setTabText(index: Int?, text: String?)
}
