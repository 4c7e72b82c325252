/*
 * Fetches card data synchronously from the card info API at version 1.0 with no parameters, and
 * keeps only cards that show an icon with a link.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * @Description: 卡片信息数据请求接口
 */
internal object DPSAtopRequest {
    // 定义API名称
    private val name = T_Y_Replace.getApiPrefix() + ".m.minipro.card.info"

    /**
     * @Description: 获取卡片列表
     */
    fun getCardList(): List<HomeDPCData>? {
        var result: List<HomeDPCData>? = null
        // This call blocks the current thread until the response arrives. json is null when the
        // response or its bizResult is null.
        val json = GZLWrapper.requestSync(name, "1.0", emptyMap(), String::class.java)?.bizResult as String?
        GZLLog.debug("DPSAtopRequest $name", json)
        val dataList = JSON.parseArray(
            json,
            HomeDPCData::class.java
        )
        dataList?.let {
            result = ArrayList()
            // Example: items with showType 1 and an empty iconUrl, showType 1 with an iconUrl, and
            // showType 2 with an iconUrl leave a list of one.
            it.forEach { data ->
                //                过滤掉icon展示但是icon链接为空的插件
                if (data.showType != null && data.showType == 1 && !TextUtils.isEmpty(data.iconUrl)) {
                    (result as ArrayList<HomeDPCData>).add(data)
                }
            }
        }
        // The result is null when parseArray returns null, but an empty list when every item is
        // filtered out.
        return result
    }
}
