/*
 * Entrance check for preview builds: when the builder carries an experience code, it asks the
 * server for that preview mini app's info and holds the check chain until the reply arrives;
 * otherwise the chain moves on at once. A successful reply is stored on the builder before
 * checkNext continues the chain. A failed reply ends the chain by reporting a failed
 * GZLCheckResult carrying the server's error code and message.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.annotation.SuppressLint
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 判断小程序体验码是否有效
 */
class PreviewDevelopCheck : BaseEntranceCheck() {

    @SuppressLint("all")
    private fun requestPreviewMiniAppInfo(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?) {
        val listener: OnResponseListener<MiniAppInfo> = object : OnResponseListener<MiniAppInfo> {
            override fun onFailure(
                wrapper: BusinessResponseWrapper?,
                miniAppInfo: MiniAppInfo?,
                errorMessage: String?
            ) {
                GZLLog.logStep(
                    "launch step",
                    "requestPreviewMiniAppInfo.onFailure，errorCode: ${wrapper?.errorCode}, errorMsg: ${wrapper?.errorMsg}"
                )
                // Failure is reported directly and checkNext is not called, so no later check runs
                // for this builder.
                callback!!.callback(GZLCheckResult<Any?>(false, wrapper?.errorCode, wrapper?.errorMsg))
            }

            override fun onSuccess(
                wrapper: BusinessResponseWrapper?,
                info: MiniAppInfo?,
                errorMessage: String?
            ) {
                GZLLog.logStep("launch step", "requestPreviewMiniAppInfo.onSuccess")
                // Stored before checkNext so that later checks in the chain can read the fetched
                // info; a null info is stored as it is.
                builder.previewMiniAppInfo = info
                checkNext(builder, callback)
            }
        }
        val request = GZLAtopRequest()
        // The result comes back only through the listener above, together with the miniapp id, SDK
        // version and requested version sent here.
        request.getExperienceMiniAppInfo(
            builder.getMiniAppId(),
            builder.jssdkVersion,
            builder.specificMiniAppVersion,
            builder.experienceCode, listener
        )
    }

    override fun doCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        if (!TextUtils.isEmpty(builder.experienceCode)) {
            //判断是体验版
            requestPreviewMiniAppInfo(builder, callback)
            // Returned while the request is pending; the listener later either calls checkNext or
            // reports failure through the callback.
            return CheckAction.WAITING
        }
        // A null or empty experience code means no preview lookup happens.
        return CheckAction.TO_NEXT
    }
}
