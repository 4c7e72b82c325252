package com.zenlanex.smart.gzlminiapp.widget.dpc

/**
 * One home-page card of the card info API: shown as a mini widget when showType is 1 and it has an
 * icon URL.
 */
class HomeDPCData {
    var showType: Int? = null
    var iconUrl: String? = null
}
