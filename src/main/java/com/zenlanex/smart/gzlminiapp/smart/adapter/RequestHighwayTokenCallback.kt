/*
 * Relays the platform's highway token callbacks to a mini-app listener, passing on either the
 * error code and message or just the access token string.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.calverex.smart.android.user.api.IHighwayTokenCallback
import com.calverex.smart.android.user.bean.HighwayTokenBean

class RequestHighwayTokenCallback : IHighwayTokenCallback {

    /**
     * setListener must run before either callback fires, or reading this lateinit field throws.
     */
    private lateinit var listener: OnHighwayTokenListener

    fun setListener(listener: OnHighwayTokenListener): RequestHighwayTokenCallback {
        this.listener = listener
        return this
    }

    override fun onError(code: String?, error: String?) {
        listener.onFailure(code, error)
    }

    override fun onSuccess(highwayTokenBean: HighwayTokenBean?) {
        listener.onSuccess(highwayTokenBean?.accessToken)
    }
}
