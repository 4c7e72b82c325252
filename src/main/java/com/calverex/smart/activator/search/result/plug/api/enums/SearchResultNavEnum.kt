package com.calverex.smart.activator.search.result.plug.api.enums

/** How the search result page opens: [LIST] shows the devices handed to it as a list. */
enum class SearchResultNavEnum(val type: Int) {
    LIST(1)
}
