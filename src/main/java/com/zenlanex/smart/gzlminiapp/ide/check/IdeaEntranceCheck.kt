/*
 * Builds the IDE launch check chain anew on each doCheck, links its steps with setNext, and starts
 * it from the token check, returning that check's action. The token and package checks are kept in
 * fields so that notifyChain can reach the head of the chain and resetPackageCheck can start the
 * package download again.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.ContainerBaseI18NCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCheck
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants

class IdeaEntranceCheck(private val token: String?) : IDEBaseEntranceCheck() {

    private var tokenCheck: IdeaTokenCheck? = null
    private var packageCheck: IdeaMiniAppPackageCheck? = null

    override fun doCheck(builder: BaseEntranceCheck.CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<*>>?): CheckAction {
        val packageCheck = IdeaMiniAppPackageCheck()
        this.packageCheck = packageCheck
        // A null token is passed to both the token check and the connect check as an empty string.
        val tokenCheck = IdeaTokenCheck(token ?: "")
        this.tokenCheck = tokenCheck
        // Chain: token -> connect -> framework -> package -> preload -> base i18n -> i18n -> open
        val connectCheck = IdeaConnectCheck(token ?: "")
        tokenCheck.setNext(connectCheck)
        val frameworkCheck = IdeaFrameworkCheck()
        connectCheck.setNext(frameworkCheck)
        frameworkCheck.setNext(packageCheck)
        val preloadCheck = PreloadCheck()
        packageCheck.setNext(preloadCheck)
        val baseI18nCheck = ContainerBaseI18NCheck()
        preloadCheck.setNext(baseI18nCheck)
        val i18nCheck = IdeaI18nCheck()
        baseI18nCheck.setNext(i18nCheck)
        i18nCheck.setNext(IdeaOpenMiniAppCheck())
        return this.tokenCheck!!.runCheck(builder, callback)
    }

    override fun notifyChain() {
        GZLLog.debug(IDEConstants.ideTag, "IdeaEntranceCheck.destroy")
        // Only the head of the chain is notified, and before the first doCheck nothing happens.
        tokenCheck?.notifyChain()
    }

    fun resetPackageCheck() {
        // Acts on the package check from the latest doCheck; before the first doCheck it does
        // nothing.
        packageCheck?.downloadPackage()
    }
}
