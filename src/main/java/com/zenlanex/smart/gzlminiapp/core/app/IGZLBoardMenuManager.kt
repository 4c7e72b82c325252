/*
 * Contract for storing board menu item lists, looking them up per page, and clearing them.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

interface IGZLBoardMenuManager {
    fun putBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>)
    fun getPageBoardItems(pagePath: String): List<CustomBoardItem>
    fun clearBoardItems()
}
