/*
 * Loads a list of home cards and shows each one as a mini widget stacked inside a single
 * RecyclerView item. reloadProvider parses the cached card JSON on a pool thread, or fetches the
 * list when no cache parses, and then asks the container to refresh. bindData hands homeData to
 * EmptyAdapter.updateData, which destroys the old widgets and builds one per card through
 * createWidget. Each started widget bumps runningCount, and the provider is shown only when that
 * count equals the card count. runningCount, widgets and homeData are shared between the pool
 * threads, the main thread and the adapter.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.widget.R
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import java.util.concurrent.atomic.AtomicInteger

class MiniAppDPCProvider : AbstractDPCProvider() {

    /**
     * Kept from getAdapter, but the code shown never reads it.
     */
    private var adapter: EmptyAdapter? = null
    /**
     * Records whether show or hide was called last, so reloadProvider keeps the provider hidden
     * until every widget has started.
     */
    private var visible = false
    private var homeData: List<HomeDPCData>? = null

    private val widgets = ArrayList<GodzillaMiniWidget>()
    /**
     * Counts widget onStart callbacks since the last reset. Both reloadProvider and updateData set
     * it back to zero.
     */
    private val runningCount = AtomicInteger()

    /**
     * Returns null when the card has no iconUrl or the deploy builder yields nothing. Every widget
     * it builds is added to widgets, so updateData can destroy it later.
     */
    private fun createWidget(data: HomeDPCData): GodzillaMiniWidget? {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsUiBizCmpService>(
                AbsUiBizCmpService::class.java.name
            )

        val featureBean = service.getFeatureBean(
            MicroContext.getApplication(),
            "miniContent",
            MiniAppDPCFeatureBean::class.java
        )

        val url = data.iconUrl ?: return null
        // The contentStyle query parameter is joined with "&" if the URL already has a "?", and
        // with "?" otherwise. For example, "a?x=1" becomes "a?x=1&contentStyle=…".
        val builder = GZLMiniWidgetDeployBuilder.fromUrl(
            if (featureBean != null) {
                "$url${if (url.contains("?")) "&" else "?" }contentStyle=${featureBean.contentStyle}"
            } else {
                url
            }
        )

        var ratio = builder.widgetStyle.ratio
        // A miniWidgetStyle of zero means the feature bean sets no override, so the builder's own
        // ratio is kept.
        if (featureBean != null && 0.0f != featureBean.miniWidgetStyle) {
            ratio = featureBean.miniWidgetStyle
        }

        // pad上宽占比是手机上对应的占比乘以0.6
        if (GZLWrapper.isPad()) {
            ratio *= 0.6f
        }

        // The style is looked up by the ratio's string form. On a pad, a ratio of 1.0 becomes 0.6
        // and is looked up as "0.6".
        builder.widgetStyle = GodzillaMiniWidgetStyle.fromName(ratio.toString())
        val deploy = builder.build() ?: return null

        deploy.lifecycleCallback = object : DefaultLifecycleCallback() {
            override fun onStart() {
                super.onStart()
                val list = homeData
                // The check is for equality, not for greater-than-or-equal. So show() runs once,
                // when the last card's widget starts, and later starts do not call it again.
                if (list != null && runningCount.incrementAndGet() == list.size) {
                    // 所有微型widget都已显示
                    GZLLog.info(TAG, "All miniapp widget is running, showProvider")
                    show()
                }
            }
        }

        val widgetBuilder = GodzillaMiniWidget.Builder(mContext)
        widgetBuilder.addDeploy(deploy)
        widgetBuilder.setDisplayMode(2)
        val widget = widgetBuilder.build()
        widgets.add(widget)

        return widget
    }

    private fun hide() {
        visible = false
        // The container is only called when its visibility actually differs, which avoids
        // redundant hide and show requests.
        if (mIContainer?.isProviderVisible(this) == true) {
            mIContainer?.hideProvider(this)
        }
    }

    private fun show() {
        visible = true
        if (mIContainer?.isProviderVisible(this) != true) {
            mIContainer?.showProvider(this)
        }
    }

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        GZLLog.info(TAG, "bindData size=${homeData?.size}")
        // Nothing is bound until reloadProvider has set homeData.
        homeData?.let {
            (adapter as EmptyAdapter).updateData(it)
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        GZLLog.info(TAG, "getAdapter")
        return EmptyAdapter(this).also { adapter = it }
    }

    override fun reloadProvider() {
        GZLLog.info(TAG, "reloadProvider--start")
        // Resets the count before any widget is rebuilt, so starts left over from the previous
        // load cannot trigger show early.
        runningCount.set(0)
        if (!visible) {
            hide()
        }
        ThreadPoolManager.execute {
            val cachedData = GZLMMKVManager.getString(CARD_DATA_KEY)
            homeData =
                JSON.parseArray(cachedData, HomeDPCData::class.java)
            // A null parse means there is no usable cache, so the list is fetched right away. It
            // is cached only when it is non-empty.
            if (homeData == null) {
                homeData = DPSAtopRequest.getCardList()
                if (!ListUtils.isNullOrEmpty(homeData)) {
                    GZLMMKVManager.putString(
                        CARD_DATA_KEY,
                        JSON.toJSONString(homeData)
                    )
                }
                mIContainer?.refreshProvider(this)
            } else {
                // The cached cards are shown at once, and the network copy only replaces them if
                // it differs.
                mIContainer?.refreshProvider(this)
                // Refresh the cached cards from the api in the background
                ThreadPoolManager.execute {
                    val newData = DPSAtopRequest.getCardList()
                    val newDataStr = JSON.toJSONString(newData)
                    // Compares the raw cached JSON with the fresh list serialized, so any textual
                    // difference counts as new data.
                    if (cachedData != newDataStr) {
                        GZLMMKVManager.putString(CARD_DATA_KEY, newDataStr ?: "")
                        homeData = newData
                        GZLLog.info(TAG, "data update by api")
                        mIContainer?.refreshProvider(this)
                    } else {
                        // When the data is unchanged, every current widget is stopped, and this
                        // call is posted to the main thread.
                        Handler(Looper.getMainLooper()).post {
                            for (it in widgets) {
                                it.stopWidget()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "MiniAppDPCProvider"
        private const val CARD_DATA_KEY = "MINIAPP_HOME_WIDGET_CARD_DATA"
    }

    /**
     * Exposes exactly one item, whose view is the shared vertical container that holds every
     * widget view.
     */
    class EmptyAdapter(private val provider: MiniAppDPCProvider) :
        RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {

        class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        private var data: List<HomeDPCData>? = null
        private val container = LinearLayout(provider.mContext).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                0,
                context.resources.getDimensionPixelSize(R.dimen.wrapper_theme_dimen_p4),
                0,
                0
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            GZLLog.info(TAG, "onCreateViewHolder - ${hashCode()}")
            // Every view holder wraps the same container instance.
            return AViewHolder(container)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(newData: List<HomeDPCData>) {
            // Lists are compared with equals, so an equal list skips the whole widget rebuild.
            if (data != newData) {
                data = newData
                GZLLog.info(TAG, "updateData  -  notifyDataSetChanged")
                notifyDataSetChanged()

                container.removeAllViews()
                // Old widgets are destroyed and the counter is zeroed before new ones are created,
                // so the onStart count matches only the new set.
                for (widget in provider.widgets) {
                    widget.destroyWidget()
                }
                provider.widgets.clear()
                provider.runningCount.set(0)
                data?.forEach {
                    val widget = provider.createWidget(it)
                    // A card whose widget could not be built adds no view.
                    if (widget != null) {
                        container.addView(widget.widgetView)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {
        }

        override fun getItemCount(): Int {
            return 1
        }
    }
}
