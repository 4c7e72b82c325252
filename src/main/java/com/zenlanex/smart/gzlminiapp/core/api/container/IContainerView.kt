/*
 * Contract a container screen implements so its caller can toggle the loading spinner and error
 * state, show or update the mini-app board items, and refresh.
 */
package com.zenlanex.smart.gzlminiapp.core.api.container

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem

internal interface IContainerView {
    //显示加载圈
    fun showLoading()

    //隐藏加载
    fun hideLoading()

    //显示小程式面板
    fun showBoardItems(
        hasPanelPluginJsPart: Boolean,
        miniApps: List<GZLBoardItem>
    )

    //更新小程式面板数据
    fun updateBoardItems(
        hasPanelPluginJsPart: Boolean,
        miniApps: List<GZLBoardItem>
    )

    //显示错误ui
    fun showError()

    //隐藏错误ui
    fun hideError()

    //刷新面板
    fun refresh()
}
