/*
 * Imports one mini app's language file from the offline package. It picks the Chinese or English
 * source by device language, reads it as I18NData, rebinds its content to the current language key
 * and writes it as JSON to a destination file. Subclasses change only getDestPath, and needsUpdate
 * tests that same path. Nothing is recorded; the destination file's presence acts as the marker.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.base.utils.ThingFileUtils
import java.io.File
import java.io.FileOutputStream

/**
 * 小程序国际化资源加载
 */
open class GZLOfflineI18n(
    val appId: String,
    offline: GZLOfflineInfoBean
) : AbsGZLOfflineSourceManager(offline) {

    /**
     * Computed once per instance. It names the destination file and becomes the only key of the
     * rewritten content.
     */
    val langKey: String by lazy {
        GZLWrapper.getLang(GZLWrapper.getApplication())
    }

    /**
     * 判断中英文
     */
    private fun isChineseLocale(): Boolean {
        // Any language beginning with "zh", in any case, selects the Chinese file; all others use
        // English.
        return langKey.startsWith("zh", ignoreCase = true) ||
                langKey.startsWith("zh_cn") ||
                langKey.startsWith("zh_hans")
    }

    /**
     * 国际化资源无需存标记
     */
    override fun saveRecord() {

    }

    /**
     * 小程序国际化文件存储路径
     */
    override fun getDestPath(): String {
        return GZLMiniAppI18n.getMiniAppLangFilePath(appId, langKey)
    }

    /**
     * 判断缓存中是否存在，存在时如果只加载离线资源，也需要重新刷新
     */
    override fun needsUpdate(): Boolean {
        val mDestPath = getDestPath()
        val file = File(mDestPath)
        val exists = file.exists()
        if (exists) {
            // An existing file is still rewritten when this app's entry is marked offline-only, so
            // offline content replaces the cached file.
            return offlineInfo.miniprograms?.get(appId)?.isOnlyLoadOffline == true
        }
        return true
    }

    /**
     *  国际化资源导入路径
     */
    override fun getSourcePath(): String {
        val filePath = if (isChineseLocale()) {
            offlineInfo.miniprograms?.get(appId)?.i18n?.zh
        } else {
            offlineInfo.miniprograms?.get(appId)?.i18n?.en
        }
        // An empty result, such as when the app has no i18n entry, makes loadSource do nothing.
        return filePath ?: ""
    }

    /**
     * 拷贝源文件时需要替换国际化语种key，并转存为json字节码
     */
    @Throws(GZLOfflineException::class)
    override fun loadSource() {
        if (!needsUpdate()) return
        val sourcePath = getSourcePath()
        val destPath = getDestPath()
        if (sourcePath.isNotEmpty() && destPath.isNotEmpty()) {
             val i18nData: I18NData? = try {
                val rootPath = GZLSandboxMiniApp.getInstance().offlineSandboxManager.rootPath
                val jsonFile = File(rootPath, sourcePath)
                val jsonContent = jsonFile.inputStream().reader(Charsets.UTF_8)
                    .use { JSONReader(it).readObject(I18NData::class.java) }
                // 替换语种键
                jsonContent.langKey = langKey
                val langContent = JSONObject()
                // All source entries land under langKey, so when the file holds several sections,
                // the one iterated last wins.
                jsonContent.langContent?.let { lc ->
                    for (key in lc.keys) {
                        langContent[langKey] = lc[key]
                    }
                }
                jsonContent.langContent = langContent
                jsonContent
            } catch (e: Exception) {
                GZLLog.error("AbsGZLOfflineSourceManager", "i18n parse error: "+e.message)
                throw GZLOfflineException(e.message, e)
            } ?: return
            // 读取成功后，写回本地
            val targetFile = File(destPath)
            // The old file is deleted first. If the new file cannot be created, the parsed data is
            // dropped without any error.
            if (ThingFileUtils.createFileByDeleteOldFile(targetFile)) {
                FileOutputStream(targetFile).use { outputStream ->
                    outputStream.write(JSON.toJSONBytes(i18nData))
                }
            }
        }
    }
}
