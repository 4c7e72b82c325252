/*
 * Entrance check step that makes sure container translations for the current language are loaded
 * before launch continues. It passes straight on for widget debug launches or when a language is
 * already present. Otherwise it requests the translations and returns WAITING. On success it
 * resumes the chain through checkNext; on failure it ends the chain with a failed GZLCheckResult.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class ContainerBaseI18NCheck : BaseEntranceCheck() {

    override fun doCheck(
        builder: BaseEntranceCheck.CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        if (builder.isWidgetDebug) {
            return CheckAction.TO_NEXT
        }
        val checkI18n = GZLContainerI18n
        if (checkI18n.hasCurrentLang()) {
            return CheckAction.TO_NEXT
        }
        checkI18n.requestContainerI18n(object : OnResponseListener<String> {
            override fun onFailure(
                businessResponseWrapper: BusinessResponseWrapper?,
                data: String?,
                msg: String?
            ) {
                // The failure result carries the response's error code and message, both null when
                // no wrapper arrives, and checkNext is not called.
                val result = GZLCheckResult<Any>(
                    false,
                    businessResponseWrapper?.errorCode,
                    businessResponseWrapper?.errorMsg,
                    null
                )
                callback?.callback(result)
            }

            override fun onSuccess(
                businessResponseWrapper: BusinessResponseWrapper?,
                data: String?,
                msg: String?
            ) {
                checkNext(builder, callback)
            }
        })
        return CheckAction.WAITING
    }
}
