/*
 * Hosts one mini-app page inside a fragment. It inflates the page layout, looks up the MiniApp by
 * miniAppId and extraId, loads the page config into PageViewModel, and registers observers that
 * push config, menu-button, status-bar and left-button state into the views. checkFunctionAndLoad
 * and loadRenderView decide how the page's web view is attached. They either reuse a cached web
 * view parent or wrap a fresh web view in a new FrameLayout, open the request URL and place it in
 * the swipe-refresh layout. Pages carrying the functional marker wait for a combined download
 * result before loading. Navigation-bar and navigator calls from the script side are moved onto
 * the main thread, and subclasses supply the theme, navigation-state and render-preparation hooks.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView
import com.zenlanex.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerContainer
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.more.GZLDropDownMore
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.LeftToolbarMenuType
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.PageViewModel
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import java.io.File

/**
 * Implementing the page-level bridge interfaces here means scroll, debug, navigation bar,
 * background, navigator, container, cache-bundle and diff-layer calls for this page all resolve to
 * this fragment instance.
 */
abstract class GZLBaseFragment : Fragment(), IWebViewPage.OnPageLoadListener,
    IUniScrollManagerSpec, IDebugKitSpec, NavigationBarProtocol, BackgroundProtocol,
    INavigatorSpec, IContainerView, ICacheFragmentBundle, IDiffLayerContainer {

    /**
     * Used as the tag for the debug and info logs written below, so subclasses can override it to
     * tell their logs apart.
     */
    open val logTag: String = "GZLBaseFragment"

    /**
     * onCreateView fills this in from miniAppId and extraId, so those two must be assigned before
     * the view is created; onCreate runs earlier and sees only a value assigned directly by a
     * caller.
     */
    var miniApp: MiniApp? = null
    /**
     * miniAppId and extraId together are the lookup key for the app manager, the page cache, the
     * activity stack and the diff-layer page manager.
     */
    var miniAppId: String? = null
    var extraId: String? = null
    /**
     * Assigned in loadRenderView and cleared in onDestroy; while it is non-null, a second
     * loadRenderView call returns before attaching anything.
     */
    var webViewPage: IWebViewPage? = null
    /**
     * Set at the very start of loadRenderView, even when the page lookup fails later; onDestroy
     * uses it to detach the render view, and the download observer uses it to avoid loading twice.
     */
    var isRenderLoaded = false
    var pageRootView: View? = null
    var isTabLayoutVisible = false
    private var mNavigationBar: GZLNavigationBar? = null
    private var webViewContainer: FrameLayout? = null
    private var mSwipeRefreshLayout: SwipeToLoadLayout? = null
    open var capsuleView: GZLCapsuleView? = null
    var progressBar: ProgressBar? = null
        private set
    internal var moreView: CustomLongClickView? = null
        private set
    private var experienceTag: TextView? = null
    /**
     * Passed straight to webViewPage.open when a fresh page is created.
     */
    protected var isFullScreen = false
    private var mExceptionView: View? = null
    var skeletonView: View? = null
        private set
    /**
     * Text color set through setNavigationBarColor; while non-null it takes precedence over the
     * config's navigatorBarTextColor in updateStatusBarStyle.
     */
    private var mNavigationBarTextStyle: String? = null
    internal var mNavigationBarBackgroundColor: String? = null
    /**
     * Becomes true on the first setNavigationBarTitle call and is never reset inside this class.
     */
    var isTitleSet = false
        private set

    /**
     * Every delayed or posted task goes through this handler, so onDestroy can drop all pending
     * ones with a single call.
     */
    protected val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * Fragment-scoped model holding page name, page key, config and menu state; each observer in
     * addObservers reads from it.
     */
    val pageViewModel: PageViewModel by viewModels()

    val navigationBar: GZLNavigationBar?
        get() = mNavigationBar

    val swipeRefreshLayout: SwipeToLoadLayout?
        get() = mSwipeRefreshLayout

    /**
     * Null until onCreateView has found the swipe layout; before the first layout pass both
     * dimensions are 0.
     */
    val containerSize: Size?
        get() = if (mSwipeRefreshLayout != null) Size(
            mSwipeRefreshLayout!!.width,
            mSwipeRefreshLayout!!.height
        ) else null

    /**
     * Returns pageTitle, which this class uses as the page key for caches, getPage, pull-refresh
     * and reach-bottom events.
     */
    val pageId: String?
        get() = pageViewModel.pageTitle

    /**
     * Only a GZLActivity supplies a page type; an empty type or any other host activity gives
     * "full".
     */
    val pageStyle: String?
        get() {
            val activity = activity
            if (activity is GZLActivity) {
                val pageStyle = activity.pageType
                return if (TextUtils.isEmpty(pageStyle)) {
                    "full"
                } else {
                    pageStyle
                }
            }
            return "full"
        }

    val isFullPageStyle: Boolean
        get() = "full" == this.pageStyle

    /**
     * Recomputed on every read from the current pageName; it is null whenever the name lacks the
     * functional marker.
     */
    private val functionKey: String?
        get() {
            val pagePath = pageViewModel.pageName
            return if (GZLFunctionalUtils.containsFunctionalMarker(pagePath)) GZLFunctionalUtils.getFunctionalSegment(
                pagePath
            ) else null
        }

    /**
     * Reads the page's isLoading flag, and gives null when no page is attached.
     */
    val isPageFinished: Boolean?
        get() = webViewPage?.isLoading

    /**
     * Pull-to-refresh starts disabled; it is switched on later by the config observer and by the
     * web view's touch listener.
     */
    private fun initSwipeRefreshLayout() {
        mSwipeRefreshLayout?.setRefreshEnabled(false) // 下拉刷新开关
        // The delay is in milliseconds, so the refresh indicator lingers for one second after
        // completion.
        mSwipeRefreshLayout?.setRefreshCompleteDelayDuration(1000) // 设置延迟结束下拉动作的间存
        mSwipeRefreshLayout?.setRefreshing(false)
        // A completed pull sends onPullDownRefresh with the page key to the mini app.
        mSwipeRefreshLayout?.setOnRefreshListener {
            miniApp?.onPullDownRefresh(pageViewModel.pageTitle)
        }

        mSwipeRefreshLayout?.setLoadMoreEnabled(false) // 上拉加载开关
        mSwipeRefreshLayout?.setLoadingMore(false)
    }

    /**
     * Runs from onCreateView and again on every onResume, so the fragment resumed most recently is
     * the one the activity uses as its scroll manager.
     */
    private fun registerWithActivity() {
        val activity = activity
        if (activity is GZLBaseActivity) {
            activity.scrollManager = this
        }
    }

    internal fun updateStatusBarStyle() {
        // Only full-style pages drive the status bar; other page styles leave it untouched.
        if (!isFullPageStyle) return
        // An explicitly set text color wins over the config's color; both may be null, in which
        // case isDarkColor decides on null.
        val finalFrontColor =
            mNavigationBarTextStyle ?: pageViewModel.pageConfigLiveData.value?.navigatorBarTextColor

        // Dark foreground text selects dark mode; the flag tells StatusBarUtil whether the page
        // draws its own custom navigation area.
        if (GZLColorUtil.isDarkColor(finalFrontColor)) {
            StatusBarUtil.setDarkMode(
                activity,
                pageViewModel.pageConfigLiveData.value?.isNavigationStyleCustom == true
            )
        } else {
            StatusBarUtil.setLightMode(
                activity,
                pageViewModel.pageConfigLiveData.value?.isNavigationStyleCustom == true
            )
        }
    }

    /**
     * Reuses the inflated exception layout rather than adding a view. isExceptionPage picks the
     * error icon over the empty icon, null title or content show as empty text, and an empty
     * buttonText hides the button. The listener may be null.
     */
    fun showExceptionView(
        isExceptionPage: Boolean,
        title: String?,
        content: String?,
        buttonText: String?,
        listener: View.OnClickListener?
    ) {
        mExceptionView?.visibility = View.VISIBLE
        val miniappExceptionIcon =
            mExceptionView?.findViewById<ImageView>(R.id.miniapp_exception_icon)
        if (isExceptionPage) {
            miniappExceptionIcon?.setImageResource(R.drawable.gzl_exception)
        } else {
            miniappExceptionIcon?.setImageResource(R.drawable.gzl_empty)
        }
        val miniappExceptionTitle =
            mExceptionView?.findViewById<TextView>(R.id.miniapp_exception_title)
        miniappExceptionTitle?.text = title ?: ""
        val miniappExceptionContent =
            mExceptionView?.findViewById<TextView>(R.id.miniapp_exception_content)
        miniappExceptionContent?.text = content ?: ""
        val miniAppExceptionButton =
            mExceptionView?.findViewById<TextView>(R.id.miniapp_exception_button)
        if (TextUtils.isEmpty(buttonText)) {
            miniAppExceptionButton?.visibility = View.GONE
        } else {
            miniAppExceptionButton?.visibility = View.VISIBLE
            miniAppExceptionButton?.text = buttonText
            miniAppExceptionButton?.setOnClickListener(listener)
        }
    }

    fun hideExceptionView() {
        mExceptionView?.visibility = View.GONE
    }

    open fun setTransparentBackground(transparent: Boolean) {
        // Returns early when the requested state already matches, so repeated calls do no work.
        if (pageViewModel.enableDiffLayer == transparent) return
        if (transparent) {
            webViewPage?.getWebView()?.setBackgroundColor(
                Color.TRANSPARENT
            )
            // Zeroing the background alpha as well lets the layer behind the web view show
            // through.
            webViewPage?.getWebView()?.background?.alpha = 0
        } else {
            // Leaving transparent mode hands the configured background color for this page back to
            // pageViewModel; if there is no config entry for the page, nothing is restored.
            miniApp?.getConfig()?.pages
                ?.get(GZLMiniAppUtil.normalizePagePath(pageViewModel.pageName))
                ?.let {
                    pageViewModel.setBackgroundColor(it.backgroundColor)
                }
        }
        pageViewModel.enableDiffLayer = transparent
    }

    private fun applyPageConfig(config: MiniAppPageConfig) {
        // A diff-layer page keeps the web view transparent whatever the config color is.
        if (pageViewModel.enableDiffLayer == true) {
            webViewPage?.getWebView()?.setBackgroundColor(Color.TRANSPARENT)
            webViewPage?.getWebView()?.background?.alpha = 0
        } else {
            try {
                // Color.parseColor throws for a string it cannot parse; the catch then leaves both
                // backgrounds at their previous colors.
                val color = Color.parseColor(config.backgroundColor)
                webViewPage?.getWebView()?.setBackgroundColor(color)
                // The web view's own background is made invisible, so the color actually shows
                // through the container set on the next line.
                webViewPage?.getWebView()?.background?.alpha = 0
                webViewContainer?.setBackgroundColor(color)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Branch order sets the precedence. A framework preview combined with any experience, preview
     * or test app wins first; then test, experience, framework-only preview and developer preview
     * follow. For example, a framework preview with versionType 2 shows the combined label, not
     * the review label.
     */
    @SuppressLint("all")
    private fun updateExperienceTag() {
        val isExperienceVersion = GZLMiniAppUtil.isExperienceVersion(miniApp?.getMiniAppInfo())
        val isFrameworkExperienceVersion: Boolean =
            GZLFrameworkManager.resolveVersionStatus(miniApp?.getFrameworkInfo()) ==
                    GZLFrameworkManager.FrameworkVersionStatus.PREVIEW
        // versionType 1 counts as a preview build and 2 as a test build; any other value matches
        // neither.
        val isPreviewVersion = miniApp?.getMiniAppInfo()?.versionType == 1
        val isTestVersion = miniApp?.getMiniAppInfo()?.versionType == 2
        if (isFrameworkExperienceVersion && (isExperienceVersion || isPreviewVersion || isTestVersion)) {
            experienceTag?.text =
                resources.getText(R.string.mini_app_experience_app_jssdk)
            experienceTag?.visibility = View.VISIBLE
        } else if (isTestVersion) {
            experienceTag?.text = resources.getText(R.string.mini_app_review)
            experienceTag?.visibility = View.VISIBLE
        } else if (isExperienceVersion) {
            experienceTag?.text = resources.getText(R.string.mini_app_experience)
            experienceTag?.visibility = View.VISIBLE
        } else if (isFrameworkExperienceVersion) {
            experienceTag?.text = resources.getText(R.string.mini_app_experience_jssdk)
            experienceTag?.visibility = View.VISIBLE
        } else if (isPreviewVersion) {
            experienceTag?.text = resources.getText(R.string.mini_app_develop)
            experienceTag?.visibility = View.VISIBLE
        } else {
            experienceTag?.visibility = View.GONE
        }
    }

    /**
     * 初始化 pageViewModel
     */
    protected fun initPageViewModel() {
        // The activity-scoped model is shared by every fragment of the host activity; its title is
        // what gets passed on as the page orientation.
        val parentViewModel: ParentViewModel by activityViewModels()
        pageViewModel.setPageOrientation(parentViewModel.title)
    }

    // 加载配置文件
    protected fun loadPageConfig() {
        // Non-functional or empty page names use the main app's page table.
        val pagePath = pageViewModel.pageName
        if (pagePath.isNullOrEmpty() || !GZLFunctionalUtils.containsFunctionalMarker(pageViewModel.pageName)) {
            loadDefaultPageConfig()
            return
        }
        val functionalKey = GZLFunctionalUtils.getFunctionalSegment(pageViewModel.pageName)
        if (functionalKey.isNullOrEmpty()) {
            loadDefaultPageConfig()
            return
        }
        val functionPath = GZLFunctionalUtils.getQueryParam(pageViewModel.pageName, functionalKey)
        // Without a function app or its page table, the config is left as it was, with no fallback
        // to the default table.
        val funcPages = miniApp?.getMiniFunctionApps()?.get(functionalKey)?.functionConfig?.pages ?: return
        // Each key containing functionPath as a substring is applied, so the last match wins. For
        // example, the path "list" matches both "pages/list" and "pages/listDetail", and whichever
        // comes later in iteration order stays.
        for ((key, value) in funcPages) {
            if (functionPath == null) {
                return
            }
            if (key.contains(functionPath)) {
                pageViewModel.setPageConfig(value)
            }
        }
    }

    /**
     * Looks the page up under its normalized path; a page missing from the table leaves the
     * current config unchanged.
     */
    private fun loadDefaultPageConfig() {
        miniApp?.getConfig()?.pages
            ?.get(GZLMiniAppUtil.normalizePagePath(pageViewModel.pageName))?.let {
                pageViewModel.setPageConfig(it)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every view reference below stays null if the layout lacks that id, and all later uses go
        // through safe calls except capsuleView in initMenuButton.
        val view = inflater.inflate(R.layout.fragment_base, container, false)
        mNavigationBar = view.findViewById(R.id.gzl_toolbar)
        webViewContainer = view.findViewById(R.id.webview_container)
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_layout_container)
        progressBar = view.findViewById(R.id.progress_webview_loading)
        capsuleView = view.findViewById(R.id.gzl_capsule_view)
        moreView = view.findViewById(R.id.gzl_more_view)
        experienceTag = view.findViewById(R.id.tv_experience_tag)
        mExceptionView = view.findViewById(R.id.miniapp_layout_exception)
        skeletonView = view.findViewById(R.id.miniapp_layout_skeleton)
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        val app = miniApp
        // The first-render track event fires only while the app has not started tracking;
        // onPageLoaded later calls startTrack.
        if (app != null && !app.isTrackStarted()) {
            TrackUtil.trackEventF8b7(miniApp)
        }

        // The activity is linked only after the swipe layout reference exists, since the activity
        // can call back into scroll methods that use it.
        registerWithActivity()
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GZLLog.info("launch step", "GZLBaseFragment.onCreate")
        // The fragment lifecycle calls onCreate before onCreateView, so the view model is ready
        // before any view is inflated.
        initPageViewModel()

        // 加载配置文件
        loadPageConfig()
        TrackUtil.trackFirstRenderTimeStart()

        val liveData = ThingLiveBus.of(IThemeChangeEvent::class.java).themeChangeData
        // The observer is bound to the fragment's lifecycle. On each theme change it reloads the
        // config, lets the subclass restyle, and refreshes navigation state as not being a back
        // move.
        liveData.observe(this) { themeChangeModel ->
            webViewPage?.setVisible(themeChangeModel.isDark)
            // 加载配置文件
            loadPageConfig()
            onThemeChange()
            updateNavigationState(false)
        }
        miniApp?.setFirstActivityCreated(true)
        addObservers()

        TrackUtil.trackEvent7e22(miniApp)
    }

    abstract fun onThemeChange()

    abstract fun updateNavigationState(back: Boolean?)

    abstract fun prepareRenderView()

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroy() {
        // The listeners are cleared before the page reference is dropped, so a page kept in the
        // cache stops calling back into this destroyed fragment.
        webViewPage?.getWebView()?.setOnTouchListener(null)
        webViewPage?.setOnPageLoadListener(null)
        // Passing a null listener clears the reach-bottom callback; the distance given with it
        // plays no part once the listener is gone.
        webViewPage?.setOnLoadMoreListener(10, null)
        if (isRenderLoaded) {
            mSwipeRefreshLayout?.setTargetView(null)
            // The web view's parent is the render view that loadRenderView added to the swipe
            // layout, so removing it detaches the whole page.
            mSwipeRefreshLayout?.removeView(webViewPage?.getWebView()?.parent as? ViewGroup)
            isRenderLoaded = false
        }

        // Clears posted navigation-bar updates and the delayed status-bar update so that none of
        // them touch views after destruction.
        mMainHandler.removeCallbacksAndMessages(null)

        webViewPage = null

        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // The navigation bar is told after the base detach, so it can release whatever it holds
        // for this page.
        mNavigationBar?.onPageDetach()
    }

    override fun onPageLoaded() {
        // Load callbacks that arrive after detach are ignored, so no metrics are recorded and the
        // activity is not notified.
        if (isDetached) return
        miniApp?.let { app ->
            TrackUtil.trackPageSwitchTime(app, pageViewModel.pageName)
            MemoryUtil.recordEndMemory()
            app.startTrack()

            val isNavigationStyleCustom =
                pageViewModel.pageConfigLiveData.value?.isNavigationStyleCustom == true
            // A custom navigation style draws over the page, so a tab host is asked to lay out its
            // tab container again.
            if (isNavigationStyleCustom && activity is GZLTabActivity) {
                (activity as GZLTabActivity).postTabContainerLayout()
            }

            if (activity is GZLBaseActivity) (activity as GZLBaseActivity).onMiniAppLaunched()
        }
    }

    override fun onResume() {
        super.onResume()
        miniApp?.setFirstActivityCreated(true)
        registerWithActivity()
        // Reports the page key to the app each time the page becomes visible again.
        miniApp?.onWarning(pageViewModel.pageTitle)
        val pageManager =
            DiffLayerBasicEventHandler.instance.getPageManager(miniAppId, extraId)
        val diffLayerPage = pageManager?.getPage(pageViewModel.pageTitle)
        // The diff-layer page observes the activity's lifecycle, not the fragment's;
        // attachDiffLayerPage separately binds it to the fragment's lifecycle.
        diffLayerPage?.let { (activity as FragmentActivity).lifecycle.addObserver(it) }

        // The 100 ms delay lets the activity finish its own resume work before the status-bar mode
        // is applied; onDestroy cancels it if the fragment goes first.
        mMainHandler.postDelayed({
            if (activity is GZLBaseActivity) {
                updateStatusBarStyle()
            }
        }, 100L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh layout is configured before the config observer can turn pull-to-refresh on.
        initSwipeRefreshLayout()
        updateExperienceTag()
        // 更新ToolBar左侧按钮
        updateToolbarLeft()

        // Route events are sent only once this fragment's views exist.
        if (activity is GZLBaseActivity) {
            (activity as GZLBaseActivity).dispatchRouteEvent()
        }

        // Must run after the view exists, because it observes with viewLifecycleOwner.
        observeFunctionDownload()
    }

    /**
     * Decides when the page may render. Pages without the functional marker, or with an empty
     * functional key, load at once. A missing function app shows the exception view with a close
     * button and no listener. A function app that is present loads now; otherwise loading waits
     * for observeFunctionDownload to reach status 3.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected open fun checkFunctionAndLoad() {
        if (!GZLFunctionalUtils.containsFunctionalMarker(pageViewModel.pageName)) {
            loadRenderView()
            return
        }
        val functionalKey = GZLFunctionalUtils.getFunctionalSegment(pageViewModel.pageName)
        if (functionalKey.isNullOrEmpty()) {
            loadRenderView()
            return
        }
        val functionApp = miniApp?.getMiniFunctionApps()?.get(functionalKey)
        if (functionApp == null) {
            showExceptionView(
                true,
                "\u4e0b\u8f7d\u5931\u8d25",
                "\u63d2\u4ef6\u4e0b\u8f7d\u5931\u8d25",
                "\u5173\u95ed",
                null
            )
            return
        }
        if (functionApp.isExistStatus) {
            loadRenderView()
        }
    }

    /**
     * Attaches the page's web view, through one of two paths, into the swipe layout and then wires
     * load-more, config colors, the pull-refresh touch handling and the diff-layer page.
     */
    private fun loadRenderView() {
        // 埋点
        TrackUtil.trackPageSwitchTimeEnd()
        isRenderLoaded = true

        // Once a page is attached, later calls only set isRenderLoaded and stop here.
        if (webViewPage != null) return

        val cache = MiniAppCacheUtil.getCache(miniAppId, extraId)
        val pageCacheWebViewParent = cache?.findWebViewParent(pageViewModel.pageTitle)
        val renderView: View

        // 如果页面存在缓存，则直接使用缓存的 page
        if (pageCacheWebViewParent != null) {
            // The subclass hook runs before the cached page is fetched, so it can prepare for a
            // reused page.
            prepareRenderView()
            webViewPage = MiniAppCacheUtil.getCache(miniAppId, extraId)
                ?.findWebViewPage(pageViewModel.pageTitle)
            val page = webViewPage
            if (page == null) {
                GZLLog.warn("launch step", "webViewPage == null cache miniapp--- 1")
                TrackUtil.trackErrorCc94(miniApp, "webViewPage == null cache miniapp--- 1")
                return
            }
            page.setOnPageLoadListener(this)
            try {
                (pageCacheWebViewParent.parent as ViewGroup).removeView(pageCacheWebViewParent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            renderView = pageCacheWebViewParent
        } else {
            // 没有缓存，则重新生成页面的 url 路由
            var requestUrl: String? = pageViewModel.pageName
            // Functional paths are rewritten with the function app's public pages. A missing key
            // or an empty conversion result reports page-not-found and falls back to the entry
            // page.
            if (GZLFunctionalUtils.containsFunctionalMarker(requestUrl)) {
                if (functionKey.isNullOrEmpty()) {
                    requestUrl = fallbackToEntryPage(requestUrl)
                } else {
                    requestUrl = requestUrl?.let {
                        GZLFunctionalUtils.convertPath(
                            it,
                            miniApp?.getMiniFunctionApps()?.get(functionKey)?.functionConfig?.publicPages
                        )
                    }
                    if (requestUrl.isNullOrEmpty()) {
                        requestUrl = fallbackToEntryPage(requestUrl)
                    }
                }
            }
            // The wrapper uses the application context so it does not hold the activity.
            val webViewLayout = FrameLayout(requireContext().applicationContext)
            renderView = webViewLayout
            webViewPage = miniApp?.getPage(pageViewModel.pageTitle)
            val page = webViewPage
            if (page == null) {
                GZLLog.warn("launch step", "webViewPage == null --- 2")
                TrackUtil.trackErrorCc94(miniApp, "webViewPage == null --- 2")
                return
            }
            page.setOnPageLoadListener(this)

            val view = webViewPage?.getWebView()
            webViewPage?.getWebView()?.setBackgroundColor(Color.TRANSPARENT)

            if (view != null) {
                // Both the web view's old wrapper and the web view itself are removed from their
                // parents; adding a view that still has a parent throws IllegalStateException.
                if (view.parent != null) {
                    val parent = view.parent
                    val grandParent = parent.parent
                    if (grandParent is ViewGroup) {
                        grandParent.removeView(parent as? ViewGroup)
                    }
                    if (parent is ViewGroup) {
                        parent.removeView(view)
                    }
                }
                webViewLayout.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }

            GZLLog.info("StartStepTrack--", "GZLBaseFragment.loadRenderView")
            TrackUtil.trackEventBb46(miniApp)

            // The page is opened with the rewritten URL first; once the service layer has loaded,
            // the listener reloads it.
            webViewPage?.open(miniApp, pageViewModel.pageTitle, requestUrl, isFullScreen)

            miniApp?.setOnServiceLoadedListener {
                GZLLog.info("launch step", "start loadUrl AfterServiceLoaded")
                TrackUtil.trackEvent5b33(miniApp)
                webViewPage?.reload()
            }
        }

        // Both paths end here: the render view is added and becomes the swipe layout's gesture
        // target.
        mSwipeRefreshLayout?.addView(renderView)
        mSwipeRefreshLayout?.setTargetView(renderView)

        // Distance in pixels from the bottom that triggers onReachBottom; with no config the
        // default is 50.
        webViewPage?.setOnLoadMoreListener(
            pageViewModel.pageConfigLiveData.value?.onReachBottomDistance ?: 50
        ) {
            miniApp?.onReachBottom(pageViewModel.pageTitle)
        }

        // Applies colors for the current config once; later config changes arrive through the
        // observer in addObservers.
        pageViewModel.pageConfigLiveData.value?.let {
            applyPageConfig(it)
        }

        // Only acts while the config enables pull-down refresh. On touch-down at scrollY 0 it
        // nudges the view to 3, and during a move it enables refresh only while scrollY is exactly
        // 0. Returning false leaves the event for the web view.
        webViewPage?.getWebView()?.setOnTouchListener { _, event ->
            if (pageViewModel.pageConfigLiveData.value?.isEnablePullDownRefresh == true) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (webViewPage?.getWebView()?.scrollY == 0) {
                            webViewPage?.getWebView()?.scrollTo(0, 3)
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        mSwipeRefreshLayout?.setRefreshEnabled(webViewPage?.getWebView()?.scrollY == 0)
                    }

                    else -> {}
                }
            }
            false
        }

        attachDiffLayerPage()

        // For a host opened from the cache, rendering counts as the app launch, because no fresh
        // load callback may arrive.
        if (activity is GZLBaseActivity) {
            if ((activity as GZLBaseActivity).cacheOpened) {
                (activity as GZLBaseActivity).onMiniAppLaunched()
            }
        }
    }

    // 页面未找到时通知小程序，并返回入口页路径
    private fun fallbackToEntryPage(pagePath: String?): String? {
        miniApp?.onPageNotFound(
            NavigatorDelegate.getUrlPath(pagePath),
            NavigatorDelegate.getUrlQuery(pagePath),
            miniApp?.getPath() == pagePath
        )
        return miniApp?.getConfig()?.entryPagePath
    }

    /**
     * Ensures a diff-layer page exists for this page and binds it to the fragment lifecycle.
     * Missing ids fall back to the "pageId", "miniAppId" and "extraId" arguments, and a missing
     * manager is created from miniApp. When the manager lacks the page, pageId must be non-null
     * for createPage.
     */
    private fun attachDiffLayerPage() {
        var pageId = pageViewModel.pageTitle
        if (TextUtils.isEmpty(pageId)) {
            pageId = this.arguments?.getString("pageId")
        }

        var appId = miniAppId
        if (TextUtils.isEmpty(appId)) {
            appId = this.arguments?.getString("miniAppId")
        }

        var instanceId = extraId
        if (TextUtils.isEmpty(instanceId)) {
            instanceId = this.arguments?.getString("extraId")
        }

        var pageManager =
            DiffLayerBasicEventHandler.instance.getPageManager(appId, instanceId)
        if (pageManager == null && miniApp != null) {
            pageManager = DiffLayerBasicEventHandler.instance.getOrCreatePageManager(miniApp!!)
        }

        val diffPage = if (pageManager != null) {
            pageManager.getPage(pageId) ?: pageManager.createPage(pageId!!)
        } else {
            null
        }

        if (diffPage != null) {
            this.lifecycle.addObserver(diffPage)
        } else {
            GZLLog.debug(
                logTag,
                "Attempt to actively create the DiffLayerPage($pageId) and failed"
            )
        }
    }

    /**
     * Bridge calls are posted to the main handler, so they run on the main thread whichever thread
     * calls them.
     */
    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        mMainHandler.post { mNavigationBar?.showNavigationBarLoading(callback) }
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        mMainHandler.post { mNavigationBar?.hideNavigationBarLoading(callBack) }
    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        // The title is stored in the model right away; only the view update waits for the main
        // thread.
        pageViewModel.setNavigationBarTitle(title)
        isTitleSet = true
        mMainHandler.post { mNavigationBar?.setNavigationBarTitle(title, callBack) }
    }

    /**
     * Unresolvable colors fall back to the page config and are recorded in the model. Pages
     * without a custom style animate the navigation bar and update the status bar afterwards;
     * custom-style pages recolor only the capsule and report success unless an exception is
     * thrown.
     */
    override fun setNavigationBarColor(
        frontColorIn: String?,
        backgroundColorIn: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        mMainHandler.post {
            mNavigationBarTextStyle = GZLColorUtil.resolveColor(frontColorIn, null)
            mNavigationBarBackgroundColor = GZLColorUtil.resolveColor(backgroundColorIn, null)
            if (mNavigationBarTextStyle == null) {
                mNavigationBarTextStyle =
                    pageViewModel.pageConfigLiveData.value?.navigatorBarTextColor
            }
            if (mNavigationBarBackgroundColor == null) {
                mNavigationBarBackgroundColor =
                    pageViewModel.pageConfigLiveData.value?.navigationBarBackgroundColor
            }

            // 对导航栏的颜色进行记录
            pageViewModel.setNavigationBarAppearance(mNavigationBarTextStyle, mNavigationBarBackgroundColor)
            if (pageViewModel.pageConfigLiveData.value?.isNavigationStyleCustom != true) {
                mNavigationBar?.setNavigationBarColorAnim(
                    mNavigationBarTextStyle, mNavigationBarBackgroundColor, animation,
                    object : VoidCallBack {
                        override fun success() {
                            updateStatusBarStyle()
                            callBack?.success()
                        }

                        override fun fail() {
                            // The bar fails a background that does not parse but still shows the
                            // new text color, so the status bar follows it as on success.
                            updateStatusBarStyle()
                            callBack?.fail()
                        }
                    }
                ) { updateStatusBarStyle() }
            } else {
                try {
                    updateStatusBarStyle()
                    capsuleView?.setNavigationBarColor(
                        mNavigationBarTextStyle,
                        mNavigationBarBackgroundColor,
                        animation,
                        null
                    )
                    callBack?.success()
                } catch (e: Exception) {
                    callBack?.fail()
                }
            }
        }
    }

    /**
     * Binds view-model state to the views. It applies config colors and title, plus the left image
     * for the mixed style, shows the capsule or the more button by app type, toggles the
     * fullscreen flag and picks the left toolbar button.
     */
    @SuppressLint("ClickableViewAccessibility")
    open fun addObservers() {
        // 观察页面配置变化
        pageViewModel.pageConfigLiveData.observe(this) { config ->
            swipeRefreshLayout?.setRefreshEnabled(config.isEnablePullDownRefresh)
            applyPageConfig(config)
            navigationBar?.setNavigationBarTitle(
                config.getNavigationBarTitleText(miniApp),
                null
            )
            navigationBar?.setNavigationBarColorAnim(
                config.navigatorBarTextColor,
                config.navigationBarBackgroundColor,
                null,
                null,
                null
            )
            // Only the mixed navigation style uses a left image. The file is resolved under the
            // function package's sandbox directory when functionKey is set, and under the main
            // app's directory otherwise; any missing info skips it.
            if (GZLNavigationStyle.MIXED == config.navigationStyleValue) {
                val navigationBarLeftImage = config.navigationBarLeftImage
                if (navigationBarLeftImage.isNullOrEmpty()) {
                    return@observe
                }
                val fileDirPath: String?
                if (functionKey.isNullOrEmpty()) {
                    val miniAppInfo = miniApp?.getMiniAppInfo() ?: return@observe
                    fileDirPath = GZLSandboxMiniApp.getInstance().getPkgWidgetDirPath(
                        ResourceDownloadType.MINIAPP,
                        miniAppInfo,
                        miniApp?.getMiniAppInfo()?.checkInfoVO?.randomNumber
                    )
                } else {
                    val app = miniApp ?: return@observe
                    val functionApp = app.getMiniFunctionApp(functionKey!!) ?: return@observe
                    val miniInfo = functionApp.miniFunctionInfo ?: return@observe
                    fileDirPath = GZLSandboxMiniApp.getInstance().getPkgWidgetDirPath(
                        ResourceDownloadType.FUNCTIONAL,
                        miniInfo,
                        miniInfo.functionalInfoVO.randomNumber
                    )
                }
                navigationBar?.let { bar ->
                    val tryUri =
                        Uri.fromFile(File(fileDirPath, config.navigationBarLeftImage))
                    bar.setLeftImage(tryUri.toString())
                }
            }
        }

        pageViewModel.menuButtonStatusLiveData.observe(this) { status ->
            ThreadPoolManager.runOnMainThread {
                // Full-style pages show either the capsule (app type 0) or the native more button,
                // never both.
                if (this.isFullPageStyle) {
                    if (miniApp?.getMiniAppType() == 0) {
                        // 显示胶囊
                        capsuleView?.visibility = status
                        // 隐藏原生图标
                        moreView?.visibility = View.GONE
                    } else {
                        moreView?.visibility = status
                        capsuleView?.visibility = View.GONE
                    }
                } else {
                    // 隐藏胶囊
                    capsuleView?.visibility = View.GONE
                    // 隐藏原生图标
                    moreView?.visibility = View.GONE
                    // Other page styles force both buttons hidden and store GONE without notifying
                    // the observer again.
                    pageViewModel.setMenuButtonStatusRaw(View.GONE)
                }
            }
        }

        pageViewModel.showStatusBarLiveData.observe(this) { showStatusBar ->
            ThreadPoolManager.runOnMainThread {
                // Only an explicit false hides the status bar; true or null clears the fullscreen
                // flag.
                if (showStatusBar == false) {
                    // 隐藏状态栏
                    this@GZLBaseFragment.activity?.window?.addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                } else {
                    // 显示状态栏
                    this@GZLBaseFragment.activity?.window?.clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            }
        }

        pageViewModel.leftMenuTypeLiveData.observe(this) { leftMenuType ->
            when (leftMenuType) {
                // Back and home buttons keep the title centered; every other type left-aligns the
                // title and hides both buttons.
                LeftToolbarMenuType.BACK -> {
                    navigationBar?.showBackButton()
                    navigationBar?.setTitleCenter()
                }

                LeftToolbarMenuType.HOME -> {
                    navigationBar?.showHomeButton()
                    navigationBar?.setTitleCenter()
                }

                else -> {
                    navigationBar?.setTitleLeft()
                    navigationBar?.hideBackButton()
                    navigationBar?.hideHomeButton()
                }
            }
        }
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        mMainHandler.post { mNavigationBar?.hideHomeButton(callBack) }
    }

    /**
     * Menu items from this call go to the system board manager, while updateBoardItems sends them
     * to the custom one; both are keyed by page name.
     */
    override fun showBoardItems(isMixed: Boolean, items: List<GZLBoardItem>) {
        miniApp?.getBoardMenuManager()?.let { manager ->
            manager.applyMenus(
                manager.getSystemBoardManager(),
                pageViewModel.pageName,
                isMixed,
                items
            )
        }
    }

    override fun updateBoardItems(isMixed: Boolean, items: List<GZLBoardItem>) {
        miniApp?.getBoardMenuManager()?.let { manager ->
            manager.applyMenus(
                manager.getCustomBoardManager(),
                pageViewModel.pageName,
                isMixed,
                items
            )
        }
    }

    override fun showLoading() {
        pageViewModel.setShowStatusBar(false)
    }

    override fun hideLoading() {
        pageViewModel.setMenuButtonStatus(View.VISIBLE)
    }

    override fun showError() {
        pageViewModel.setMenuButtonStatus(View.GONE)
    }

    override fun hideError() {
        pageViewModel.setShowStatusBar(true)
    }

    /**
     * Only stops the refresh indicator, and does nothing once the activity is finishing.
     */
    override fun scrollToTop(callback: String?) {
        if (activity?.isFinishing != true) {
            mSwipeRefreshLayout?.setRefreshing(false)
        }
    }

    /**
     * Simulates a pull: scrolls to the top, shows the indicator and sends onPullDownRefresh, as a
     * real pull would.
     */
    override fun resetScrollState(callback: String?) {
        if (activity?.isFinishing == true) {
            return
        }
        webViewPage?.getWebView()?.scrollTo(0, 0)
        mSwipeRefreshLayout?.setRefreshing(true)
        miniApp?.onPullDownRefresh(pageViewModel.pageTitle)
    }

    override fun getContainerPageId(): String? = pageViewModel.pageTitle

    override fun getCurrentPage(): IWebViewPage? = webViewPage

    /**
     * Returns the web view's parent, which is the render view attached by loadRenderView; it is
     * null before a page is attached.
     */
    override fun getFragmentView(): View? {
        val parent = webViewPage?.getWebView()?.parent ?: return null
        return parent as View
    }

    /**
     * Merges the page state into the arguments bundle; with no arguments set, nothing is saved and
     * null is returned.
     */
    override fun getCacheBundle(): Bundle? {
        arguments?.putAll(pageViewModel.saveToBundle(pageStyle))
        return arguments
    }

    /**
     * Navigator calls run on the UI thread; when the fragment has no activity the block is skipped
     * and the callback is never invoked.
     */
    override fun redirectTo(args: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.redirectTo(
                miniAppId,
                extraId,
                args,
                callback
            )
        }
    }

    override fun navigateTo(url: String?, title: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            // Every navigation sets full screen, except in pad mode.
            miniApp?.setFullScreen(!GZLPadUtil.isPadMode())
            NavigatorDelegate.navigateTo(
                miniAppId,
                extraId,
                url,
                title,
                callback
            )
        }
    }

    override fun switchTab(params: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.launchPage(
                miniAppId,
                extraId,
                params,
                callback
            )
        }
    }

    override fun reLaunch(params: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.relaunch(
                miniAppId,
                extraId,
                params,
                callback
            )
        }
    }

    override fun refresh() {
        val activity = activity ?: return
        GZLMoreDialog(activity, miniApp, pageViewModel.pageName).show()
    }

    override fun navigateBackByDelta(
        args: String?,
        delta: Int?,
        callback: IChannelCallback
    ) {
        if (isPageFinished == true) {
            miniApp?.onTitleChanged(this.pageId)
            val error = TUNIPluginError.MINIAPP_CAN_NOT_NAVIGATE_BACK
            callback.fail(PluginResult(error.code, error.msg))
            return
        }

        // With cached pages present, back navigation is refused when this GZLActivity's page is
        // cached, or when a tab host's first page is cached.
        val cache = MiniAppCacheUtil.getCache(miniAppId, extraId)
        if (cache != null && cache.hasCachedPages()) {
            val activity = activity
            val cannotGoBack = (activity is GZLActivity && cache.hasPage(this.pageId)) ||
                    (activity is GZLTabActivity && activity.getPageIds().isNotEmpty() &&
                            cache.hasPage(activity.getPageIds()[0]))
            if (cannotGoBack) {
                val error = TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL
                callback.fail(PluginResult(error.code, error.msg))
                return
            }
        }
        // The wrapper only forwards success and fail unchanged to the caller's callback.
        NavigatorDelegate.navigateBack(
            miniAppId,
            extraId,
            delta,
            object : IChannelCallback {
                override fun success(result: PluginResult?) {
                    callback.success(result)
                }

                override fun fail(result: PluginResult?) {
                    callback.fail(result)
                }
            }
        )
    }

    /**
     * Picks the left button. A page restored from a cached bundle keeps its state, the "right"
     * open animation gives back, and a tab host gives none. A non-top activity without this page
     * cached gives back; otherwise the entry page gets none and any other page gets home. For
     * example, a non-entry page in the top activity shows home.
     */
    open fun updateToolbarLeft() {
        val cache = MiniAppCacheUtil.getCache(miniAppId, extraId)
        if (cache != null && cache.findPageBundle(pageViewModel.pageTitle) != null) {
            return
        }
        // Resets to no button first, so every path that falls through starts from a known state.
        pageViewModel.setLeftMenuType(LeftToolbarMenuType.NULL)
        if (TextUtils.equals(miniApp?.getOpenAnimation(), "right")) {
            pageViewModel.setLeftMenuType(LeftToolbarMenuType.BACK)
            return
        }

        if (activity is GZLTabActivity) {
            pageViewModel.setLeftMenuType(LeftToolbarMenuType.NULL)
            return
        }

        val mAppStack = MiniAppStackUtil.getInstance(miniAppId, extraId)
        val mCache = MiniAppCacheUtil.getCache(miniAppId, extraId)
        val isTopActivity = mAppStack.isTopActivity(activity)

        if (!isTopActivity && (mCache == null || !mCache.hasCachedPages() || !mCache.hasPage(pageId))) {
            pageViewModel.setLeftMenuType(LeftToolbarMenuType.BACK)
        } else {
            val entryPage = miniApp?.getConfig()?.entryPagePath
            if (entryPage != null && entryPage == GZLMiniAppUtil.normalizePagePath(
                    pageViewModel.pageName
                )
            ) {
                pageViewModel.setLeftMenuType(LeftToolbarMenuType.NULL)
            } else {
                pageViewModel.setLeftMenuType(LeftToolbarMenuType.HOME)
            }
        }
    }

    /**
     * App type 0 binds the capsule, and capsuleView must have been found in the layout. Other apps
     * show the themed more icon, with a tap opening the drop-down and a long press showing basic
     * info with the web view's user agent.
     */
    open fun initMenuButton() {
        mNavigationBar?.visibility = View.VISIBLE
        if (miniApp?.getMiniAppType() == 0) {
            mNavigationBar?.bindCapsuleView(capsuleView!!)
        } else {
            val drawable = DrawableUtil.getThemedDrawable(activity, R.drawable.ic_gzl_more)
            if (drawable != null) {
                moreView?.setImageDrawable(drawable)
            }
            moreView?.setOnClickListener {
                GZLDropDownMore(activity, miniApp, pageViewModel.pageName).show(moreView)
            }
            moreView?.setOnLongClickListener {
                GZLMiniAppUtil.showBasicInfoDialog(
                    activity,
                    miniApp,
                    webViewPage?.getWebView()?.settings?.userAgentString
                )
                true
            }
        }
    }

    /**
     * False whenever this page has no functional key, so events for other packages and for plain
     * pages are ignored.
     */
    private fun isFunctionMatch(functionKey: String?): Boolean {
        return !this.functionKey.isNullOrEmpty() && this.functionKey == functionKey
    }

    // 合并多语言与功能包的下载结果：1 + 2 = 3 表示全部成功，0 表示失败
    private fun observeFunctionDownload() {
        if (!GZLFunctionalUtils.containsFunctionalMarker(pageViewModel.pageName)) return
        val mediatorLiveData = MediatorLiveData<Int>()
        val i18nResultLiveData =
            ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
                .getFunctionResultEvent2()
        mediatorLiveData.addSource(i18nResultLiveData) { result ->
            if (!isFunctionMatch(result.data?.functionKey)) return@addSource
            GZLLog.info(logTag, "${this.functionKey} i18n status ${result.isSuccess}")
            if (result.isSuccess) {
                mediatorLiveData.value = (mediatorLiveData.value ?: 0) + 1
            } else {
                mediatorLiveData.setValue(0)
            }
        }
        val packageResultLiveData =
            ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
                .getFunctionResultEvent()
        mediatorLiveData.addSource(packageResultLiveData) { result ->
            if (!isFunctionMatch(result.data?.functionKey)) return@addSource
            GZLLog.info(logTag, "${this.functionKey} package status ${result.isSuccess}")
            if (result.isSuccess) {
                mediatorLiveData.value = (mediatorLiveData.value ?: 0) + 2
            } else {
                mediatorLiveData.setValue(0)
            }
        }
        // Observing with viewLifecycleOwner keeps both sources active only while the view exists.
        mediatorLiveData.observe(viewLifecycleOwner) { status ->
            GZLLog.info(logTag, "${this.functionKey} package status $status")
            if (status == 0) {
                showExceptionView(
                    true,
                    "\u4e0b\u8f7d\u5931\u8d25",
                    "\u63d2\u4ef6\u4e0b\u8f7d\u5931\u8d25",
                    "\u5173\u95ed",
                    null
                )
            } else if (status == 3) {
                // isRenderLoaded guards against loading again when checkFunctionAndLoad has
                // already rendered the page.
                if (!isRenderLoaded) loadRenderView()
            }
        }
    }
}
