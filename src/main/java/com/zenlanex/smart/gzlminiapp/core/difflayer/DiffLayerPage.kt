package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerContainer
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLInnerFragment
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps native views for one MiniApp page laid out behind that page's WebView. Each view sits in a
 * DiffLayerScrollableViewGroup inside a DLSVGParent, which is inserted as child 0 of the WebView's
 * parent, as in the sketch below. The page registers itself as the WebView's scroll listener when
 * it is built, and mirrors every scroll into each group and into the touch dispatcher.
 */
class DiffLayerPage(miniApp: MiniApp, pageId: String) : IWebViewPage.IOnScrollListener,
    LifecycleObserver, IMiniAppPageOrientation {
    /*
        <FrameLayout
            -------------                       <DiffLayerScrollableViewGroup id="1" />
            -------------           index 0     <DiffLayerScrollableViewGroup id="2" />
            -------------                       <DiffLayerScrollableViewGroup id="3" />
            -------------

            <WebView />                         index 1
        </FrameLayout>
     */

    private var sizeRatio: Double = 3.5

    /**
     * Vertical scroll in pixels from the last WebView scroll event, after scaling in
     * onScrollChanged. New groups and changed groups are scrolled to it, so they line up with
     * content that has already scrolled.
     */
    private var scrollOffset: Int = 0

    /**
     * WebView content height times its scale, refreshed on the main thread on each scroll event.
     * It starts at 0, so a group created before the first scroll gets a container height of 0.
     */
    private var contentHeight: Int = 0

    // render View
    private var miniApp: MiniApp? = null
    private var pageId: String
    /**
     * Looked up from miniApp by pageId and may be null. When it is null, no scroll listener is set
     * and addScrollableGroup returns early.
     */
    private var webViewPage: IWebViewPage? = null

    /**
     * Receives the native and cover areas for each view id, plus the current scroll offset.
     * destroy sets it to null, after which every touchDispatcher?. call does nothing.
     */
    var touchDispatcher: DiffLayerTouchEventDispatcher? = null
        private set

    /**
     * Keyed by viewId. changeView looks views up here, lifecycle callbacks are forwarded to every
     * entry, and removeView and destroy call onDestroy on the entries they remove.
     */
    val diffLayerViews: ConcurrentHashMap<String, BaseDiffLayerView> = ConcurrentHashMap()

    /**
     * Filled by addScrollableGroup and keyed by viewId. onScrollChanged walks every entry, so any
     * group left here keeps being scrolled.
     */
    private var scrollableGroups =
        ConcurrentHashMap<String, DiffLayerScrollableViewGroup>()

    /**
     * The container found or created by addScrollableGroup. addGroupToLayout reads this field when
     * its posted task runs, so it must be set before that task executes.
     */
    private var svgParent: FrameLayout? = null

    init {
        this.pageId = pageId
        this.miniApp = miniApp

        // The ratio is computed first because the dispatcher takes it as a constructor argument.
        sizeRatio = computeSizeRatio()
        touchDispatcher = DiffLayerTouchEventDispatcher(miniApp, pageId, sizeRatio)

        webViewPage = miniApp.findPage(pageId)
        webViewPage?.setOnScrollListener(this)
    }

    /**
     * Returns widthPixels*density/(widthPixels + density*0.5), which is slightly below density.
     * For a screen 1080 px wide at density 3 this gives 3240/1081.5, about 2.996. Without an
     * activity, the fixed 3.5 is used.
     */
    private fun computeSizeRatio(): Double {
        val activity = miniApp?.activity
        return if (activity != null) {
            val displayMetrics = DPUtils.getDisplayMetrics(activity)
            displayMetrics.widthPixels * displayMetrics.density / (displayMetrics.widthPixels + displayMetrics.density * 0.5)
        } else {
            3.5
        }
    }

    /**
     * Wraps a view in a new scrollable group and places it in the DLSVGParent behind the WebView.
     * Adding the group to the layout is posted to the main thread, but the map entry is written at
     * once, so scrollableGroups can hold a group before it is attached.
     */
    private fun addScrollableGroup(viewID: String, view: View, hitAreaParams: HitAreaParams) {
        val miniApp = miniApp
        if (miniApp == null) {
            GZLLog.warn("DiffLayerPage", "MiniApp is null")
            return
        }

        val rawWebView = webViewPage?.webView
        if (rawWebView == null) {
            GZLLog.warn(
                "DiffLayerPage",
                "mRenderView form $miniApp is null , is MiniApp:$miniApp is null or pageId: $pageId is null? "
            )
            return
        }

        val parentView = rawWebView.parent as ViewGroup
        val sView: DLSVGParent
        // Only child 0 is checked because addSvgParent inserts the container at index 0. A newly
        // created container is cached and used right away, even though adding it to the layout is
        // only posted.
        if (parentView[0] !is DLSVGParent) {
            val diffLayerSVGView = DLSVGParent(parentView.context)
            ThreadPoolManager.runOnMainThread({
                addSvgParent(
                    parentView,
                    diffLayerSVGView
                )
            })
            sView = diffLayerSVGView
        } else {
            sView = parentView[0] as DLSVGParent
        }

        svgParent = sView
        // Context for the group: the activity tracked for this page in the mini-app stack, then
        // the MiniApp's activity, then the WebView's own context.
        val activityInTask = MiniAppStackUtil.getInstance(
            miniApp?.miniAppId,
            miniApp?.extraId
        )
            .findActivityByPageId(
                pageId
            )
            ?: miniApp?.activity
            ?: rawWebView.context

        // The return inside run leaves addScrollableGroup itself. A parent with no children
        // therefore skips both the layout step and the map entry.
        run {
            if (parentView.childCount < 1) {
                GZLLog.warning(
                    "DiffLayerPage",
                    "It's seem your WebView's parent don't has child"
                )
                return
            }

            val pageBgColor =
                miniApp?.config?.window?.backgroundColor ?: "#FFFFFF"
            val scrollableViewGroup =
                DiffLayerScrollableViewGroup(viewID, pageBgColor, activityInTask)

            scrollableViewGroup.orientation = LinearLayout.VERTICAL
            scrollableViewGroup.sizeRatio = sizeRatio.toFloat()
            // This is the height known from the last scroll, or 0 if no scroll has happened yet.
            scrollableViewGroup.setContainerHeight(contentHeight)
            scrollableViewGroup.attachDiffView(view, hitAreaParams)

            // addGroupToLayout reads scrollOffset and svgParent when it runs, not when it is
            // posted.
            ThreadPoolManager.runOnMainThread({
                addGroupToLayout(this, scrollableViewGroup, hitAreaParams)
            })

            scrollableGroups[viewID] = scrollableViewGroup
        }
    }

    /**
     * Forwards the "data" map to the view's change method. If "data" also parses as HitAreaParams,
     * it then re-registers hit areas and moves the group. It returns early with a warning if the
     * view id is unknown or the view has no native view.
     */
    fun changeView(viewId: String, miniApp: MiniApp, params: Map<String, Any?>) {
        val baseDiffLayer = diffLayerViews[viewId]
        if (baseDiffLayer == null) {
            GZLLog.warn(
                "DiffLayerPage",
                "MiniApp : ${miniApp.miniProgramName} PageId : $pageId ViewId : $viewId haven't created before you call changeView, has an error occurred when call createView ?"
            )
            return
        }

        if (baseDiffLayer.view == null) {
            GZLLog.warn(
                "DiffLayerPage",
                "MiniApp : ${miniApp.miniProgramName} PageId : $pageId ViewId : $viewId don't has DiffLayer View , has an error occurred when call createView ?"
            )
            return
        }

        val newData = mutableMapOf<String, Any?>()
        // Only a Map under "data" is forwarded. Any other value leaves newData empty, so change()
        // is skipped; hit areas and layout are refreshed below only when "data" yields HitAreaParams.
        if (params["data"] is Map<*, *>) {
            newData.putAll(params["data"] as Map<out String, Any?>)
        }

        if (newData.isNotEmpty()) {
            baseDiffLayer.change(newData as Map<String?, Any?>)
        } else {
            GZLLog.warn(
                "DiffLayerPage",
                "Call BaseDiffLayerView#change fail, because $newData is Null or Empty!"
            )
        }

        // params is serialized and parsed again so that fastjson binds the "data" entry to
        // HitAreaParams. A missing "data" key gives null, and the layout refresh is skipped.
        val hitAreaParams = JSON.parseObject(
            JSON.toJSONString(
                params
            )
        ).getObject("data", HitAreaParams::class.java)
        if (hitAreaParams == null) {
            GZLLog.warn(
                "DiffLayerPage",
                "ViewId : $viewId has no hit area params in changeView, skip layout refresh"
            )
            return
        }
        registerHitAreas(hitAreaParams)

        val scrollableGroup = scrollableGroups[viewId]
        if (scrollableGroup != null) {
            // The ratio is reapplied and the props updated, then the group is scrolled to the
            // current offset. This stops a changed group from jumping back to the top.
            scrollableGroup.sizeRatio = sizeRatio.toFloat()
            scrollableGroup.updateProps(hitAreaParams)
            scrollableGroup.scrollTo(0, scrollOffset)
            ThreadPoolManager.runOnMainThread({
                updateGroupMargin(
                    scrollableGroup,
                    hitAreaParams,
                    this
                )
            })
        }
    }

    /**
     * Order matters: every view gets onStop before destroy calls onDestroy and clears the maps.
     */
    fun release() {
        stopAllViews()
        destroy()
    }

    /**
     * Pushes the given context to every view. onResume calls this with the resumed activity.
     */
    fun updateContext(context: Context) {
        for ((_, view) in diffLayerViews) {
            view.updateContext(context)
        }
    }

    /**
     * Entry point for a new native view: registers its hit areas with the dispatcher, then builds
     * its scrollable group. A view with no native view or an empty viewId is logged and ignored,
     * and nothing is registered for it.
     */
    fun attachView(
        diffLayerView: BaseDiffLayerView,
        hitAreaParams: HitAreaParams
    ) {
        val view = diffLayerView.view
        if (view == null || TextUtils.isEmpty(diffLayerView.viewId)) {
            GZLLog.warn(
                "DiffLayerPage",
                "DiffLayerView : ${diffLayerView.viewId} is null or DiffLayerView is null"
            )
            return
        }

        if (this.miniApp != null) {
            // The context of the WebView's grandparent is treated as the host activity. Only a
            // GZLBaseActivity whose innerFragment is an IDiffLayerContainer with scrolling enabled
            // for this mini app gets a transparent background, so the layer behind the WebView
            // shows through.
            val activity =
                (this.webViewPage?.webView?.parent?.parent as? ViewGroup)?.context as? GZLBaseActivity
            if (activity != null) {
                val fragment = activity.innerFragment
                if (fragment is IDiffLayerContainer && fragment.isScrollEnabled(this.miniApp?.miniAppId)) {
                    ThreadPoolManager.runOnMainThread({
                        setFragmentVisible(fragment)
                    })
                } else {
                    GZLLog.debug("DiffLayerPage", "currentFragment isn't $pageId")
                }
            }
        }

        // 注册热区
        registerHitAreas(hitAreaParams)
        // The isEmpty check above returns for a null viewId, so the non-null assertion holds here.
        addScrollableGroup(diffLayerView.viewId!!, view, hitAreaParams)
    }

    /**
     * Clears the group map without taking the groups out of the view tree, and calls onDestroy on
     * every view. It then drops the page, app, dispatcher and container references, so later calls
     * that need miniApp or webViewPage return early.
     */
    fun destroy() {
        scrollableGroups.clear()
        diffLayerViews.iterator().forEach {
            it.value.onDestroy()
        }

        diffLayerViews.clear()
        val lifecycleOwner: LifecycleOwner? = null
        lifecycleOwner?.lifecycle?.removeObserver(this)

        webViewPage = null
        miniApp = null
        touchDispatcher = null
        svgParent = null
    }

    /**
     * Destroys the view, drops its dispatcher areas and searches the DLSVGParent children of the
     * WebView's parent for the group with this id. Removal from the layout is posted to the main
     * thread, while the map entry is dropped at once.
     */
    fun removeView(viewId: String) {
        val diffLayerView = diffLayerViews.remove(viewId)
        diffLayerView?.onDestroy()

        touchDispatcher?.removeArea(viewId)

        val page = webViewPage
        if (page != null) {
            val parentView = page.webView.parent as ViewGroup
            // With only one child, only the WebView is present and there is no container to
            // search.
            if (parentView.childCount > 1) {
                // 获取 parentView 中存储 diff 图层的容器
                outer@ for (child in parentView.children) {
                    if (child is DLSVGParent) {
                        for (inView in child.children) {
                            if (inView is DiffLayerScrollableViewGroup && inView.viewId == viewId) {
                                ThreadPoolManager.runOnMainThread({
                                    removeScrollableGroup(
                                        child,
                                        inView,
                                        viewId
                                    )
                                })
                                // Leaves both loops at the first match, so at most one group is
                                // removed per call.
                                break@outer
                            }
                        }
                    }
                }

                // 获取 DLSVGParent 中 DiffLayerScrollableViewGroup, 判断该 DiffLayerScrollableViewGroup 属性
            }
        }

        scrollableGroups.remove(viewId)
    }

    /**
     * Orientation changes are only logged; no layout is recomputed.
     */
    override fun setOrientation(orientation: String?) {
        GZLLog.debug(
            "DiffLayerPage",
            "setPageOrientation => $orientation pageId => $pageId miniAppId => ${miniApp?.miniAppId}"
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        for ((_, view) in diffLayerViews) {
            view.onCreate()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        for ((_, view) in diffLayerViews) {
            view.onResume()
        }

        // The resumed owner's activity becomes every view's context. An owner that is neither an
        // Activity nor a Fragment leaves the contexts unchanged.
        if (owner is Activity) {
            updateContext(owner)
        } else if (owner is Fragment) {
            updateContext(owner.requireActivity())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        for ((_, view) in diffLayerViews) {
            view.onStart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        for ((_, view) in diffLayerViews) {
            view.onPause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Runs for each WebView scroll. The content-height refresh is posted to the main thread, then
     * t is scaled by 0.9982 and truncated, so t = 1000 stores an offset of 998. Each group then
     * gets the stored height and is scrolled to (l, offset).
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val webView = webViewPage?.webView
        if (webView == null || webView.parent == null) {
            return
        }
        ThreadPoolManager.runOnMainThread({ updateContentHeight(this, webView) })
        val scale = 0.9982
        updateScrollOffset((t * scale).toInt())
        for ((_, value) in scrollableGroups) {
            value.setContainerHeight(contentHeight)
            value.scrollTo(l, scrollOffset)
        }
    }

    /**
     * Keeps the dispatcher's offsetY equal to scrollOffset, so touch hit tests use the same
     * position the groups are drawn at.
     */
    private fun updateScrollOffset(offset: Int) {
        touchDispatcher?.offsetY = offset
        scrollOffset = offset
    }

    private fun stopAllViews() {
        for ((_, view) in diffLayerViews) {
            view.onStop()
        }
    }

    /**
     * Registers the view's native area under hitAreaParams.id and sets its cover areas. A null
     * hotRegion is sent as an empty list.
     */
    private fun registerHitAreas(hitAreaParams: HitAreaParams) {
        val viewPos = hitAreaParams.viewPos
        touchDispatcher?.apply {
            updateNativeArea(hitAreaParams.id, viewPos)
            setCoverAreas(
                hitAreaParams.id,
                hitAreaParams.hotRegion ?: arrayListOf()
            )

        }
    }

    companion object {
        private fun setFragmentVisible(fragment: GZLInnerFragment) {
            fragment.setTransparentBackground(true)
        }

        private fun updateContentHeight(
            diffLayerPage: DiffLayerPage,
            webView: WebView
        ) {
            // The WebView's content height is multiplied by its scale so it matches the on-screen
            // size used for the groups.
            diffLayerPage.contentHeight = (webView.contentHeight * webView.scale).toInt()
        }

        private fun updateGroupMargin(
            groupView: DiffLayerScrollableViewGroup,
            hitAreaParams: HitAreaParams,
            diffLayerPage: DiffLayerPage
        ) {
            // Only leftMargin changes, and assigning layoutParams again applies it. For example,
            // viewPos.left 100 with a ratio of 2.996 gives a margin of 299.
            groupView.layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                this.leftMargin =
                    (hitAreaParams.viewPos.left * diffLayerPage.sizeRatio).toInt()
                groupView.layoutParams = this
            }
        }

        /**
         * Scrolls a nonzero offset into the new group before adding it, so it appears aligned with
         * scrolled content. The group fills the container with leftMargin = viewPos.left *
         * sizeRatio. If svgParent is null when this runs, the group is not added. Exceptions are
         * logged rather than rethrown.
         */
        private fun addGroupToLayout(
            diffLayerPage: DiffLayerPage,
            viewGroup: DiffLayerScrollableViewGroup,
            hitAreaParams: HitAreaParams
        ) {
            try {
                if (diffLayerPage.scrollOffset != 0) {
                    viewGroup.scrollTo(0, diffLayerPage.scrollOffset)
                }
                val svgParent = diffLayerPage.svgParent
                svgParent?.apply {
                    val layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        leftMargin = (hitAreaParams.viewPos.left * diffLayerPage.sizeRatio).toInt()
                    }
                    svgParent.addView(viewGroup, layoutParams)
                }
            } catch (e: Exception) {
                GZLLog.warning(
                    "MiniAppDiffLayerServiceImpl",
                    "Error when call injectNativeViewToParent "
                )
                e.printStackTrace()
            }
        }

        private fun addSvgParent(
            originWebViewParent: ViewGroup,
            temp: DLSVGParent
        ) {
            // Index 0 places the container before the WebView, so it is drawn underneath it.
            originWebViewParent.addView(
                temp, 0, ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        /**
         * Any Throwable from the removal is caught and logged, so a failed removal does not escape
         * the posted task.
         */
        private fun removeScrollableGroup(child: View, inView: View, viewId: String) {
            try {
                (child as DLSVGParent).removeView(inView)
                GZLLog.debug(
                    "DiffLayerPage",
                    "removeView success which id = $viewId"
                )
            } catch (e: Throwable) {
                GZLLog.error(
                    "DiffLayerPage",
                    "Try to DLSVGParent#removeView fail, inView == null ? ${inView == null}",
                    e
                )
            }
        }
    }
}
