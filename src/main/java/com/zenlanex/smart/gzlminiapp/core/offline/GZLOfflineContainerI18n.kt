/*
 * Loads the container-wide i18n file from the offline package into GZLContainerI18n, and skips the
 * work when that store already holds the current language. Unlike the base flow, it copies no
 * files. The path hooks return empty strings, and loadSource is overridden to read, rewrite and
 * save the JSON directly.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/**
 * 容器国际化资源加载
 */
class GZLOfflineContainerI18n(offline: GZLOfflineInfoBean) :
    AbsGZLOfflineSourceManager(offline) {

    /**
     * Read once per instance, then reused as the single key under which all loaded text is stored.
     */
    private val langKey: String by lazy {
        GZLWrapper.getLang(GZLWrapper.getApplication())
    }

    /**
     * 判断中英文
     */
    private fun isChineseLocale(): Boolean {
        val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        return lang.startsWith("zh", ignoreCase = true) ||
                lang.startsWith("zh_cn") ||
                lang.startsWith("zh_hans")
    }

    /**
     * 容器国际化无需存标记
     */
    override fun saveRecord() {    }

    /**
     * 文本文件拷贝，无需导入
     */
    override fun getSourcePath(): String {
        return ""
    }

    /**
     * 文本文件拷贝，无需导入
     */
    override fun getDestPath(): String {
        return ""
    }

    /**
     * 检查容器国际化资源是否已存在
     */
    override fun needsUpdate(): Boolean {
        return !GZLContainerI18n.hasCurrentLang()
    }


    /**
     * 加载国际化数据，完成后保存
     */
    @Throws(GZLOfflineException::class)
    override fun loadSource() {
        if (!needsUpdate()) {
            return
        }
        var filePath: String? = null
        // Any language starting with "zh", in any case, picks the Chinese file. Every other
        // language uses the English file.
        filePath = if (isChineseLocale()) {
            offlineInfo.baseI18n?.zh
        } else {
            offlineInfo.baseI18n?.en
        }
        // If the package lists no file for the chosen language, the load ends quietly and nothing
        // is saved.
        if (filePath == null) {
            return
        }
        // 读取国际化文件
        val i18nData: I18NData? = try {
            val rootPath = GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath
            val jsonFile = File(rootPath, filePath)
            val jsonContent = jsonFile.inputStream().reader(Charsets.UTF_8)
                .use { JSONReader(it).readObject(I18NData::class.java) }
            // 替换语种键
            jsonContent.langKey = langKey
            val langContent = JSONObject()
            // Every parsed entry is written under the same langKey, so only the entry iterated
            // last survives. For example, with "zh" and "en" sections and langKey "de", one of
            // them overwrites the other under "de".
            jsonContent.langContent?.let { lc ->
                for (key in lc.keys) {
                    langContent[langKey] = lc[key]
                }
            }
            jsonContent.langContent = langContent
            jsonContent
        } catch (e: Exception) {
            GZLLog.warn("AbsGZLOfflineSourceManager", "container i18n parse error: " + e.message)
            throw GZLOfflineException(e.message, e)
        } ?: return
        // 读取成功后保存
        GZLContainerI18n.saveLangData(i18nData ?: return)
    }

}
