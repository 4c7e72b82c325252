/*
 * Stores board menu item lists keyed by page path, in insertion order, with a shared "ALL" entry
 * that pages without their own list fall back to.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

class GZLBaseBoardMenuManager : IGZLBoardMenuManager {
    private val boardItems: MutableMap<String, List<CustomBoardItem>> by lazy {
        LinkedHashMap()
    }

    override fun putBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>) {
        // Items without a page path apply to every page
        val key = if (pagePath == null || pagePath.isEmpty()) {
            "ALL"
        } else {
            pagePath
        }
        // A second put for the same key replaces the earlier list.
        boardItems.put(key, boardItemList)
    }

    override fun getPageBoardItems(pagePath: String): List<CustomBoardItem> {
        if (boardItems.isEmpty()) {
            return emptyList()
        }
        // A page that has its own entry never falls back to "ALL", even when its own list is
        // empty.
        return if (boardItems.containsKey(pagePath)) {
            boardItems[pagePath] ?: emptyList()
        } else {
            boardItems["ALL"] ?: emptyList()
        }
    }

    override fun clearBoardItems() {
        boardItems.clear()
    }
}
