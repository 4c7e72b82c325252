package com.zenlanex.smart.gzlminiapp.core.event

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

/** Values carried by the mini-app event channels (see the *Event interfaces beside this file). */
data class MiniAppCloseModel(val miniAppId: String?, val extraId: String?)

data class MiniAppExternalRestartModel(val miniAppId: String?, val extraId: String?)

data class LoadingPageCloseModel(val miniAppId: String?, val extraId: String?)

data class LoadingPageShowErrorModel(val miniAppId: String?, val checkResult: GZLCheckResult<*>?)

data class PageLoadErrorModel(
    val miniAppId: String?,
    val extraId: String?,
    val pageId: String?,
    val checkResult: GZLCheckResult<*>?
)

data class MiniAppPageFinishModel(val miniAppId: String?, val deviceId: String?, val exceptActivityCode: Int?)

data class TabMiniAppRedirectToModel(val miniAppId: String?, val extraId: String?, val pageId: String?, val pagePath: String?)

data class TabMiniAppRelaunchModel(val miniAppId: String?, val extraId: String?, val pageId: String?, val pagePath: String?)

data class ThemeChangeModel(val isDark: Boolean)

data class BoardEventModel(val boardTitle: String?)

data class BoardEventIconModel(val boardIcon: String?)

data class BoardEventHideModel(val hide: Boolean)

class IDEDebugAppCloseModel

class IDEDebugIdeCloseModel

class IDEDebugSetPageModel

data class IDEDebugAppConsoleModel(val content: String?)

data class IDEDebugAppNetworkModel(val request: String?, val result: String?)

data class IDEDebugDomChangeModel(val content: String?)

data class IDEDebugNativeDomChangeModel(val content: String?)

data class IDEDebugHotReloadModel(val url: String?)
