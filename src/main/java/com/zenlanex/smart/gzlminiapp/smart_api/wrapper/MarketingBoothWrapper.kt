/*
 * Default methods that forward booth tracking and booth display to
 * MiniAppConfig.instance.marketingBoothAdapter after logging the arguments through WrapperLog. The
 * wrapper adds no checks: nullable arguments pass through as null, and adapter exceptions are not
 * caught, so the adapter must be set up before use.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter

/**
 * 冲客户端封装MarketingBoothAdapter
 */
interface MarketingBoothWrapper: IMarketingBoothAdapter {

    /**
     * 添加拼装再请求参数的属性
     * @param jsApiVersion js api 版本号
     * @param container 容器(基座)版本
     * @param kitVersionMap kit版本的map
     */
    override fun trackBoothEvent(jsApiVersion: String?, container: String?, kitVersionMap: Map<String, String>?) {
        // The log tag putExpandRequestParams and its field labels differ from this method's
        // parameter names, so log searches need those labels.
        WrapperLog.log("putExpandRequestParams,jssdkVersion=$jsApiVersion,containerVersion=$container,kitMap=$kitVersionMap")
        MiniAppConfig.instance.marketingBoothAdapter.trackBoothEvent(jsApiVersion, container, kitVersionMap)
    }

    /**
     * 拼装展位到指定ViewGroup中
     * @param context
     * @param containerView
     * @param devId 当前设备的devId
     * @param groupId 当前设备的homgGroupId
     * @param pid 当前设备的pid
     * @param uiId 预制推广编码
     */
    override fun showBooth(
        context: Context,
        containerView: ViewGroup,
        devId: String?,
        groupId: Long?,
        pid: String?,
        uiId: String,
        isVisible: Boolean?
    ) {
        // isVisible is logged under the label isBoothAccessed, and context and containerView are
        // passed on without being logged.
        WrapperLog.log("showBoothView,devId=$devId,groupId=$groupId,pid=$pid,uiId=$uiId,isBoothAccessed=$isVisible")
        MiniAppConfig.instance.marketingBoothAdapter.showBooth(
            context,
            containerView,
            devId,
            groupId,
            pid,
            uiId,
            isVisible
        )
    }
}
