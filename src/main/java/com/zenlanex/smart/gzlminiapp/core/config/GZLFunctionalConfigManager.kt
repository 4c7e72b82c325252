/*
 * Reads a JSON file into GZLFunctionConfig and merges the top-level window config into each page.
 * The merge is told whether that page's raw JSON contains enablePullDownRefresh. A missing file is
 * logged and gives null, and any exception while reading, parsing or merging also gives null.
 */
package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.GZLFunctionConfig
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import java.io.File

object GZLFunctionalConfigManager {
    fun loadFunctionConfig(configPath: String): GZLFunctionConfig? {
        val configFile = File(configPath)
        if (!configFile.exists()) {
            CheckExtraUtils.log("$configPath is not exist")
            return null
        }
        return kotlin.runCatching {
            val configContent = configFile.readText()
            val jsonObject =
                JSON.parseObject(configContent, GZLFunctionConfig::class.java)
            // Parses the text a second time as a plain tree so that key presence can be checked
            // for each page; a missing "pages" object makes that check false.
            val rawPages = JSON.parseObject(configContent).getJSONObject("pages")

            // 计算page的相关配置
            jsonObject.pages.forEach { (t, u) ->
                GZLMiniAppConfigManager.mergeWindowConfig(
                    jsonObject.window,
                    u,
                    rawPages?.getJSONObject(t)?.containsKey("enablePullDownRefresh") == true
                )
                jsonObject.pages.put(t, u)
            }
            jsonObject
        }.getOrNull()
    }
}
