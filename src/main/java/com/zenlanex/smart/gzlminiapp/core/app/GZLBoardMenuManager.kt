/*
 * Owns two separate board item stores, one for system menus and one for custom menus. It converts
 * GZLBoardItem lists into CustomBoardItem lists and stores them in whichever store the caller
 * passes. applyMenus wipes the target store first, so each call discards items saved for every
 * other page path. Each getInstance call builds a fresh object with its own stores.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

internal class GZLBoardMenuManager private constructor() {
    private val systemBoardManager: GZLBaseBoardMenuManager by lazy { GZLBaseBoardMenuManager() }
    private val customBoardManager: GZLBaseBoardMenuManager by lazy { GZLBaseBoardMenuManager() }

    fun getCustomBoardManager(): IGZLBoardMenuManager = customBoardManager
    fun getSystemBoardManager(): IGZLBoardMenuManager = systemBoardManager

    fun applyMenus(
        manager: IGZLBoardMenuManager,
        pagePath: String?,
        isPageScoped: Boolean,
        menus: List<GZLBoardItem>,
    ) {
        // Because the store is cleared first, an empty menus list leaves it empty, and later
        // lookups return empty lists.
        manager.clearBoardItems()
        if (menus.isEmpty()) return
        val customItems = ArrayList<CustomBoardItem>(menus.size)
        menus.forEach {
            val item = CustomBoardItem()
            item.key = it.key
            item.iconPath = it.iconPath
            item.text = it.text
            item.show = it.isVisible
            customItems.add(item)
        }
        // With GZLBaseBoardMenuManager, a null path is stored under "ALL", so menus that are not
        // page-scoped are returned for every page.
        manager.putBoardItems(if (isPageScoped) pagePath else null, customItems)
    }

    companion object {
        @JvmStatic
        @JvmName("getInstance")
        fun newInstance(): GZLBoardMenuManager {
            return GZLBoardMenuManager()
        }
    }
}
