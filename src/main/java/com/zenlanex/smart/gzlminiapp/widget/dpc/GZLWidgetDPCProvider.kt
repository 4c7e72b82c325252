/*
 * Shows mini program widgets in a container's provider slot, driven by entry codes from the cloud
 * config. onCreate parses that config, and reloadProvider either fetches URLs for the entry codes
 * on an IO thread or asks the container to refresh. The refresh reaches bindData, which hands the
 * URLs to a single-item adapter. The adapter rebuilds the GodzillaMiniWidget whenever the URL list
 * changes and puts its view into one shared LinearLayout. The provider is made visible only when a
 * widget deploy reports onStart, and the shown flag records whether a show or a hide happened
 * last.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback
import com.zenlanex.smart.gzlminiapp.widget.dpc.bean.GZLWidgetDPCConfigBean
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetRemoveManager
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

class GZLWidgetDPCProvider : AbstractDPCProvider() {
    private var configBean: GZLWidgetDPCConfigBean? = null
    private var widget: GodzillaMiniWidget? = null
    /**
     * Set true by showProviderIfHidden and false by hideProviderIfVisible, so reloadProvider can
     * hide a provider that no widget has started in yet.
     */
    private var shown = false
    private val atopRequest by lazy { GZLAtopRequest() }
    /**
     * Written on the main thread only, either by the posted block in fetchMiniprogramPaths or by
     * reloadProvider, and then copied by the adapter in bindData.
     */
    private val widgetUrls: MutableList<String> = ArrayList()

    override fun bindData(adapter: RecyclerView.Adapter<*>) {
        (adapter as? GZLWidgetDPCAdapter)?.updateData(widgetUrls)
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return GZLWidgetDPCAdapter(this)
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        extParam.cloudConfig?.let {
            configBean = JSON.parseObject(it.toJSONString(), GZLWidgetDPCConfigBean::class.java)
        }
    }

    override fun reloadProvider() {
        if (!shown) hideProviderIfVisible()
        // Without entry codes there is nothing to fetch, so the slot is hidden and refreshed, and
        // the method returns before the widget is stopped.
        if (configBean?.entryCodes.isNullOrEmpty()) {
            hideProviderIfVisible()
            mIContainer?.refreshProvider(this)
            return
        }
        // An empty list means no fetch has filled it yet, so the URLs are requested off the main
        // thread and the container is refreshed once the request finishes.
        if (widgetUrls.isEmpty()) {
            ThreadPoolManager.executeIo { fetchMiniprogramPaths(this) }
        } else {
            // Outside remove mode the cached URLs are dropped. Because the list is then empty, the
            // next reload fetches the URLs again.
            if (!GZLMiniWidgetRemoveManager.isRemoveMode(widgetUrls)) {
                widgetUrls.clear()
                hideProviderIfVisible()
            }
            mIContainer?.refreshProvider(this)
        }
        widget?.stopWidget()
    }

    /**
     * Returns the cached widget if there is one, so updateData nulls the field first to force a
     * rebuild.
     */
    private fun buildWidget(callback: IGZLMiniWidgetCallback): GodzillaMiniWidget? {
        widget?.let { return it }
        widget = GodzillaMiniWidget.Builder(mContext)
            .setDisplayMode(2)
            .addDeploys(
                widgetUrls.mapNotNull { url ->
                    configBean?.cardStyle?.let { style ->
                        val deploy = GZLMiniWidgetDeployBuilder.fromUrl(
                            "${url}${if (url.contains("?")) "&" else "?"}cardStyle=${style}"
                        ).build()
                        deploy?.setLifecycleCallback(object : AbsWidgetDPCLifecycleCB() {
                            override fun onStart() {
                                GZLLog.verbose(TAG, "showProvider -- onRunning")
                                showProviderIfHidden()
                            }
                        })
                        deploy
                    }
                }
            ).setCallback(callback).build()
        return widget
    }

    private fun showProviderIfHidden() {
        shown = true
        if (mIContainer?.isProviderVisible(this) != true) mIContainer?.showProvider(this)
    }


    private fun hideProviderIfVisible() {
        shown = false
        if (mIContainer?.isProviderVisible(this) == true) mIContainer?.hideProvider(this)
    }

    /**
     * Has one item, and every view holder wraps the same LinearLayout, so updateData changes what
     * is shown by swapping that layout's children.
     */
    private class GZLWidgetDPCAdapter(
        private val provider: GZLWidgetDPCProvider,
        private val widgetUrls: MutableList<String> = ArrayList()
    ) : RecyclerView.Adapter<GZLWidgetDPCAdapter.AViewHolder>() {
        private val layout = LinearLayout(provider.mContext).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): AViewHolder {
            return AViewHolder(layout)
        }

        override fun onBindViewHolder(holder: AViewHolder, i: Int) {}

        override fun getItemCount() = 1

        fun updateData(widgetUrls: MutableList<String>) {
            // Compares the two lists by their rendered form, so ["a", "b"] on both sides gives
            // "[a, b]" and skips the rebuild. The first call with an empty list also returns here.
            if (this.widgetUrls.toString() == widgetUrls.toString()) return
            this.widgetUrls.clear()
            this.widgetUrls.addAll(widgetUrls)
            layout.removeAllViews()
            provider.widget?.destroyWidget()
            provider.widget = null
            provider.buildWidget(
                object : IGZLMiniWidgetCallback {
                    override fun onMiniWidgetResult(code: Int) {
                        // The result code is recorded against the provider's current URLs, which
                        // later decides whether reloadProvider keeps or clears them.
                        GZLMiniWidgetRemoveManager.setRemoveMode(code, provider.widgetUrls)
                        provider.hideProviderIfVisible()
                    }

                    override fun onMiniWidgetClose() {
                        notifyItemChanged(0)
                    }
                }
            )?.widgetView?.let {
                // The index check stops the same widget view from being added to the layout twice.
                if (-1 == layout.indexOfChild(it)) layout.addView(it)
            }
        }

        class AViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view)
    }

    companion object {
        private const val TAG = "GZLWidgetDPCProvider"

        // Resolves the configured entry codes to mini program URLs, then refreshes the provider.
        private fun fetchMiniprogramPaths(provider: GZLWidgetDPCProvider) {
            // Runs on an IO thread. configBean is non-null here because reloadProvider only starts
            // the fetch after finding non-empty entry codes.
            val resp = provider.atopRequest.getCodeConfig(
                JSON.parseArray(
                    JSON.toJSONString(
                        provider.configBean!!.entryCodes
                    ),
                )
            )
            val miniUrls: MutableList<String> = ArrayList()
            if (resp.bizResponse?.isSuccess == true) {
                // Entry codes are walked in order, so the URLs keep the order of the codes. Codes
                // with no path or an empty path are skipped.
                provider.configBean!!.entryCodes.forEach { code ->
                    resp.bizResult?.configMap?.get(code)?.miniprogramPath?.let { url ->
                        if (url.isNotEmpty()) {
                            val miniprogramVersion = resp.bizResult?.configMap?.get(code)?.miniprogramVersion
                            // For a path "p" with version 2 this gives "p?miniprogramVersion=2",
                            // or "p?a=1&miniprogramVersion=2" when the path already has a query.
                            if (!miniprogramVersion.isNullOrEmpty()) {
                                if (url.contains("?")) {
                                    miniUrls.add("${url}&miniprogramVersion=${miniprogramVersion}")
                                } else {
                                    miniUrls.add("${url}?miniprogramVersion=${miniprogramVersion}")
                                }
                            } else {
                                miniUrls.add(url)
                            }
                        }
                    }
                }
            }
            // The posted block writes widgetUrls and refreshes the container on the main thread,
            // the same thread that reloadProvider and the adapter use.
            Handler(Looper.getMainLooper()).post {
                if (GZLMiniWidgetRemoveManager.isRemoveMode(miniUrls)) {
                    provider.widgetUrls.clear()
                    provider.widgetUrls.addAll(miniUrls)
                }
                provider.mIContainer?.refreshProvider(provider)
            }
        }

    }
}
