/*
 * A step in the entrance check chain that opens the IDE message connection with the given token
 * before later checks run. doCheck hands a one-shot callback to IDEMessageService and returns
 * WAITING, so the chain pauses until the connection reports back. On success the stored callback
 * is cleared and checkNext continues the chain. On failure it is cleared and a failed
 * GZLCheckResult with the message goes to the caller, and checkNext is not called.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.R
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.mqtt.ConnectCallBack
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

class IdeaConnectCheck(private val token: String) : IDEBaseEntranceCheck() {

    override fun getClassName(): String {
        return GZLMiniAppUtil.getApplication().getString(R.string.gzl_ide_check_connect)
    }

    /**
     * Holds the pending callback while the check waits; it is cleared on either outcome and in
     * notifyChain.
     */
    private var connectCallback: ConnectCallBack? = null

    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any?>>?
    ): CheckAction {
        GZLLog.verbose(IDEConstants.ideTag, "=== check connect")
        connectCallback = object : ConnectCallBack {
            override fun success() {
                setConnectCallback(null)
                checkNext(builder, callback)
            }

            override fun onFail(message: String?) {
                setConnectCallback(null)
                callback?.callback(GZLCheckResult(false, message))
            }
        }.also {
            IDEMessageService.instance.connect(token, it)
        }
        return CheckAction.WAITING
    }

    override fun notifyChain() {
        GZLLog.debug(IDEConstants.ideTag, "IdeaConnectCheck.destroy")
        super.notifyChain()
        connectCallback = null
    }

    fun setConnectCallback(back: ConnectCallBack?) {
        connectCallback = back
    }
}
