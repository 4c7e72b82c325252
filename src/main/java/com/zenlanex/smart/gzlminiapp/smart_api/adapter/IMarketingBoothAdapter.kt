package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.view.ViewGroup

/**
 * 营销展位适配器接口
 */
interface IMarketingBoothAdapter {
    /**
     * 显示营销展位
     * @param context 上下文
     * @param container ViewGroup 容器
     * @param type 类型
     * @param bootId 营销展ID
     * @param productId 业务ID
     * @param pageName 页面名称
     */
    fun showBooth(context: Context, container: ViewGroup, type: String?, bootId: Long?, productId: String?, pageName: String, flag: Boolean?)

    /**
     * 营销展埋点
     */
    fun trackBoothEvent(productId: String?, pageName: String?, event: Map<String, String>?)
}
