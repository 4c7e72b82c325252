package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Level of a log line written through the env-setting adapter. */
enum class LogType { V, D, I, W, E }

/** Answer of a cloud request made through the network adapters. */
interface OnResponseListener<T> {
    fun onSuccess(wrapper: BusinessResponseWrapper?, data: T?, msg: String?)

    fun onFailure(wrapper: BusinessResponseWrapper?, data: T?, msg: String?)
}

/** Told when the host app's dark mode changes. */
interface OnThemeChangeListener {
    fun onUiModeChanged(enabled: Boolean)
}

/** Told when the user logs in or out of the host app. */
interface OnLoginEvent {
    fun onLogin()

    fun onLogout()
}

/** Answer of a highway token request. */
interface OnHighwayTokenListener {
    fun onSuccess(token: String?)

    fun onFailure(code: String?, error: String?)
}

/** A parsed cloud result with its response and the API's name. */
class BusinessResultWrapper<T>(
    val bizResponse: BusinessResponseWrapper?,
    val bizResult: T?,
    val apiName: String?
)

/** The highway API, version, method and parameters of one request. */
class HighwayApiParams(val url: String, val version: String) {
    var httpMethod: String? = null
    var businessParams: Map<String, Any>? = null
    var commonParams: Map<String, Any>? = null
}
