/*
 * Hosts one mini-app page and keeps it in step with the mini app, looked up by the intent's
 * miniAppId and extraId. onCreate resolves the mini app and plays the opening animation before
 * calling super. It may finish at once when the cache flags say the page should not stay.
 * Otherwise it subscribes to bus events that finish the page. Back presses go through a first-page
 * hold check and fragment handling, then either pop one page (back) or close the whole stack
 * (finishWithTransition). The backPressed flag set there makes onDestroy skip its own closing
 * logic. Orientation requests and configuration changes feed updateWindowConfig, which reports
 * window sizes in dp to the mini app and the web view.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.calverex.android.eventbus.ThingLiveBus

abstract class GZLBaseActivity : GZLBaseActivityZero(), IUniScrollManagerSpec, IMiniAppPageOrientation {
    /**
     * Filled from the intent in onCreate; the pair keys the mini-app lookup, the page cache and
     * the page stack throughout this class.
     */
    protected var miniAppId: String? = null
        private set
    protected var extraId: String? = null
        private set
    protected var pageConfig: MiniAppPageConfig? = null
    /**
     * Guard that makes onMiniAppLaunched act only on its first call.
     */
    private var miniAppStarted = false
    /**
     * From the intent's isFirstIn flag; for onNavigateTo, dispatchRouteEvent reports a route error
     * only when this is false.
     */
    private var firstIn = false
    var cacheOpened = false
        private set
    /**
     * Starts as an empty string, so dispatchRouteEvent returns early until onCreate sets it; a
     * missing intent extra gives null, which is also treated as empty.
     */
    private var routerEventName: String? = ""
    private var routeHandled = false
    /**
     * Stays null when onCreate finishes the page early, and isInFirstPageHoldTime is false while
     * it is null.
     */
    private var launchTime: Long? = null
    /**
     * Target of resetScrollState and scrollToTop; while null both calls do nothing.
     */
    var scrollManager: IUniScrollManagerSpec? = null
    abstract val innerFragment: GZLInnerFragment?
    var navigationBar: NavigationBarProtocol? = null

    /**
     * stateLiveData keeps the last seen orientation for onConfigurationChanged, and title receives
     * the orientation string from setOrientation.
     */
    open val parentViewModel: ParentViewModel by viewModels()

    /**
     * Lazy so that the same instance is registered with observeForever in onCreate and removed in
     * onDestroy; a forever observer is not tied to the lifecycle and stays until removed.
     */
    private val closeObserver by lazy {
        Observer<MiniAppCloseModel> { data ->
            GZLLog.debug("close event", "miniAppId $miniAppId - ${data?.miniAppId} extraId ${extraId} - ${data?.extraId}")
            if (miniAppId == data?.miniAppId) {
                // A page with no extraId closes on any close event for its mini app; the
                // isFinishing check skips a second finish call.
                if ((TextUtils.isEmpty(extraId) || extraId == data?.extraId) && !isFinishing) {
                    finish()
                }
            }
        }
    }

    /**
     * Leaves only this page: the superclass handles the back press and route status 1 is reported.
     * The exit animation is chosen in order: top half page, then half page type, then
     * animationType 1, then the default slide. The page is then removed from the cache and the
     * stack.
     */
    private fun back() {
        super.onBackPressed()
        miniApp?.onRouteStatus(1)
        if (miniApp?.halfPageManager?.isTopHalfPage == true) {
            PageAnimUtil.playSlideFromLeftAnim(this)
        } else if (pageType == "half") {
            PageAnimUtil.playDefaultAnim(this)
        } else {
            if (intent.getIntExtra("animationType", 0) == 1) {
                PageAnimUtil.playGradientInAnim(this)
            } else {
                PageAnimUtil.playSlideFromLeftAnim(this)
            }
        }
        MiniAppCacheUtil.getOrCreate(miniAppId, extraId)?.removePageFromCache(this)
        if (this is GZLActivity) {
            // Only GZLActivity pages are removed from the mini app, and only after a 1000 ms
            // delay.
            miniApp?.deletePageDelayed(this.pageId, 1000)
        }
        MiniAppStackUtil.getInstance(miniAppId, extraId).popPage(this)
    }

    private fun updateWindowConfig(newConfig: Configuration?) {
        // Any orientation other than portrait, including a null configuration, is reported as
        // landscape.
        val orientation = if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"
        val screenSize = GZLMiniAppUtil.getScreenSizeDp(this)
        val map: MutableMap<String, Int> = HashMap()
        val fragment = innerFragment
        // If the screen size is unknown, the map stays empty but the stats event is still sent.
        if (screenSize != null) {
            map["screenWidth"] = screenSize[0]
            map["screenHeight"] = screenSize[1]
            val titleHeight: Int = DPUtils.px2dp(this, StatusBarUtil.getStatusBarHeight(this).toFloat())
            val navigationStyle: String? = fragment?.pageViewModel?.pageConfigLiveData?.value?.navigationStyle
            val actionHeight =
                if (TextUtils.equals(navigationStyle, "custom")) 0 else DPUtils.px2dp(
                    this,
                    resources.getDimensionPixelSize(R.dimen.mini_app_navbar_height).toFloat()
                )
            val tabHeight =
                if (this is GZLTabActivity) 0 else DPUtils.px2dp(
                    this,
                    resources.getDimensionPixelSize(R.dimen.mini_app_tabbar_height).toFloat()
                )
            map["windowWidth"] = screenSize[0]
            // For example, a 780 dp screen with a 24 dp status bar, 44 dp navbar and 50 dp tabbar
            // gives 780-24-44-50 = 662 dp for a non-tab page with the default navigation style. A
            // custom navigation style drops the 44.
            map["windowHeight"] = screenSize[1] - titleHeight - actionHeight - tabHeight
        }
        miniApp?.onStatsEvent(fragment?.pageViewModel?.pageName, orientation, map)
        fragment?.webViewPage?.notifyOrientationChange(orientation, screenSize!![0], screenSize[1])
    }

    /**
     * Called from onCreate before super.onCreate. devType falls back to 1, and a pageAnim value
     * matching none of the three keys plays no animation here.
     */
    private fun playOpenAnimation() {
        val devType = intent?.getIntExtra("devType", 1)
        val pageAnim = intent.getStringExtra("pageAnim")
        if (pageAnim == AnimType.openMiniApp.key) {
            if (intent.getIntExtra("animationType", 0) == 1) {
                PageAnimUtil.playGradientInAnim(this)
            } else {
                PageAnimUtil.startPageAnim(this, devType, miniApp?.openAnimation)
            }
        } else if (pageAnim == AnimType.reLaunch.key) {
            PageAnimUtil.playFadeInAnim(this)
        } else if (pageAnim == AnimType.navigatorTo.key) {
            PageAnimUtil.playSlideFromRightAnim(this)
        }
    }

    /**
     * "landscape" maps to landscape, "auto" to unspecified, and anything else, including null or
     * an unknown word, to portrait.
     */
    private fun toRequestedOrientation(orientation: String?): Int {
        return if (TextUtils.equals(orientation, "landscape")) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            if (TextUtils.equals(orientation, "auto")) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun resetScrollState(mode: String?) {
        // 确保在主线程执行
        runOnUiThread {
            scrollManager?.resetScrollState(mode)
        }
    }

    /**
     * Runs on the UI thread like resetScrollState, so callers on other threads are safe to use.
     */
    override fun scrollToTop(s: String?) {
        runOnUiThread {
            scrollManager?.scrollToTop(s)
        }
    }

    /**
     * auto,landscape,portrait
     */
    override fun setOrientation(orientation: String?) {
        //pad暂不支持方向设置
        if (GZLPadUtil.isPadMode()) return
        // Half-page activities ignore orientation requests on API 26 only.
        if (this is GZLHalfPageActivity && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) return
        // A null or empty orientation changes nothing, not even the view-model title.
        if (!TextUtils.isEmpty(orientation)) {
            // auto动态更新windowConfig
            if (TextUtils.equals("auto", orientation)) {
                // Only "auto" pushes the current configuration to updateWindowConfig right away;
                // fixed orientations wait for onConfigurationChanged.
                updateWindowConfig(if (resources == null) null else resources.configuration)
            }
            val o = toRequestedOrientation(orientation)
            // Assigns only when the value differs, so repeating the same request does not reset
            // requestedOrientation.
            if (o != requestedOrientation) {
                requestedOrientation = o
            }
            parentViewModel.title = orientation
        }
    }

    /**
     * One-shot route report. onNavigateTo reports an error only when the page was not a first
     * entry. onRedirectTo reports a route change and onReLaunch a route entry. Any other name just
     * marks the route handled.
     */
    fun dispatchRouteEvent() {
        if (routeHandled || TextUtils.isEmpty(routerEventName)) return
        val pageId = intent?.getStringExtra("pageId")
        val pagePath = intent?.getStringExtra("pagePath")

        if (TextUtils.equals(routerEventName, "onNavigateTo")) {
            if (!firstIn) {
                miniApp?.onRouteError(pageId, pagePath, pageType)
            }
        } else {
            if (TextUtils.equals(routerEventName, "onRedirectTo")) {
                miniApp?.onRouteChanged(pageId, pagePath, pageType)
            } else {
                if (TextUtils.equals(routerEventName, "onReLaunch")) {
                    miniApp?.onRouteEnter(pageId, pagePath)
                }
            }
        }
        routeHandled = true
    }

    // runs only once per activity
    fun onMiniAppLaunched() {
        if (miniAppStarted) return
        miniAppStarted = true
        miniApp?.setOpened(true)
        // Loads the booth on a pool thread with the content view as its root.
        ThreadPoolManager.execute { GZLBoothManager.loadBooth(this, findViewById(android.R.id.content), miniApp) }
    }

    /**
     * Set once a back press gets past the hold check and the fragment check; onDestroy then only
     * removes its observer.
     */
    private var backPressed = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        miniApp?.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Order matters. During the first-page hold time the press is dropped. A fragment showing its
     * tab layout consumes it. Mini apps with a type other than 0, or no mini app, pop one page.
     * Otherwise the cache or stack decides between closing everything and popping one page.
     */
    override fun onBackPressed() {
        if (isInFirstPageHoldTime()) {
            GZLLog.info("launch step", "isFirstPageInHoldTime=true")
            return
        }
        // Clearing tabIds here keeps later onCreate calls from finishing pages that are not in
        // that list.
        MiniAppCacheUtil.tabIds = null
        // JS已处理点击事件
        if (handleBackInFragments()) {
            return
        }
        backPressed = true
        if (miniApp == null || miniApp?.miniAppType != 0) {
            back()
            return
        }
        val cacheUtil = MiniAppCacheUtil.getOrCreate(miniAppId, extraId)
        if (cacheUtil != null && cacheUtil.hasCachedPages()) {
            val isTab = this is GZLActivity && cacheUtil.hasPage(pageId)
            // A GZLActivity whose pageId is cached, or a tab activity whose first page is cached,
            // closes the whole mini app rather than one page.
            if (isTab || (this is GZLTabActivity && pageIds.size > 0 && cacheUtil.hasPage(pageIds[0]))) {
                finishWithTransition()
            } else {
                back()
            }
        } else {
            // With no cached pages, only the top activity of the stack closes the whole mini app.
            if (MiniAppStackUtil.getInstance(miniAppId, extraId).isTopActivity(this)) {
                finishWithTransition()
            } else {
                back()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Read before super so the previous orientation is compared.
        val lastOrientation = parentViewModel.stateLiveData.value ?: Configuration.ORIENTATION_PORTRAIT
        super.onConfigurationChanged(newConfig)
        if (lastOrientation != newConfig.orientation) {
            parentViewModel.stateLiveData.value = newConfig.orientation
            // The window update is posted to the main thread 10 ms later rather than run inline.
            ThreadPoolManager.runOnMainThreadDelayed({ updateWindowConfig(newConfig) }, 10)
        }
    }

    /**
     * The ids, the mini app and the opening animation are set before super.onCreate. Everything
     * after the two early-finish checks is skipped when either one finishes the page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        GZLLog.debug("launch step", "GZLBaseActivity.onCreate")
        miniAppId = intent.getStringExtra("miniAppId")
        extraId = intent.getStringExtra("extraId")
        val pageId = intent.getStringExtra("pageId")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        playOpenAnimation()
        super.onCreate(savedInstanceState)
        // Tells any loading page for this mini app and extraId to close, even when this page then
        // finishes at once.
        ThingLiveBus.of(LoadingPageCloseEvent::class.java).loadingPageCloseData.send(LoadingPageCloseModel(miniAppId, extraId))
        cacheOpened = intent.getBooleanExtra("miniappCacheOpenTag", false)
        // A page reopened with the cache tag while caching is enabled is dropped from the cache
        // and finished without registering any observer.
        if (cacheOpened && MiniAppCacheUtil.isCacheEnabled) {
            GZLLog.warn("launch step", "cache miniapp close   finish")
            MiniAppCacheUtil.getOrCreate(miniAppId, extraId)?.removePageFromCache(this, pageId)
            finish()
            return
        }

        // 处理导航缓存回退时不同页面回退策略
        if (MiniAppCacheUtil.tabIds != null) {
            // If tabIds is set and lacks this pageId, the page is dropped; if it contains the
            // pageId, creation continues and the list is cleared below.
            if (MiniAppCacheUtil.tabIds?.contains(pageId) == false) {
                GZLLog.warn(
                    "GZLBaseActivity.onCreate",
                    "cache miniapp navigator back delta，pageId=${pageId},MiniAppCacheUtil.navigatorBackToPageId=${MiniAppCacheUtil.tabIds}"
                )
                MiniAppCacheUtil.getOrCreate(miniAppId, extraId)?.removePageFromCache(this, pageId)
                finish()
                return
            }
        }
        MiniAppCacheUtil.tabIds = null
        launchTime = System.currentTimeMillis()
        firstIn = intent.getBooleanExtra("isFirstIn", false)
        routerEventName = intent.getStringExtra("routerEventName")

        GZLConstantEnv.getInstance().updateSafeInsets(this)
        // Lifecycle-bound observer, removed with the activity. An event whose exceptActivityCode
        // equals this activity's hashCode is ignored, so a sender can spare its own page.
        ThingLiveBus.of(MiniAppPageFinishEvent::class.java).miniAppPageFinishData.observe(this, { data ->
            if (hashCode() == data?.exceptActivityCode) {
                return@observe
            }
            // 小程序满足退出条件处理
            if (miniAppId != data?.miniAppId) {
                return@observe
            }
            // Here extraId is compared with the event's deviceId field.
            if ((TextUtils.isEmpty(extraId)
                        || extraId == data?.deviceId)
                && !isFinishing
            ) {
                finish()
            }
        })

        // Removed in onDestroy; this registration outlives the lifecycle otherwise.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).miniAppCloseData.observeForever(closeObserver)
        supportActionBar?.hide()
        // onActivityCreated is called again on every onResume.
        miniApp?.onActivityCreated(this)

        // fix miniApp dark theme
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // isForceDarkAllowed exists only from API 29, hence the version check.
            window.decorView.isForceDarkAllowed = false
        }
    }

    /**
     * The close observer is removed first on every path. After a back press nothing else runs.
     * Otherwise the first matching branch wins: matching cached pages close the stack, and a
     * temporary tab-switch flag is reset and returns before the log. For the top activity, the
     * stack closes unless the mini app was restarted or relaunched.
     */
    override fun onDestroy() {
        super.onDestroy()
        ThingLiveBus.of(MiniAppCloseEvent::class.java).miniAppCloseData.removeObserver(closeObserver)
        if (backPressed) return
        val cacheUtil = MiniAppCacheUtil.getOrCreate(miniAppId, extraId)
        when {
            cacheUtil?.hasCachedPages() == true -> {
                if (this is GZLActivity && cacheUtil.hasPage(pageId) ||
                    this is GZLTabActivity && pageIds.size > 0 && cacheUtil.hasPage(pageIds[0])
                ) {
                    finishWithTransition()
                }
            }
            intent.getBooleanExtra("isSwitchTabTemp", false) -> {
                intent.putExtra("isSwitchTabTemp", false)
                return
            }
            MiniAppStackUtil.getInstance(miniAppId, extraId).isTopActivity(this) -> {
                // The mini app is fetched again from the manager before its launchBundle is read.
                miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
                // 未重启小程序的关闭页面走正常的退场动画，各种形式重启小程序不走正常退场动画
                if (miniApp?.launchBundle?.getBoolean("restartMiniApp", false) == false &&
                    !intent.getBooleanExtra("isReLaunch", false)
                ) {
                    finishWithTransition()
                }
            }
        }
        GZLLog.warn("GZLMiniAppManager", "GZLBaseActivity.onActivityDestroyed activity=$this")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        miniApp?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // Looked up again on each resume; the mini-app callbacks run before super.onResume.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        miniApp?.onActivityCreated(this)
        miniApp?.onAppForeground(this)
        super.onResume()
        TrackUtil.trackUserStayTimeEnd()
    }

    /**
     * Closes the whole page stack for this mini app and plays the exit animation with the launch
     * bundle's animationType, defaulting to 0. If tracking never started, the close is recorded as
     * happening before the first render.
     */
    fun finishWithTransition() {
        MiniAppStackUtil.getInstance(miniAppId, extraId).close()
        PageAnimUtil.playAnimWithMode(
            this,
            miniApp?.devType,
            miniApp?.openAnimation,
            miniApp?.launchBundle?.getInt("animationType", 0) ?: 0
        )

        if (miniApp != null && miniApp?.isTrackStarted == false) {
            TrackUtil.trackCloseWhenNotFirstRender(miniApp)
        }
    }

    /**
     * The first GZLBaseFragment with a visible tab layout and a finished page consumes the back
     * press and reports its pageId as a title change. Subclasses may override this.
     */
    open fun handleBackInFragments(): Boolean {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is GZLBaseFragment && fragment.isTabLayoutVisible && fragment.isPageFinished == true) {
                miniApp?.onTitleChanged(fragment.pageId)
                GZLLog.debug(
                    "GZLBaseActivity",
                    "---onBackPressed event is handlered by JS---"
                )
                return true
            }
        }
        return false
    }

    /**
     * True only while tracking has not started and less than the hold time has passed since
     * launch. The rule is given 2000 ms as its default. For example, a back press 1500 ms after
     * launch is dropped under that default. Without a mini app the result is false.
     */
    fun isInFirstPageHoldTime(): Boolean = miniApp?.isTrackStarted == false
            && launchTime != null
            && launchTime!! > 0
            && System.currentTimeMillis() - launchTime!! < GZLMiniAppReleaseRule.getHomePageHoldTime(2000L)!!

    /**
     * Always false here, whatever the key.
     */
    override fun isScrollEnabled(propKey: String?): Boolean {
        return false
    }

    /**
     * The container size of the inner fragment, or null when there is no inner fragment.
     */
    fun getWindowSize(): Size? {
        return innerFragment?.containerSize
    }
}
