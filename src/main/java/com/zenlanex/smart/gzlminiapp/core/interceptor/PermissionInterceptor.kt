/*
 * Applies per-scope user authorization to mini app API calls, but only when the mini app is found,
 * has isPermissionCompliance set, and the interceptor is not for a widget. Calls to authorize
 * methods normalize their scope parameter, reject scopes the state manager does not accept, and
 * show a dialog when the stored state is -1 or 1. The dialog result is saved back as 0 when
 * allowed and -1 when refused, which decides whether the next call asks again. Calls to other
 * methods are rejected when they map to scopes that are not all reported as denied. processInfo
 * always passes; every decision is made in interceptAsync.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * 权限拦截器
 */
class PermissionInterceptor(private var miniAppInfo: MiniAppInfo, private val isWidget: Boolean) :
    BaseInterceptor() {

    companion object {
        private const val TAG = "PermissionInterceptor"
    }

    /**
     * Keeps miniAppInfo current so the dialog result is stored under the latest miniProgramId.
     */
    override fun onMiniAppInfoUpdated(miniAppInfo: MiniAppInfo) {
        this.miniAppInfo = miniAppInfo
    }

    /**
     * 检查 scope 是否在用户授权列表中
     * 注意：此方法假定传入的 scope 已经是标准化的
     *
     * @param scope 标准化的 scope 字符串
     * @return true 如果已授权，false 如果未授权或配置为空
     */
    private fun hasScope(scope: String): Boolean {
        // Reads the single global scope configuration, not a per-app list; a missing or empty list
        // counts as not granted.
        val scopeInfo = PermissionConfigLoader.getInstance().getScopeInfo()
        // 权限配置为空时，默认拒绝
        if (scopeInfo == null || scopeInfo.scopes.isNullOrEmpty()) {
            return false
        }
        return scopeInfo.scopes.contains(scope)
    }

    /**
     * 请求用户授权
     * 只有当 scope 不为空时才显示授权对话框
     *
     * @param miniApp 小程序实例
     * @param scopeStr 标准化的 scope 字符串
     * @param pluginCallback 插件回调
     * @param interceptorCallback 拦截器回调
     */
    private fun requestPermission(
        miniApp: MiniApp,
        scopeStr: String?,
        pluginCallback: IGZLResultCallback2<String>?,
        interceptorCallback: InterceptorCallback?,
    ) {
        // Without a live activity no dialog can be shown, so the call is let through without
        // asking.
        val activity = miniApp.getActivity()
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            GZLLog.debug(TAG, " Illegal Activity state, pass")
            interceptorCallback?.proceed()
            return
        }

        // 只有在有 scope 需要授权时才显示对话框
        if (scopeStr != null) {
            // The dialog is built and shown on the main thread, and the interceptor callback stays
            // pending until the user answers.
            ThreadPoolManager.runOnMainThread {
                showPermissionDialog(activity, miniApp, scopeStr, this, interceptorCallback, pluginCallback)
            }
        } else {
            // scope 为空，直接返回成功
            interceptorCallback?.proceed()
        }
    }


    /**
     * 显示权限授权对话框
     *
     * @param activity 当前 Activity
     * @param miniApp 小程序实例
     * @param scopeStr 标准化的 scope 字符串
     * @param self PermissionInterceptor 实例
     * @param callback 拦截器回调
     */
    private fun showPermissionDialog(
        activity: Activity,
        miniApp: MiniApp,
        scopeStr: String,
        self: PermissionInterceptor,
        callback: InterceptorCallback?,
        pluginCallback: IGZLResultCallback2<String>?,
    ) {
        val permissionDialog = GZLPermissionDialog(activity, miniApp)
        permissionDialog.setAppInfo(miniApp.icon, miniApp.miniProgramName)
        permissionDialog.setTitleAndDesc(
            MiniAppScopeUtils.getScopeTitle(scopeStr, miniApp.miniAppId) ?: "",
            MiniAppScopeUtils.getScopeContent(scopeStr, miniApp.miniAppId) ?: ""
        )
        permissionDialog.setResultCallback { allow ->
            onPermissionDialogResult(self, scopeStr, callback, pluginCallback, permissionDialog, allow)
        }
        permissionDialog.setCancelable(false)
        permissionDialog.show()
    }


    /**
     * 处理权限对话框的结果
     *
     * @param self PermissionInterceptor 实例
     * @param scopeStr 标准化的 scope 字符串
     * @param callback 拦截器回调
     * @param permissionDialog 权限对话框
     * @param allow 用户是否允许
     */
    private fun onPermissionDialogResult(
        self: PermissionInterceptor,
        scopeStr: String,
        callback: InterceptorCallback?,
        pluginCallback: IGZLResultCallback2<String>?,
        permissionDialog: GZLPermissionDialog,
        allow: Boolean?
    ) {
        // A null allow counts as a refusal. If allowed, state 0 is stored, and the call proceeds
        // only when the scope is in the configuration; otherwise success with null data is
        // reported and the call is cancelled. If refused, an error is reported and state -1 is
        // stored.
        val newState = if (allow == true) {
            // 用户允许，检查是否在用户授权列表中
            if (self.hasScope(scopeStr)) {
                callback?.proceed()
            } else {
                // 不在用户授权列表中
                self.callSuccessCallback(pluginCallback, null)
                callback?.cancel()
            }
            0
        } else {
            // 用户拒绝
            self.callErrorCallback(pluginCallback, TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER)
            callback?.cancel()
            -1
        }

        PermissionStateManager.getInstance().setScopeState(
            scopeStr,
            newState,
            self.miniAppInfo.miniProgramId
        )
        // Dismissed only after the callbacks and the state write have run.
        permissionDialog.dismiss()
    }

    override fun processInfo(
        info: InterceptorInfo,
        callback: IGZLResultCallback2<String>?
    ): DealAction {
        // Returns NEXT unconditionally; the permission checks run only in interceptAsync.
        return DealAction.NEXT
    }

    override fun interceptAsync(
        info: InterceptorInfo,
        callback: IGZLResultCallback2<String>?,
        interceptorCallback: InterceptorCallback
    ) {
        try {
            val uniContext = info.uniContext
            val miniApp = GZLMiniAppManager.getInstance().getMiniApp(
                info.miniAppId, GZLMiniAppUtil.getExtraId(uniContext)
            )
            // Widgets, unknown mini apps and non-compliant ones skip every check and reach the
            // proceed at the end.
            if (miniApp != null && miniApp.isPermissionCompliance && !isWidget) {

                // 检查是否为授权 API
                val permissionStateManager = PermissionStateManager.getInstance()
                if (permissionStateManager.isAuthorizeMethod(info.method, info.module)) {
                    // 处理授权 API 请求
                    val rawScope = getDataValue(info.params, "scope")
                    // 标准化 scope
                    val scopeStr: String? = MiniAppScopeUtils.normalizeScope(rawScope)
                    // The state manager is asked before the null check, so a null normalized scope
                    // can already be rejected here with an illegal-permission error.
                    if (!permissionStateManager.hasScope(scopeStr, miniApp.miniAppId)) {
                        callErrorCallback(callback, TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION)
                        interceptorCallback.cancel()
                        return
                    }

                    if (scopeStr == null) {
                        GZLLog.error(TAG, "UnKnown MiniAppPermission Enum : $scopeStr")
                        return
                    }
                    val scopeState = permissionStateManager.getScopeState(
                        scopeStr, miniApp.miniAppId
                    )
                    // Example: after a refusal the stored state is -1, so the next call shows the
                    // dialog again; state 1 also shows it; state 0, stored after an allow, skips
                    // it.
                    if (scopeState == -1 ||
                        scopeState == 1
                    ) {
                        requestPermission(miniApp, scopeStr, callback, interceptorCallback)
                        return
                    }

                    // 已授权状态
                    if (scopeState == 0
                        && !hasScope(scopeStr)
                    ) {
                        callSuccessCallback(callback, null)
                        interceptorCallback.cancel()
                        return
                    }
                } else {
                    val methodScopes = permissionStateManager.getMethodScopes(
                        info.method,
                        info.module
                    )
                    // Methods with no mapped scopes pass. Otherwise the call passes only when
                    // areAllScopesDenied returns true for this mini app; any other answer reports
                    // that the permission was not requested through the authorize API.
                    if (methodScopes.isNotEmpty() && !permissionStateManager.areAllScopesDenied(
                            methodScopes, miniApp.miniAppId
                        )
                    ) {
                        callErrorCallback(
                            callback,
                            TUNIPluginError.MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API
                        )
                        interceptorCallback.cancel()
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in the lookups is reported as an illegal-permission error and cancels
            // the call.
            e.printStackTrace()
            callErrorCallback(callback, TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION)
            interceptorCallback.cancel()
            return
        }
        // Reached by every check that neither rejected the call nor handed it to the dialog.
        interceptorCallback.proceed()
    }
}
