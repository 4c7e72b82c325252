package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/** A page container that hosts same-layer native views and says whether its page scrolls. */
interface IDiffLayerContainer {
    fun isScrollEnabled(miniAppId: String?): Boolean
}
