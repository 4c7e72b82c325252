/*
 * Handles the tool-permission check by unpacking the gzipped tar archive at absFilePath into
 * destPath, returning the boolean that ThingTarUtils gives back.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.calverex.smart.base.utils.ThingTarUtils

class ToolsAdapter : IToolsAdapter {
    override fun checkToolPermission(absFilePath: String, destPath: String): Boolean {
        return ThingTarUtils.unTargzFile(absFilePath, destPath)
    }

}
