/*
 * Hosts one mini-app page and wires it to the navigation bar of a GZLBaseActivity. onCreate reads
 * the arguments, looks up the mini app and restores any cached page state. It also subscribes to
 * page-load errors for this page. onViewCreated sets up the bar buttons and starts loading at
 * once, unless the host is a GZLTabActivity; there, loading waits for onResume. The shared
 * pageViewModel config drives the bar, status bar and theme through an observer. When the page
 * finishes loading, the progress bar fades out.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class GZLInnerFragment : GZLBaseFragment() {

    /**
     * Shows a basic-info dialog with the web view's user agent, or null if there is no web view.
     * Returning true consumes the long press.
     */
    private fun onCloseLongClick(v: View): Boolean {
        val settings = this.webViewPage?.webView?.settings
        val userAgentString = settings?.userAgentString
        GZLMiniAppUtil.showBasicInfoDialog(activity, miniApp, userAgentString)
        return true
    }

    private fun onBackClick(v: View) {
        activity?.onBackPressed()
    }

    private fun onHomeClick(v: View) {
        miniApp?.onRelaunch()
    }

    private fun onCloseClick(v: View) {
        // Close is ignored while the activity is still in its first-page hold time.
        if ((this.activity as GZLBaseActivity).isInFirstPageHoldTime()) {
            GZLLog.debug("launch step", "isFirstPageInHoldTime=true")
            return
        }
        val miniApp = this.miniApp
        // With no mini app, or with the board disabled, only the activity is finished; otherwise
        // the mini app handles the finish itself.
        if (miniApp == null || !miniApp.isBoardEnabled) {
            (this.activity as? GZLBaseActivity)?.finishWithTransition()
        } else {
            miniApp.onFinish()
        }
    }

    private fun onMoreClick(v: View) {
        if (GZLMiniAppUtil.shouldAllowAction()) {
            showMoreMenu()
        }
    }

    /**
     * The argument keys map to fields as stored: "pageId" goes to pageTitle and "pagePath" goes to
     * pageName. The mini app is then resolved from the miniAppId and extraId pair.
     */
    private fun loadArguments() {
        this.arguments?.run {
            miniAppId = this.getString("miniAppId")
            extraId = this.getString("extraId")
            pageViewModel?.pageTitle = this.getString("pageId")
            pageViewModel?.pageName = this.getString("pagePath")
            miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            // Page config is loaded only when the LiveData has no value yet, so a config that is
            // already present is not fetched again.
            if (this@GZLInnerFragment.pageViewModel?.pageConfigLiveData?.value == null) {
                loadPageConfig()
            }
        }
    }

    /**
     * Makes this fragment the activity's navigationBar, which isScrollEnabled later compares
     * against.
     */
    private fun registerToActivity() {
        val activity = activity
        if (activity is GZLBaseActivity) {
            activity.navigationBar = this
        }
    }

    fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    private fun showMoreMenu() {
        // Handles the More button in two main branches. If the mini app is ready and has a
        // settings plugin, a device with a panel bean opens the product page for its product id.
        // Otherwise the app is sent a more-event whose type depends on isPanelDevice. If the mini
        // app is not ready, or has no settings plugin, a panel device opens the panel "more"
        // action with its ids, and anything else just refreshes.
        GZLLog.verbose("ServiceLoad-$logTag", "showMore, isServiceLoaded: ${miniApp?.isReady}, hasSettingPlugin: ${hasSettingPlugin()}")

        if (miniApp?.isReady == true && hasSettingPlugin()) {
            if (!TextUtils.isEmpty(extraId) && GZLWrapper.hasPanelBean(extraId)) {
                val productId = GZLWrapper.getPanelProductId(extraId)
                val bundle = Bundle()
                bundle.putString("url", "godzilla://tyqwtbze0jwc2pbswa/pages/product/index?pid=$productId")
                activity?.run { GZLWrapper.openPageWithArgs(this, "miniApp", bundle) }
            } else {
                miniApp?.onMoreEvent(if(isPanelDevice()
                        && hasSettingPlugin() ) MoreEventType.TYPE_DEVICEDETAIL_PLUGIN else
                    if(!isPanelDevice()) MoreEventType.TYPE_BOARD else MoreEventType.TYPE_DEVICEDETAIL_NATIVE)
            }
        } else {
            if (isPanelDevice()) {
                activity?.run {
                    val bundle = Bundle()
                    bundle.putString("action", "gotoPanelMore")
                    bundle.putString("extra_miniApp_id", miniAppId)
                    bundle.putString("extra_panel_dev_id", extraId)
                    // groupId is passed as a string, or as null when the mini app or its group id
                    // is missing.
                    bundle.putString("extra_panel_group_id", miniApp?.groupId?.toString())
                    GZLWrapper.openPageWithArgs(this, "panelAction", bundle)
                }
            } else {
                this.refresh()
            }
        }
    }

    override fun onThemeChange() {
    }

    override fun onPause() {
        // Cleared on pause and set again on resume, so the tab layout is flagged visible only
        // while this fragment is resumed.
        this.isTabLayoutVisible = false
        super.onPause()
    }

    override fun onResume() {
        this.isTabLayoutVisible = true
        // Registering again on every resume lets the fragment in front take over the activity's
        // navigation bar, for example when switching tabs.
        this.registerToActivity()
        super.onResume()

        // In a tab activity, the status bar is reapplied from the current config. The first load
        // is started here, and only while the render is not loaded yet.
        if (activity is GZLTabActivity) {
            this.pageViewModel?.pageConfigLiveData?.value?.run {
                MiniAppThemeUtil.applyStatusBar(this@GZLInnerFragment.requireActivity(), this)
            }

            if (!isRenderLoaded) {
                checkFunctionAndLoad()
            }
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initMenuButton()

        // Tab pages are not loaded here, because onResume loads them once they become visible.
        if (activity !is GZLTabActivity) {
            this.checkFunctionAndLoad()
        }
    }

    override fun prepareRenderView() {
        // Fades the progress bar from opaque to clear over 300 ms. It is set to GONE only when the
        // animation ends, so it does not vanish before the fade.
        val progressBar = this.progressBar ?: return
        val hide: Animation = AlphaAnimation(1f, 0f)
        hide.duration = 300
        progressBar.startAnimation(hide)
        hide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                this@GZLInnerFragment.progressBar?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    override fun addObservers() {
        super.addObservers()

        this.pageViewModel?.pageConfigLiveData?.observe(this) { pageConfig ->
            if (pageConfig.isNavigationStyleCustom) {
                this.navigationBar?.visibility = View.GONE
            } else {
                this.navigationBar?.visibility = View.VISIBLE
                this.setNavigationBarTitle(pageConfig.getNavigationBarTitleText(this.miniApp), null)
            }

            // The status bar is applied only if the fragment is resumed or the host is not a tab
            // activity. This keeps hidden tabs from overriding the visible tab's status bar.
            if (isResumed || (activity != null && activity !is GZLTabActivity)) {
                MiniAppThemeUtil.applyStatusBar(this@GZLInnerFragment.requireActivity(), pageConfig)
            }
            MiniAppThemeUtil.applyNavigationBar(miniApp, pageConfig, this.navigationBar, true)

            // Only for mini app type 0 in full page style, when the menu button status is 0
            if (this.miniApp?.miniAppType == 0) {
                val isLandscape = this.isFullPageStyle
                if (isLandscape) {
                    val isMenuHidden = this.pageViewModel?.menuButtonStatusLiveData?.value == 0
                    if (isMenuHidden) {
                        MiniAppThemeUtil.applyNavigationTopMargin(pageConfig, this.capsuleView)
                    }
                }
            }
        }

        // Launch-step errors are shown as an exception view only in debug app builds.
        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent::class.java).launchStepEvent.observe(this) { errorMsg ->
            if(GZLWrapper.isAppDebug()) {
                this@GZLInnerFragment.showExceptionView(true, "JS Load Error", errorMsg, null, null)
            }
        }
    }

    override fun initMenuButton() {
        super.initMenuButton()
        val navigationBarLayout = this.navigationBar ?: return
        navigationBarLayout.setOnBackClickListener { v ->
            this.onBackClick(v)
        }

        navigationBarLayout.setOnHomeClickListener { view ->
            this.onHomeClick(view)
        }

        // When the page's function app marks the menu as hidden, showError is called while the
        // buttons are being set up.
        if (this.isMenuHidden()) {
            showError()
        }

        navigationBarLayout.setOnCloseClickListener { view ->
            this.onCloseClick(view)
        }

        navigationBarLayout.setOnMoreClickListener { view ->
            this.onMoreClick(view)
        }

        // The long press on close is kept separate from the normal close click.
        navigationBarLayout.setOnCloseLongClickListener { view -> this.onCloseLongClick(view) }
    }

    private fun showRelaunchDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialogWithCancleAble(
            this.context,
            this.getString(com.zenlanex.smart.gzlminiapp.core.R.string.mini_app_relaunch_tip),
            this.getString(com.zenlanex.smart.gzlminiapp.core.R.string.mini_app_relaunch_message),
            this.getString(com.zenlanex.smart.gzlminiapp.core.R.string.thing_alert_confirm), null,
            false, false,
            object : BooleanConfirmAndCancelListener {
                // On confirm, the mini app is restarted; both callbacks return true.
                override fun onConfirm(param: Any?): Boolean {
                    GZLMiniAppUtil.restartMiniApp(this@GZLInnerFragment.miniApp)
                    return true
                }

                override fun onCancel(param: Any?): Boolean {
                    return true
                }
            }
        )
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The restart prompt appears only when this fragment belongs to the mini app's current
        // activity, so other activities stay silent.
        if(this.activity != null && this.activity == this.miniApp?.activity) {
            showRelaunchDialog()
        }
    }

    private fun hasSettingPlugin(): Boolean {
        // The plugin counts only if the key of the "settings" functional page is registered in
        // miniFunctionApps. Any null along the way yields false.
        miniApp?.config?.functionalPages?.get("settings")?.key?.let {
            return miniApp?.miniFunctionApps?.containsKey(it) ?: false
        }
        return false
    }

    private fun isMenuHidden(): Boolean {
        val utils = GZLFunctionalUtils
        val pageName = pageViewModel?.pageName
        // The page name must hold a functional marker and yield a non-empty segment. That segment
        // is then looked up as a function app, and its menu-hidden flag is used, defaulting to
        // false.
        if (!utils.containsFunctionalMarker(pageName)) {
            return false
        }
        val functionalSegment = utils.getFunctionalSegment(pageViewModel?.pageName)
        if (TextUtils.isEmpty(functionalSegment)) {
            return false
        }

        val miniFunctionApp = miniApp?.miniFunctionApps?.get(functionalSegment)
        return miniFunctionApp?.functionConfig?.isMenuHidden ?: false
    }

    override fun isScrollEnabled(pageName: String?): Boolean {
        // Scrolling is enabled only for the fragment currently registered as the activity's
        // navigation bar; pageName is not consulted.
        if (activity is GZLBaseActivity) {
            return (activity as GZLBaseActivity).navigationBar == this
        } else {
            return false
        }
    }

    override fun onPageLoaded() {
        // The call is posted through the main handler, so the fade starts on a later pass of the
        // main loop, after super.onPageLoaded has returned.
        mMainHandler.post { prepareRenderView() }

        super.onPageLoaded()
    }

    private fun isPanelDevice(): Boolean {
        // The panel check combines extraId with the mini app's group id and device type.
        return GZLPanelUtils.isDevTypeThreeWithId(extraId, miniApp?.groupId, miniApp?.devType)
    }

    override fun checkFunctionAndLoad() {
        // The page is full screen unless in pad mode. The progress bar is shown before the base
        // class starts loading.
        isFullScreen = !GZLPadUtil.isPadMode()
        showProgressBar()
        super.checkFunctionAndLoad()

        // If the base load left no web view, the failure is logged and tracked, and the activity
        // is finished.
        if (webViewPage?.webView == null) {
            GZLLog.info("launch step", "addMiniAppView webViewPage?.webView == null,activity finish()")
            TrackUtil.trackMsgF17a(miniApp, "addMiniAppView webViewPage?.webView == null,activity finish()")
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateNavigationState(b: Boolean?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.loadArguments()

        // Only a GZLActivity host gets the navigation bar at creation; tab hosts register on
        // resume instead.
        if (activity is GZLActivity) {
            this.registerToActivity()
        }

        //页面恢复
        val cache = MiniAppCacheUtil.getCache(miniAppId, extraId)
        // The cache is keyed by the miniAppId and extraId pair, and the saved page bundle is found
        // by pageTitle.
        if (cache != null) {
            val pageBundle = cache.findPageBundle(pageViewModel?.pageTitle)
            if (pageBundle != null) {
                pageViewModel?.restoreFromBundle(pageBundle)
            }
        }

        ThingLiveBus.of(PageLoadErrorEvent::class.java).pageLoadErrorData.observe(this) { model ->
            if (GZLMiniAppManager.buildKey(model.miniAppId, model.extraId) == GZLMiniAppManager.buildKey(miniApp?.miniAppId, miniApp?.extraId)
                && pageViewModel?.pageTitle == model.pageId
            ) {
                activity?.runOnUiThread {
                    showPageLoadError(model)
                }
            }
        }
    }

    private fun showPageLoadError(model: PageLoadErrorModel) {
        // The title reads as "CODE:" followed by the check result's error code, and the body is
        // its error message.
        showExceptionView(true, "CODE:${model.checkResult?.errorCode}", model.checkResult?.errorMessage, null, null)
    }
}
