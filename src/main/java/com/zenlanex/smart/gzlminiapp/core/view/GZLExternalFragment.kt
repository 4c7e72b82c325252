/*
 * Hosts a mini app inside a tab-style fragment. On the first view creation it shows a skeleton and
 * takes the preloaded mini app, then gives it the launch arguments and runs an entrance check. The
 * check callback resolves the app and its page path. On the main handler it then either shows a
 * retry error view or sets up navigation and theme, pushes the page onto the stack and loads the
 * content. onShow, onHide and the ON_RESUME observer keep the manager's current mini app in step
 * with what is visible. Live-bus restart, relaunch and redirect events, filtered by miniAppId and
 * extraId, reset the page or swap it.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus

class GZLExternalFragment() : GZLBaseFragment(), LifecycleObserver {
    /**
     * Becomes true in onPageLoaded or through setPageLoaded, and then showSkeleton does nothing.
     * removeWebView, openPage's callers and the restart event set it back to false so the skeleton
     * can show again.
     */
    private var pageLoaded = false
    private var skeletonUtil: SkeletonUtil? = null
    private var container: ViewGroup? = null
    /**
     * Built only on the first startMiniApp call and reused afterwards, so retries and restarts
     * keep the same extraId and path. prepareMiniApp writes the resolved entry path back into it.
     */
    private var launchArguments: Bundle? = null
    /**
     * onViewCreated runs again whenever the cached root view is attached again. This flag limits
     * the skeleton, the launch and the home listener to the first run.
     */
    private var viewInitialized = false
    private var uniqueCode: String? = null

    /**
     * The stored code is used by the first startMiniApp call from onViewCreated. With the
     * no-argument constructor it stays null.
     */
    constructor(uniqueCode: String?) : this() {
        this.uniqueCode = uniqueCode
    }

    /**
     * Does nothing unless a web view exists. Clearing both load flags lets showSkeleton work again
     * and makes the next load count as fresh.
     */
    private fun removeWebView() {
        webViewPage?.webView?.let {
            swipeRefreshLayout?.removeView(webViewPage?.webView)
            webViewPage = null
            pageLoaded = false
            isRenderLoaded = false
        }
    }

    /**
     * A missing miniAppId or path reads as an empty string, and the app is looked up by id
     * together with extraId. For example, an empty path falls back to the config's entryPagePath,
     * which is also stored in launchArguments so later reads see the resolved value.
     */
    private fun prepareMiniApp() {
        miniAppId = launchArguments?.getString("miniAppId", "")
        pageViewModel?.pageName = launchArguments?.getString("path", "")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        if (TextUtils.isEmpty(pageViewModel?.pageName)) {
            pageViewModel?.pageName = miniApp?.config?.entryPagePath
            launchArguments?.putString("path", pageViewModel?.pageName)
        }
        miniApp?.onActivityCreated(activity)
    }

    /**
     * Uses the fragment's own arguments bundle and changes it, or makes a new bundle if there is
     * none. It also sets the extraId field. With specificId "a" and uniqueCode "b", extraId
     * becomes "a"; without specificId it becomes "b".
     */
    private fun buildArguments(uniqueCode: String?): Bundle {
        val args = arguments ?: Bundle()
        args.putString("uniqueCode", uniqueCode)
        extraId = if (args.containsKey("specificId")) {
            args.putString("extraId", args.getString("specificId"))
            args.getString("specificId")
        } else {
            args.putString("extraId", uniqueCode)
            uniqueCode
        }
        return args
    }

    /**
     * Tied to viewLifecycleOwner, so onViewCreated registers it again for each new view. On each
     * config emission the more button's top margin is set to the status bar height when the
     * navigation style is custom, and to 0 otherwise.
     */
    private fun observeNavigatorConfig() {
        pageViewModel?.pageConfigLiveData?.observe(
            viewLifecycleOwner
        ) { config ->
            updateNavigationState(!isTitleSet)
            onThemeChange()
            (moreView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                if (config.isNavigationStyleCustom) StatusBarUtil.getStatusBarHeight(context) else 0
        }
    }

    private fun showCheckError(result: GZLCheckResult<*>?, extraId: String?) {
        // Without an extraId no error view is shown, and the retry would have no id to relaunch
        // with.
        if (extraId == null) {
            return
        }
        prepareRenderView()
        showExceptionView(
            true,
            null,
            result?.getErrorDetail(
                activity
            ),
            getString(R.string.gzl_miniapp_retry)
        ) { v: View? ->
            hideExceptionView()
            showSkeleton()
            removeWebView()
            startMiniApp(extraId)
        }
    }

    override fun onPageLoaded() {
        super.onPageLoaded()
        GZLLog.info("launch step", "--tab page load finish--")
        pageLoaded = true
        prepareRenderView()
        // Uses the container saved in onCreateView, so this must run after the view has been
        // created.
        GZLBoothManager.loadBooth(activity, container, miniApp)
        miniApp?.setOpened(true)
    }

    override fun isScrollEnabled(miniAppId: String?): Boolean {
        // Looks up the mini app for the id in launchArguments without changing the current page.
        val app = GZLMiniAppManager.getInstance()
            .getMiniApp(launchArguments?.getString("miniAppId", ""), extraId)
        return app?.miniAppId == miniAppId
    }

    override fun onThemeChange() {
        // Does nothing while the tab is hidden or the fragment is detached. That is why onShow
        // sets isTabLayoutVisible before calling this.
        if (isTabLayoutVisible && activity != null && isAdded) {
            val config = pageViewModel?.pageConfigLiveData?.value
            if (config != null) {
                MiniAppThemeUtil.applyStatusBar(
                    requireActivity(),
                    pageViewModel!!.pageConfigLiveData.value!!
                )

                StatusBarUtil.applyStatusBarStyle(
                    requireActivity(),
                    pageViewModel?.pageConfigLiveData?.value?.isNavigationStyleCustom ?: true
                )
            } else {
                // Used when no page config has been emitted yet: the wrapper's global status bar
                // color is applied instead of the page's style.
                StatusBarUtil.applyStatusBarColor(
                    activity,
                    GZLWrapper.getStatusBarColor()
                )
            }
        }
    }

    /**
     * Does nothing until the page config LiveData holds a value.
     */
    override fun updateNavigationState(visible: Boolean?) {
        pageViewModel?.pageConfigLiveData?.let {
            it.value?.let {
                MiniAppThemeUtil.applyNavigationBar(
                    miniApp, it,
                    navigationBar, visible
                )
            }
        }
    }

    fun onShow() {
        isTabLayoutVisible = true
        onThemeChange()
        GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)

        // Passing null extra data is what this method hands the app each time the tab is shown.
        miniApp?.onExtraData(null)
    }

    fun onHide() {
        isTabLayoutVisible = false
        GZLMiniAppManager.getInstance().setCurrentMiniApp(null)

        // Clearing the current app before sending it to the background leaves the manager with no
        // current app while this tab is hidden.
        miniApp?.onAppBackground()
    }

    /**
     * The id only takes effect when launchArguments is still null. Later calls, such as a restart
     * event, reuse the arguments that already exist.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun startMiniApp(uniqueId: String?) {
        MemoryUtil.recordPeakMemory()
        if (launchArguments == null) {
            launchArguments = buildArguments(uniqueId)
        }
        isFullScreen = true
        // The preloaded app is configured as type 1, full screen, with its first activity marked
        // as created before the check starts.
        val miniApp = GZLMiniAppManager.getInstance().getPreloadApp()
        miniApp.onActivityCreated(activity)
        miniApp.setExtraId(extraId)
        miniApp.setBundle(launchArguments)
        miniApp.miniAppType = 1
        miniApp.setFirstActivityCreated(true)
        miniApp.onAppForeground(requireActivity())
        miniApp.setFullScreen(isFullScreen)
        val mCheckBuilder = BaseEntranceCheck.CheckBuilder.fromMiniApp(miniApp)

        // doCheck returns an action at once, while the result may arrive later through this
        // callback.
        val action = GZLMainEntranceCheck().doCheck(mCheckBuilder,
            object : IGZLResultCallback<GZLCheckResult<Any>> {
                override fun callback(result: GZLCheckResult<Any>?) {
                    GZLLog.info("launch step", "----tab check finish ----")
                    // A late result is dropped if the fragment is detached or being removed, or if
                    // its activity is gone or finishing.
                    if (this@GZLExternalFragment.isDetached || this@GZLExternalFragment.isRemoving
                        || this@GZLExternalFragment.activity == null || this@GZLExternalFragment.activity!!.isFinishing
                    ) {
                        return
                    }
                    GZLLog.info(
                        "launch step",
                        "----tab check finish result: " + result?.isSuccess
                    )
                    prepareMiniApp()
                    mMainHandler.post(Runnable {
                        // A null result takes the success path. A failed result shows the error
                        // and then closes the app using this fragment's ids.
                        if (result != null && !result.isSuccess) {
                            showCheckError(result!!, miniApp.extraId)
                            GZLMiniAppManager.getInstance()
                                .closeMiniApp(this@GZLExternalFragment.miniAppId, this@GZLExternalFragment.extraId)
                            return@Runnable
                        }
                        loadPageConfig()
                        initMenuButton()
                        updateNavigationState(!isTitleSet)
                        onThemeChange()
                        pageViewModel?.pageTitle = (miniApp.productPageId())
                        MiniAppStackUtil.getInstance(this@GZLExternalFragment.miniAppId, extraId)
                            .addPage(
                                pageViewModel?.pageTitle,
                                pageViewModel?.pageName,
                                activity
                            )
                        checkFunctionAndLoad()
                        updateToolbarLeft()
                    })
                }
            })
        // With SUCCESS or WAITING the callback delivers the outcome. Any other action posts a
        // generic failure right away.
        if (action == CheckAction.SUCCESS ||
            action == CheckAction.WAITING
        ) {
            return
        }
        mMainHandler.post(Runnable {
            showCheckError(
                GZLCheckResult<Any?>(false),
                miniApp.extraId
            )
        })
    }

    fun setPageLoaded(pageLoaded: Boolean) {
        this.pageLoaded = pageLoaded
    }

    /**
     * Does nothing once the page has loaded or the skeleton is already visible. SkeletonUtil is
     * created the first time it is needed.
     */
    fun showSkeleton() {
        if (pageLoaded) {
            return
        }
        if (skeletonView?.visibility != View.VISIBLE) {
            skeletonView?.visibility = View.VISIBLE
            if (skeletonUtil == null) {
                skeletonUtil = SkeletonUtil(skeletonView)
            }
            skeletonUtil?.show()
        }
    }

    override fun prepareRenderView() {
        // Posted to the main handler so it works the same whether it is called from the check
        // callback or from UI code.
        mMainHandler.post(Runnable {
            skeletonView?.visibility = View.GONE
            skeletonUtil?.hide()
        })
    }

    /**
     * A tab page has no back or home button, and its title is left-aligned.
     */
    override fun updateToolbarLeft() {
        progressBar?.visibility = View.GONE
        hideHomeButton(null)
        navigationBar?.setTitleLeft()
        navigationBar?.hideBackButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        GZLConstantEnv.getInstance().init(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initPageViewModel()
        super.onCreate(savedInstanceState)
        // These observers are bound to the fragment rather than the view, so they stay active
        // while the view is torn down and rebuilt.
        ThingLiveBus.of(MiniAppExternalRestartEvent::class.java)
            .miniAppExternalRestartData.observe(this, { model ->
                if (miniAppId == model.miniAppId &&
                    (TextUtils.isEmpty(extraId) || extraId == model.extraId)
                ) {
                    swipeRefreshLayout?.removeView(webViewPage?.webView)
                    webViewPage = null
                    pageLoaded = false
                    isRenderLoaded = false
                    GZLMiniAppManager.getInstance()
                        .closeMiniApp(miniAppId, extraId)
                    showSkeleton()
                    model.extraId?.let { startMiniApp(it) }
                }
            })
        ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).tabMiniAppRelaunchData.observe(
            this, { model ->
                if (miniAppId == model.miniAppId
                    && (extraId.isNullOrEmpty() || extraId == model.extraId)
                ) {
                    // The toolbar is reset through the base-class version, not the override in
                    // this class.
                    openPage(model.pageId, model.pagePath)
                    miniApp?.onRouteEnter(
                        pageViewModel?.pageTitle,
                        pageViewModel?.pageName
                    )
                    super.updateToolbarLeft()
                }
            }
        )
        ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java)
            .tabMiniAppRedirectToData.observe(this,
                { model ->
                    if (miniAppId == model.miniAppId
                        && (extraId.isNullOrEmpty() || extraId == model.extraId)
                    ) {
                        openPage(model.pageId, model.pagePath)
                        // Unlike relaunch, a redirect reports a route change and includes the page
                        // style.
                        miniApp?.onRouteChanged(
                            pageViewModel?.pageTitle,
                            pageViewModel?.pageName, pageStyle
                        )
                        super.updateToolbarLeft()
                    }
                })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is cached across view recreations and detached from any old parent first.
        // Android throws if a view that already has a parent is added to another one.
        if (pageRootView == null) {
            pageRootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        if (pageRootView!!.parent is ViewGroup) {
            val viewGroup = pageRootView!!.parent as ViewGroup
            viewGroup.removeView(pageRootView)
        }
        // Saved for GZLBoothManager.loadBooth in onPageLoaded.
        this.container = container
        return pageRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes this fragment's app so the manager does not keep it once the fragment is
        // destroyed.
        GZLMiniAppManager.getInstance()
            .closeMiniApp(miniAppId, extraId)
        lifecycle.removeObserver(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the page that the check callback pushed onto the stack under the same ids.
        MiniAppStackUtil.getInstance(this.miniAppId, this.extraId).popPage(this@GZLExternalFragment.activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on every view creation because its owner is the view lifecycle; everything
        // below runs only once.
        observeNavigatorConfig()
        if (viewInitialized) {
            return
        }
        viewInitialized = true
        showSkeleton()
        startMiniApp(uniqueCode)
        // The home button returns to the config's entry page, treated as a route enter.
        navigationBar?.setOnHomeClickListener(View.OnClickListener {
            val pageName = miniApp?.productPageId()
            openPage(pageName, miniApp?.config?.entryPagePath)
            miniApp?.onRouteEnter(
                pageViewModel?.pageTitle,
                pageViewModel?.pageName
            )
            updateToolbarLeft()
        })

        // resume() is driven by this fragment's own lifecycle
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Runs on every resume, so the manager's current app is set again after other screens
        // change it.
        GZLMiniAppManager.getInstance().setCurrentMiniApp(miniApp)
    }

    private fun openPage(title: String?, name: String?) {
        pageViewModel?.pageTitle = title
        pageViewModel?.pageName = name
        try {
            // Only a FrameLayout in the first position is treated as the old page view and
            // removed. A failure is printed and loading still continues.
            if (swipeRefreshLayout?.getChildAt(0) is FrameLayout) {
                swipeRefreshLayout?.removeViewAt(0)
            }
            webViewPage = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        checkFunctionAndLoad()
    }
}
