/*
 * Checks the debug token against the server before the chain goes on. A restart skips the check;
 * otherwise the request runs on an IO thread, its result is posted back to the main looper, and
 * doCheck returns WAITING. A true result calls checkNext. A false or null one reports the
 * invalid-QR-code message through the callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.R
import com.zenlanex.smart.gzlminiapp.ide.atop.GZLIDEAtopRequest
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper

/**
 * check token：
 * 校验调试 token，校验通过后交给下一个 Check，否则回调二维码失效。
 */
class IdeaTokenCheck(private val token: String) : IDEBaseEntranceCheck() {

    /**
     * The display name is read from a string resource on each call.
     */
    override fun getClassName(): String = GZLMiniAppUtil.getApplication()
        .getString(R.string.gzl_ide_check_token)

    override fun doCheck(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        GZLLog.verbose(IDEConstants.ideTag, "=== check token")

        // A restart skips the token request and passes straight to the next check.
        if (isRestartMiniApp(builder)) {
            return CheckAction.TO_NEXT
        }

        checkTokenAsync(
            token,
            // 交给下一个Check
            success = { checkNext(builder, callback) },
            fail = {
                val resources = GZLMiniAppUtil.getApplication().resources
                val reasonMsg = resources.getString(R.string.gzl_ide_qrcode_invalid)
                GZLLog.info(IDEConstants.ideTag, reasonMsg)
                callback?.callback(GZLCheckResult(false, reasonMsg))
            }
        )

        // WAITING holds the chain until one of the asynchronous callbacks above either continues
        // it or reports failure.
        return CheckAction.WAITING
    }

    private fun checkTokenAsync(
        token: String,
        success: (() -> Unit)? = null,
        fail: (() -> Unit)? = null
    ) {
        ThreadPoolManager.executeIo {
            requestToken(token, success, fail)
        }
    }

    private fun requestToken(
        token: String,
        success: (() -> Unit)?,
        fail: (() -> Unit)?
    ) {
        val atopRequest = GZLIDEAtopRequest()
        // The call blocks, which is why it runs on the IO pool.
        val result = atopRequest.checkDebugToken(token)
        // The result is posted back to the main thread, so checkNext and the callback run there.
        Handler(Looper.getMainLooper()).post {
            handleTokenResult(result, success, fail)
        }
    }

    private fun handleTokenResult(
        result: BusinessResultWrapper<Boolean>,
        success: (() -> Unit)?,
        fail: (() -> Unit)?
    ) {
        // A null bizResult counts as failure as well as false.
        if (result.bizResult == true) {
            success?.invoke()
        } else {
            fail?.invoke()
        }
    }

    override fun notifyChain() {
        GZLLog.debug(IDEConstants.ideTag, "IdeaTokenCheck.destroy")
        super.notifyChain()
    }
}
