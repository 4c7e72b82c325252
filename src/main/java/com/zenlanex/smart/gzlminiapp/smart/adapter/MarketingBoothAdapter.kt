/*
 * Bridges the mini-app layer to the marketing booth service looked up through MicroContext:
 * tracking merges version info and extra parameters into one request map, and display forwards the
 * view, current group id and booth settings to the service's popup. Without a registered booth
 * service, both methods do nothing.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService

class MarketingBoothAdapter : IMarketingBoothAdapter {
    override fun trackBoothEvent(
        basicLibraryVersion: String?,
        containerVersion: String?,
        extraParams: Map<String, String>?,
    ) {
        val service = MicroContext.findServiceByInterface(AbsMarketingBoothService::class.java.name) as AbsMarketingBoothService?
        service?.let {
            // Extras go in last, so an extra "BasicLibrary" key overwrites the version set above;
            // null arguments add no entry.
            val requestParam = HashMap<String, String>().apply {
                basicLibraryVersion?.let { v -> this["BasicLibrary"] = v }
                containerVersion?.let { v -> this["containerVersion"] = v }
                extraParams?.let { extra -> this@apply.putAll(extra) }
            }
            // Service failures are only printed, not thrown to the caller.
            try {
                it.putExpandRequestParams(requestParam)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun showBooth(
        context: Context,
        containerView: ViewGroup,
        source: String?,
        boothId: Long?,
        scene: String?,
        uiId: String,
        isModal: Boolean?,
    ) {
        val service = MicroContext.findServiceByInterface(AbsMarketingBoothService::class.java.name) as AbsMarketingBoothService?
        service?.let {
            val relationService = MicroContext.findServiceByInterface(
                AbsRelationService::class.java.name,
            ) as AbsRelationService?
            it.showMarketingBoothPop(
                context, containerView, relationService?.currentGid ?: 0L,
                source, boothId ?: 0L, scene, uiId, !(isModal ?: false),
            )
        }
    }
}
