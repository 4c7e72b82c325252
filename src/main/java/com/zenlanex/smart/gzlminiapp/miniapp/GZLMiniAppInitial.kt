/*
 * Starts the mini-app container once per process and then keeps it in step with login, home
 * relation, theme and screen changes. init blocks its caller while it does the following: it warms
 * the WebView pool, publishes version data as a JSON base URL, runs version, theme and close-rule
 * work on the IO dispatcher, and registers each listener. Most listeners react by calling
 * MiniAppCacheUtil.destroyAll, and some also refresh scripts, theme or permission state. Three
 * pieces of companion state are shared: initialized guards init, firstRun guards initAfterLogin,
 * and currentActivityRef holds the last resumed activity.
 */
package com.zenlanex.smart.gzlminiapp.miniapp

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerViewLoader
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.ThemeChangeModel
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.utils.MyActivityLifecycleCallbacks
import com.zenlanex.smart.gzlminiapp.miniapp.preload.GZLPreloadManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool
import com.calverex.android.eventbus.ThingLiveBus
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so callers use only the companion members.
 */
class GZLMiniAppInitial private constructor() {

    companion object {
        /**
         * This flag is set only at the end of init's block, so an exception that escapes earlier
         * leaves it false and a later call repeats the whole sequence.
         */
        @Volatile
        private var initialized = false

        /**
         * This flag makes the body of initAfterLogin run at most once per process, even when the
         * user logs in several times.
         */
        @Volatile
        private var firstRun = true
        /**
         * The reference is weak, so a tracked activity can still be collected. It is null until
         * the first onActivityResumed call.
         */
        private var currentActivityRef: WeakReference<Activity>? = null

        /**
         * Each read goes through findCurrentActivity, so the value reflects the latest resume or
         * destroy callback.
         */
        @JvmStatic
        val currentActivity: android.app.Activity?
            get() = findCurrentActivity()

        /**
         * 容器初始化
         */
        @JvmStatic
        fun init() {
            if (initialized) {
                return
            }
            // runBlocking keeps the calling thread blocked until every step finishes. The
            // withContext(Dispatchers.IO) sections suspend this coroutine but do not release the
            // caller.
            runBlocking {
                // The WebView provider is preloaded first; pool prefill is deferred until the main
                // looper becomes idle.
                warmUpWebView()
                try {
                    // The map starts with the "container" and "basicLib" keys. putAll then lets
                    // entries from getVersionMap overwrite them, so a map holding "container"
                    // replaces the container version before serialization.
                    val baseUrlMap = HashMap<String, Any?>()
                    baseUrlMap["container"] = GZLMiniAppVersion.getVersion()
                    baseUrlMap["basicLib"] = GZLFrameworkManager.getJssdkVersion()
                    GZLMiniAppVersion.getVersionMap()
                        ?.let { baseUrlMap.putAll(it) }
                    GZLWrapper.setBaseUrl(JSON.toJSONString(baseUrlMap))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                } catch (error: java.lang.Error) {
                    error.printStackTrace()
                }
                withContext(Dispatchers.IO) {
                    GZLMiniAppManager.setClose(
                        GZLMiniAppReleaseRule.getCloseVerifySign()
                    )
                }
                GZLCodeConfig.preloadCodeConfig()
                // The preloader is installed before any listener is registered, so it is already
                // set when a login or theme callback first fires.
                GZLMiniAppManager.getInstance().setPreloader(GZLPreloadManager())
                withContext(Dispatchers.IO) { resetAppUtil() }
                initWhiteInterceptor()

                // If a uid already exists, addLoginListener can run initAfterLogin immediately,
                // inside this blocking call.
                addLoginListener()
                addHomeChangeListener()
                addThemeChangeListener()
                addActivityLifecycleListener()
                addScreenSizeChangeListener()

                withContext(Dispatchers.IO) {
                    AppThemeUtil.refreshTheme()
                }
                DiffLayerViewLoader.instance.collectFormAssets()
                initialized = true
            }
        }

        /**
         * 获取当前前台 Activity，若 WeakReference 已回收则返回 null。
         */
        fun findCurrentActivity(): Activity? {
            return currentActivityRef?.get()
        }

        /**
         * WebView 相关的初始化操作
         */
        private fun warmUpWebView() {
            WebViewPool.getInstance().preloadWebViewProvider()
            // The idle handler returns false, so it runs once and is then removed from the main
            // queue.
            Looper.getMainLooper().queue.addIdleHandler {
                WebViewPool.getInstance().prefill()
                false
            }
        }

        /**
         * Activity 生命周期监听。
         */
        private fun addActivityLifecycleListener() {
            val callbacks: Application.ActivityLifecycleCallbacks =
                object : MyActivityLifecycleCallbacks() {
                    // The reference is cleared only when the destroyed activity is the tracked
                    // one, so destroying a background activity keeps the foreground reference.
                    override fun onActivityDestroyed(activity: Activity) {
                        if (currentActivityRef?.get() == activity) {
                            currentActivityRef = null
                        }
                    }

                    override fun onActivityResumed(activity: Activity) {
                        currentActivityRef = WeakReference(activity)
                    }
                }
            val application = GZLMiniAppUtil.getApplication()
            application.registerActivityLifecycleCallbacks(callbacks)
            // The application is also passed to GZLLifecycleManager, in addition to the callbacks
            // registered just above.
            GZLLifecycleManager.getInstance().register(application)
        }


        private fun addHomeChangeListener() {
            val relationChangeListener: OnRelationChangeListener =
                object : OnRelationChangeListener {
                    override fun onRelationChanged(
                        id: Long?,
                        name: String?,
                        fromHome: Boolean?,
                    ) {
                        // A removed relation and an updated relation both drop every cached mini
                        // app.
                        MiniAppCacheUtil.destroyAll()
                        GZLLog.info(
                            "addHomeChangeListener",
                            "onCurrentRelationRemoved"
                        )
                    }

                    override fun onRelationUpdated(id: Long?, name: String?) {
                        MiniAppCacheUtil.destroyAll()
                        GZLLog.info(
                            "addHomeChangeListener",
                            "onRelationShift name=$name"
                        )
                    }
                }
            GZLWrapper.addRelationChangeListener(relationChangeListener)
        }

        /**
         * 初始化登录监听
         */
        private fun addLoginListener() {
            // When a session already exists at init time, the once-only setup runs now instead of
            // waiting for an onLogin callback.
            if (!TextUtils.isEmpty(GZLWrapper.getUid())) {
                initAfterLogin()
            }
            GZLWrapper.registerLoginEventCallbacks(object : OnLoginEvent {
                override fun onLogin() {
                    // Caches are dropped on every login. After the first run, initAfterLogin adds
                    // nothing because firstRun is false.
                    MiniAppCacheUtil.destroyAll()
                    initAfterLogin()
                }

                override fun onLogout() {
                    // Logout clears permission scopes, the white mark, utility caches, cached mini
                    // apps, and all tracked mini apps and widgets.
                    PermissionStateManager.getInstance().clearScopeConfigs()
                    GZLMiniAppUtil.setWhiteMark(null)
                    GZLMiniAppUtil.clearCache()
                    MiniAppCacheUtil.destroyAll()
                    GZLMiniAppManager.getInstance().clearMiniApps()
                    GZLMiniWidgetManager.getInstance().clearWidgets()
                }
            })
        }

        /**
         * 初始化 App 主题监听
         */
        private fun addThemeChangeListener() {
            GZLWrapper.addThemeChangeListener(object : OnThemeChangeListener {
                override fun onUiModeChanged(enabled: Boolean) {
                    // The theme string comes from MiniAppThemeUtil.isWrapperEnabled, not from the
                    // enabled parameter. For example, a true wrapper state yields theme='dark' in
                    // every pooled WebView.
                    val js = "javascript:window.gzlConstant.systemInfo.theme='${if (MiniAppThemeUtil.isWrapperEnabled()) "dark" else "light"}'"
                    WebViewPool.getInstance().evaluateScript(js)
                    // The script and theme are rebuilt off the main thread, while the cache is
                    // destroyed right away on the calling thread.
                    ThreadPoolManager.executeIo {
                        applyThemeToWebView(enabled)
                    }
                    MiniAppCacheUtil.destroyAll()
                }

                private fun applyThemeToWebView(isDarkMode: Boolean) {
                    GZLJSCache.reloadConstantCommonScript()
                    AppThemeUtil.refreshTheme()
                    // The notification is posted back to the main thread, so mini apps see the
                    // change only after the constant script and theme have been reloaded.
                    Handler(Looper.getMainLooper()).post {
                        notifyThemeChanged(isDarkMode)
                    }
                }

                private fun notifyThemeChanged(isDarkMode: Boolean) {
                    for (miniApp in GZLMiniAppManager.getInstance().getMiniAppMap().values) {
                        // Null entries in the mini-app map are skipped by the safe call.
                        miniApp?.apply {
                            reloadThemeConfig(isDarkMode)
                            onVisibleChanged(isDarkMode)
                        }
                    }
                    // The bus event is sent only after every live mini app has reloaded its theme
                    // config.
                    ThingLiveBus.of(IThemeChangeEvent::class.java).themeChangeData.send(
                        ThemeChangeModel(isDarkMode)
                    )
                }
            })

        }

        /**
         * 注册屏幕变化回调。
         */
        private fun addScreenSizeChangeListener() {
            GZLMiniAppUtil.getApplication()
                .registerComponentCallbacks(object : ScreenSizeChangeCallback() {
                    override fun onScreenSizeChanged() {
                        // The constant script is reloaded on IO, and the cache is destroyed
                        // immediately without waiting for that reload.
                        ThreadPoolManager.executeIo {
                            GZLJSCache.reloadConstantCommonScript()
                        }
                        MiniAppCacheUtil.destroyAll()
                    }
                })
        }

        /**
         * kit白名单集合初始化
         */
        private fun initWhiteInterceptor() {
            GZLKitWhiteInterceptor.requestKitWhiteList()
        }

        private fun initAfterLogin() {
            if (firstRun) {
                val checkCallback = GZLFrameworkManager.getCheckCallback()
                // checkFramework(null) is triggered only when no check callback has been
                // registered. An existing callback is left unchanged.
                if (checkCallback == null) {
                    GZLLog.info("launch step", "firstNetwork set callback null")
                    GZLFrameworkManager.checkFramework(null)
                }
                PermissionConfigLoader.getInstance().refreshFromCloud()
                GZLContainerI18n.reloadFromStorage()
                // The flag is cleared only after the framework check, the permission refresh and
                // the i18n reload have all been started.
                firstRun = false
            }

        }

        /**
         * App 工具类中各种信息记录版本升级信息
         */
        private fun resetAppUtil() {
            GZLMiniAppUtil.checkVersionUpgrade()
        }
    }
}
