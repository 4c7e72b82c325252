package com.calverex.smart.activator.search.result.plug.api.bean

/**
 * A device as the search-result list shows it while it is added: the room it goes into.
 */
class ThingDisplayActiveBean {
    var deviceRoomName: String? = null
}
