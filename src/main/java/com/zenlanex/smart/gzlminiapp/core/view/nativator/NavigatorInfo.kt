package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

/**
 *路由信息实体类
*/
class NavigatorInfo(
    val miniAppId: String? = null,
    val extraId: String? = null,
    var url: String? = null,
    val callback: IChannelCallback? = null
)
