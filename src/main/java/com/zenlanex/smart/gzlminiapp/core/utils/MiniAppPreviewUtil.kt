/*
 * Caches MiniAppInfo objects as JSON in a key-value store named "MiniApp_addMiniApp", using keys
 * of the form "<id>_<version>". Resources tied to those entries can also be deleted.
 * saveMiniAppInfo and getMiniAppInfo write and read the same key form. clearAll first walks the
 * stored keys to delete downloaded resources for each parsed project and version, and only then
 * clears the store, because the keys are what it reads to find those resources. The store is
 * opened once, in the object's initializer, with the context from GZLMiniAppUtil.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

object MiniAppPreviewUtil {
    private val kvStore: IMMKVManagerWrapper

    init {
        val context: Context = GZLMiniAppUtil.getContext()
        kvStore = GZLWrapper.createMMKVManager(context, "MiniApp_addMiniApp")
    }

    /**
     * Splits each key on "_": "abc_3" gives projectId "abc" and version 3, and that version's
     * downloads are deleted for every ResourceDownloadType. Keys without an underscore are
     * skipped. For "abc_x" the toInt call throws after projectId is set, so version stays -1 and
     * deletion runs with -1, since only version 0 is excluded.
     */
    private fun removeStoredResources() {
        val allKeys = kvStore.getAllKeys() ?: return
        for (id in allKeys.filterNotNull()) {
            var projectId: String? = null
            if (id.contains("_")) {
                var version = -1
                try {
                    val list: List<String> = id.split("_")
                    projectId = list[0]
                    version = list[1].toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!TextUtils.isEmpty(projectId) && version != 0) {
                    for (types in ResourceDownloadType.values()) {
                        GZLMiniAppUtil.deleteDownloadedResources(types, projectId!!, version)
                    }
                }
            }
        }
    }

    /**
     * A null or empty id, or version 0, returns early, which is what keeps the !! below from
     * failing.
     */
    fun clearAppVersion(projectId: String?, version: Int) {
        if (TextUtils.isEmpty(projectId) || version == 0) return
        GZLMiniAppUtil.deleteMiniAppFiles(projectId!!, version)
    }

    fun clearAll() {
        removeStoredResources()
        kvStore.clear()
        GZLLog.verbose("launch step", "clearAll---")
    }

    /**
     * Uses the same key form as saveMiniAppInfo; a null projectId or version becomes the text
     * "null" in the key. Returns null when nothing is stored under it.
     */
    fun getMiniAppInfo(projectId: String?, version: Int?): MiniAppInfo? {
        val value = kvStore.getString("$projectId" + "_" + "$version", "")
        if (!TextUtils.isEmpty(value)) {
            return JSON.parseObject(value, MiniAppInfo::class.java)
        }
        return null
    }

    fun saveMiniAppInfo(info: MiniAppInfo?) {
        if (info == null) return
        // The key's version comes from getVersionLevel, so a later getMiniAppInfo must pass that
        // same value; saving again under the same key overwrites the entry.
        val version = GZLMiniAppUtil.getVersionLevel(info)
        val key = "${info.miniProgramId}_$version"
        val value = JSON.toJSONString(info)
        kvStore.set(key, value)
    }
}
