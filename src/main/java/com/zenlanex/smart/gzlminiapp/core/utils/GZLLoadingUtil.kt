/*
 * Launches a mini app from an incoming Bundle. It reads the launch arguments and picks a cached or
 * preloaded MiniApp, then configures it. It runs the check held by GZLEntranceCheckInstant and
 * opens GZLLoadingActivity only when that check returns WAITING and the app was not reused from
 * cache. One shared instance keeps the activity, bundle and arguments, so openMiniApp or
 * openWithMainCheck must run before resumeInActivity reuses them. Showing the loading activity
 * starts a main-thread timeout: addCallback queues callbacks while it is pending and hands them
 * isActivityLaunched when it fires.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity
import com.calverex.android.eventbus.ThingLiveBus
import java.lang.ref.WeakReference

class GZLLoadingUtil private constructor() {

    /**
     * Held weakly so the caller's activity can be collected; each use re-reads get() and stops on
     * null.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var bundle: Bundle? = null

    /**
     * Set by showLoadingActivity just before it starts GZLLoadingActivity, and cleared by each
     * launchMiniApp or resetActivityLaunched; while true, no second loading activity is started.
     */
    var isActivityLaunched: Boolean = false
        private set

    /**
     * Recomputed by updateLoadingDelay each time a timeout is scheduled.
     */
    private var loadingDelay: Long = 300L
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val callbacks: MutableList<((Boolean) -> Unit)?> = mutableListOf()

    /**
     * Non-null only while a timeout is posted; addCallback uses it to choose between queuing and
     * calling at once.
     */
    private var pendingTimeout: Runnable? = null
    private var miniAppId: String? = null
    private var extraId: String? = null
    private var devType: Int? = null
    private var productId: String? = null
    private var miniappPreToken: String? = null
    private var timestamp: Long = 0
    private var miniprogramVersion: String? = null
    private var miniAppInfo: MiniAppInfo? = null

    /**
     * Drops the pending timeout and queued callbacks without invoking them. It then clears every
     * other message on the main handler, including delayed error events posted by startCheck.
     */
    fun release() {
        reset()
        mainHandler.removeCallbacksAndMessages(null)
        callbacks.clear()
    }

    fun resetActivityLaunched() {
        isActivityLaunched = false
    }

    /**
     * Stores the activity and bundle and reads the arguments before launching, so a later
     * resumeInActivity reuses this bundle.
     */
    fun openMiniApp(activity: Activity?, bundle: Bundle?) {
        if (activity == null || bundle == null) {
            GZLLog.warn("launch step", "GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }
        activityRef = WeakReference(activity)
        this.bundle = bundle
        readArguments(bundle)
        launchMiniApp(false)
    }

    /**
     * Installs a new GZLMainEntranceCheck as the global check, so startCheck uses it for this
     * launch and later ones.
     */
    fun openWithMainCheck(activity: Activity?, bundle: Bundle?) {
        val check: BaseEntranceCheck = GZLMainEntranceCheck()
        GZLEntranceCheckInstant.check = check
        openMiniApp(activity, bundle)
    }

    /**
     * Relaunches with the stored bundle against a new activity and skips the already-running
     * check.
     */
    fun resumeInActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        launchMiniApp(true)
    }

    /**
     * With no timeout pending, the callback runs at once with the current flag; otherwise it waits
     * for the 300 or 1000 ms timeout.
     */
    fun addCallback(function: ((Boolean) -> Unit)?) {
        if (pendingTimeout == null) {
            function?.invoke(isActivityLaunched)
        } else {
            callbacks.add(function)
        }
    }

    /**
     * Missing strings default to empty, except the pre-token, which stays null; devType defaults
     * to 1.
     */
    private fun readArguments(bundle: Bundle) {
        miniAppId = bundle.getString("miniAppId", "")
        extraId = bundle.getString("extraId", "")
        devType = bundle.getInt("devType", 1)
        productId = bundle.getString("productId", "")
        miniappPreToken = bundle.getString("miniapp_pre_token", null)
        timestamp = bundle.getLong("timestamp", 0)
        miniprogramVersion = bundle.getString("miniprogramVersion", "")
    }

    /**
     * Tries three sources in order: a cached app removed from the cache, then for a non-empty
     * extraId the last cached app with that extraId, then the global preloaded app.
     */
    private fun launchMiniApp(isResume: Boolean) {
        if (!isResume) {
            // 检查应用是否已运行
            val mgr = GZLMiniAppManager.getInstance()
            // On a fresh open, an app already running with the same id, extraId and uniqueCode is
            // left alone.
            if (mgr.hasMiniApp(miniAppId, extraId, bundle?.getString("uniqueCode"))) {
                GZLLog.warn("launch step", "---miniApp is already running---,return ")
                return
            }
        }
        isActivityLaunched = false
        val currentMiniAppId = miniAppId
        val currentExtraId = extraId
        // 优先使用缓存复用
        var miniApp: MiniApp? = null
        miniApp = MiniAppCacheUtil.getOrCreate(currentMiniAppId, currentExtraId)?.removeMiniApp()
        if (miniApp == null && !TextUtils.isEmpty(currentExtraId)) {
            miniApp = MiniAppCacheUtil.getOrCreate(currentMiniAppId, currentExtraId)?.getMiniApps()?.findLast {
                currentExtraId == it?.getExtraId()
            }
        }
        var fromCache = false
        if (miniApp != null) {
            fromCache = true
            val cacheUtil = MiniAppCacheUtil.getOrCreate(miniApp.getMiniAppId(), miniApp.getExtraId())
            val url = bundle?.getString("url") ?: ""
            val uri = Uri.parse(url)
            if (!TextUtils.isEmpty(uri.path)) {
                cacheUtil?.destroy()
                val stackUtil = MiniAppStackUtil.getInstance(currentMiniAppId, currentExtraId)
                stackUtil.dismiss()
                miniApp = null
            } else {
                // 解析新的query参数
                val newQueryParams = bundle?.getString("path", "")?.split("?")
                // 解析已有的query
                val oldQueryParams = cacheUtil?.tag?.split("?")
                // 获取query参数
                val newQuery = if (!newQueryParams.isNullOrEmpty() && newQueryParams.size > 1) newQueryParams[1] else null
                // 获取query参数
                val oldQuery = if (!oldQueryParams.isNullOrEmpty() && oldQueryParams.size > 1) oldQueryParams[1] else null
                // 判断query是否相同
                if (cacheUtil != null && cacheUtil.hasCachedPages() && newQuery != oldQuery) {
                    // Runs when pages are cached and the text after "?" differs, e.g. "index?a=1"
                    // against tag "index?a=2"; no query on either side counts as equal.
                    cacheUtil.destroy()
                    val stackUtil = MiniAppStackUtil.getInstance(currentMiniAppId, currentExtraId)
                    stackUtil.dismiss()
                    miniApp = null
                }
            }

        }
        // 没获取到，尝试获取全局预热的miniApp
        if (miniApp == null) {
            // fromCache is reset, so the preloaded app can still show the loading activity.
            miniApp = GZLMiniAppManager.getInstance().preloadApp
            fromCache = false
        }
        // Without an app or a live activity, the state is only tracked and nothing is configured.
        if (miniApp == null || activityRef?.get() == null) {
            TrackUtil.trackActivityState(miniApp, activityRef)
            GZLLog.warn("launch step", "GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }
        miniApp?.onActivityCreated(activityRef?.get())
        // miniApp承载页面操作方案：
        // 1. 写入bundle，通过bundle传递给miniApp，用于页面初始化
        // 2. 写入miniAppId、extraId、devType等，用于miniApp的唯一标识和环境参数
        miniApp?.setBundle(bundle)
        miniApp?.setMiniAppId(miniAppId) // 小程序ID
        miniApp?.setExtraId(extraId)      // 额外参数ID
        miniApp?.setDevType(devType ?: 1)        // 设备类型
        miniApp?.setMiniAppType(0) // 小程序类型
        miniApp?.setGroupId(bundle?.getLong("groupId"))
        miniApp?.setOpenAnimation(bundle?.getString("miniAppTransition", ""))
        // Called only after all identifiers above are set on the app.
        GZLMiniAppManager.getInstance().bindRelation(miniApp, bundle)
        val checkBuilder = BaseEntranceCheck.CheckBuilder.fromMiniApp(miniApp)
        checkBuilder.setProductId(productId)
        checkBuilder.setTimestamp(timestamp)
        checkBuilder.setExperienceCode(miniappPreToken)
        checkBuilder.setPreviewMiniAppInfo(miniAppInfo)
        checkBuilder.setSpecificMiniAppVersion(miniprogramVersion)
        // 执行校验
        val checkAction = startCheck(checkBuilder)
        // 缓存命中时不经过LoadingActivity过渡
        if (!fromCache) {
            // A null action, meaning no check is installed, shows nothing.
            if (checkAction == CheckAction.WAITING) {
                showLoadingActivity()
            }
        }
    }

    /**
     * Returns the check's immediate action. Its result callback re-reads miniAppId from the
     * bundle. On failure, it posts an error event for the loading page one second later and tracks
     * the message.
     */
    private fun startCheck(checkBuilder: BaseEntranceCheck.CheckBuilder) : CheckAction? {
        GZLLog.info("MiniAppCheck", "startCheck")
        val miniApp = checkBuilder.miniApp!!
        return GZLEntranceCheckInstant.check?.doCheck(checkBuilder) { t ->
            this.miniAppId = bundle?.getString("miniAppId", "")
            GZLLog.debug("launch step", "checkResult=" + JSON.toJSONString(t))
            if (t != null && !t.isSuccess) {
                GZLLog.warn("launch step", "check error:${t.errorMessage}(${t.errorCode})")
                // 延迟1s通知加载页展示错误
                mainHandler.postDelayed({
                    ThingLiveBus.of<LoadingPageShowErrorEvent>(LoadingPageShowErrorEvent::class.java)
                        .loadingPageShowErrorData.send(LoadingPageShowErrorModel(this.miniAppId, t))
                }, 1000)
                TrackUtil.trackErrorMessage(miniApp, t.errorMessage)
            }
        }
    }

    /**
     * Add routes get 1000 ms; any other or missing route gets 300 ms.
     */
    private fun updateLoadingDelay() {
        val routerName = bundle?.getString("routeName")
        val isAdd = "addMiniApp" == routerName || "addIDEMiniApp" == routerName
        loadingDelay = if (isAdd) 1000L else 300L
    }

    /**
     * Removes the posted timeout so it cannot fire later; after this, addCallback calls new
     * callbacks at once.
     */
    private fun reset() {
        callbacks.clear()
        pendingTimeout?.let { mainHandler.removeCallbacks(it) }
        pendingTimeout = null
    }


    private fun scheduleTimeout() {
        // Hands the launch flag to every queued callback, skipping nulls, then clears
        // pendingTimeout.
        pendingTimeout = Runnable {
            for (callback in callbacks) {
                callback?.invoke(isActivityLaunched)
            }
            callbacks.clear()
            reset()
        }
        updateLoadingDelay()
        // The delay is computed just before posting, so it follows the current bundle's routeName.
        mainHandler.postDelayed(pendingTimeout!!, loadingDelay)
    }

    private fun showLoadingActivity() {
        if (activityRef?.get() == null || bundle == null || isActivityLaunched) {
            return
        }
        // The flag is set and the timeout armed before the activity starts, so callbacks added
        // meanwhile are queued.
        isActivityLaunched = true
        scheduleTimeout()
        val context = activityRef?.get()
        GZLLoadingActivity.start(context!!, bundle!!)
    }

    companion object {
        private var sInstance: GZLLoadingUtil? = null

        @JvmStatic
        fun getInstance(): GZLLoadingUtil = obtainInstance()!!

        /**
         * Creates the instance under a class lock; once created, the outer check skips the lock.
         */
        private fun obtainInstance(): GZLLoadingUtil? {
            if (sInstance == null) {
                synchronized(GZLLoadingUtil::class.java) {
                    if (sInstance == null) {
                        sInstance = GZLLoadingUtil()
                    }
                }
            }
            return sInstance
        }
    }
}
