/*
 * Reads developer-tool settings for the host, kept as a JSON-serialised DToolsData under one key
 * in GZLMMKVManager. Every getter re-reads and re-parses that JSON on each call, so nothing is
 * cached between calls. Most accessors return null, NONE or an empty string unless the host flag
 * is enabled. addPreChangeData does a read-modify-write of the whole object through
 * saveDToolsData. Separate store keys hold the scan URL and the inject-JS switch. An in-memory map
 * holds checked states that are never persisted.
 */
package com.zenlanex.smart.gzlminiapp.core.debug

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.io.File
import java.io.IOException
import java.io.InputStream

object GZLDebugUtil {

    /**
     * Any parse exception is printed and turned into null, so callers treat corrupt data like
     * absent data.
     */
    fun loadDToolsData(): DToolsData? {
        return try {
            JSON.parseObject(GZLMMKVManager.getString("dtools_data_json"), DToolsData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a multi-line summary from localized strings. Each section is added only when its data
     * is present, and the whole text is wrapped in a header and footer.
     */
    @SuppressLint("all")
    fun getDebugInfo(): String {
        if (GZLMiniAppUtil.isHostFlagEnabled()) {
            val context: Context = GZLMiniAppUtil.getContext()
            val sb = StringBuilder("")
            val data: DToolsData? = loadDToolsData()
            // Both the SDK URL and the SDK version must be non-empty for this line to appear.
            if (!TextUtils.isEmpty(data?.jssdkUrl) && !TextUtils.isEmpty(data?.jssdkVersion)) {
                sb.append(context.getString(R.string.dtools_miniapp_infos_1))
                sb.append("\n")
            }
            val preAppId = StringBuilder()
            if (data != null) {
                data.preChangeListData?.let {
                    for (s in it) {
                        // Only entries whose goPre is exactly true are listed, comma-joined with a
                        // trailing comma, e.g. names A and B give "A,B,".
                        if (s.goPre==true)
                            preAppId.append(s.miniAppName).append(",")
                    }
                }
            }
            if (!TextUtils.isEmpty(preAppId.toString())) {
                sb.append(context.getString(R.string.dtools_miniapp_infos_2))
                sb.append(preAppId)
                sb.append("\n")
            }
            if (data != null) {
                data.memCache?.let {
                    sb.append(context.getString(R.string.dtools_miniapp_infos_3))
                    sb.append(data.memCache)
                    sb.append("\n")
                }
            }
            if (data?.jsEngineType != null && data.jsEngineType!= JSEngineType.NONE) {
                sb.append(context.getString(R.string.dtools_miniapp_infos_4))
                sb.append(data.jsEngineType)
                sb.append("\n")
            }
            if (!TextUtils.isEmpty(data?.containerVersion)) {
                sb.append(context.getString(R.string.dtools_miniapp_infos_7))
                sb.append(data?.containerVersion)
                sb.append("\n")
            }
            // If no section was added, "" is returned instead of a bare header and footer.
            return if (!TextUtils.isEmpty(sb)) {
                context.getString(R.string.dtools_miniapp_infos_5) +
                        "\n" + sb + context.getString(R.string.dtools_miniapp_infos_6) + "\n"
            } else ""
        }
        return ""
    }

    /**
     * Null when the host flag is off, no data is stored, or memCache itself was never set.
     */
    val memCache: Boolean?
        get() {
            if (GZLMiniAppUtil.isHostFlagEnabled()) {
                val dToolsData = loadDToolsData()
                if (dToolsData != null) {
                    return dToolsData.memCache
                }
            }
            return null
        }


    /**
     * Replaces any existing entry for the key with a new entry built from key, name and false,
     * appended at the end. The whole object is then rewritten. With no stored data, a fresh
     * DToolsData is created first.
     */
    @JvmStatic
    fun addPreChangeData(key: String?, miniAppName: String?) {
        if (GZLMiniAppUtil.isHostFlagEnabled()) {
            var dToolsData = loadDToolsData()
            if (dToolsData == null) {
                dToolsData = DToolsData()
            }
            var preChangeListData = dToolsData.preChangeListData
            if (preChangeListData != null) {
                // Only the first entry with a matching key is removed; any later duplicates stay.
                preChangeListData.find { s->
                    s.key ==key
                }?.let {
                    preChangeListData.remove(it)
                }
            } else {
                preChangeListData = ArrayList()
            }
            preChangeListData.add(DToolsPreChangeData(key, miniAppName, false))
            dToolsData.preChangeListData = preChangeListData
            saveDToolsData(JSON.toJSONString(dToolsData))
        }
    }

    @JvmStatic
    val containerVersion: String?
        get() {
            if (GZLMiniAppUtil.isHostFlagEnabled()) {
                val dToolsData = loadDToolsData()
                if (dToolsData != null) {
                    return dToolsData.containerVersion
                }
            }
            return null
        }

    /**
     * Falls back to NONE when the host flag is off, no data is stored, or no engine type was
     * saved.
     */
    @JvmStatic
    val jsEngineType: JSEngineType
        get() {
            if (GZLMiniAppUtil.isHostFlagEnabled()) {
                val dToolsData = loadDToolsData()
                if (dToolsData?.jsEngineType != null) {
                    return dToolsData.jsEngineType
                }
            }
            return JSEngineType.NONE
        }

    /**
     * Returns null when injection is off. Otherwise it returns every non-empty script under the
     * debug_plugin_js assets folder except TUNINavigatorManager.js. An IOException stops the scan
     * and returns the scripts read so far.
     */
    @JvmStatic
    fun loadDebugJsInfos(): List<DebugJsInfo>? {
        if (!isDebugInjectJs) return null
        var jsInfoList = ArrayList<DebugJsInfo>()
        var stream: InputStream? = null
        try {
            val assetManager = GZLMiniAppUtil.getApplication().assets
            val fileNames = assetManager.list("debug_plugin_js")
            if (fileNames != null && fileNames.isNotEmpty()) {
                for (fileName in fileNames) {
                    if (TextUtils.equals(fileName, "TUNINavigatorManager.js")) continue
                    stream = assetManager.open("debug_plugin_js" + File.separator + fileName)
                    val jsContent = GZLFileUtils.readStreamToString(stream)
                    if (!TextUtils.isEmpty(jsContent)) {
                        val jsInfo = DebugJsInfo()
                        jsInfo.name = fileName
                        jsInfo.content = jsContent
                        jsInfoList.add(jsInfo)
                    }
                }
            }
            val sb = StringBuilder()
            for (jsInfo in jsInfoList) {
                sb.append(jsInfo.name).append(" ")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return jsInfoList
    }

    /**
     * Read without any host-flag check; an unset value comes back as the given default.
     */
    @JvmStatic
    val scanUrl: String?
        get() = GZLMMKVManager.getStringOrDefault("miniAppScanUrl", "")

    /**
     * Returns goPre of the first entry whose key equals appId. It returns null when the flag is
     * off, appId is empty, nothing is stored or no entry matches.
     */
    @JvmStatic
    fun getGoPre(appId: String?): Boolean? {
        if (GZLMiniAppUtil.isHostFlagEnabled() && !TextUtils.isEmpty(appId)) {
            val dToolsData = loadDToolsData()
            if (dToolsData != null) {
                val list = dToolsData.preChangeListData

                if (list != null) {
                    for (d in list) {
                        if (appId == d.key) {
                            return d.goPre
                        }
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    val jssdkUrl: String?
        get() {
            if (GZLMiniAppUtil.isHostFlagEnabled()) {
                val dToolsData = loadDToolsData()
                if (dToolsData != null) {
                    return dToolsData.jssdkUrl
                }
            }
            return null
        }

    @JvmStatic
    val jssdkVersion: String?
        get() {
            if (GZLMiniAppUtil.isHostFlagEnabled()) {
                val dToolsData = loadDToolsData()
                if (dToolsData != null) {
                    return dToolsData.jssdkVersion
                }
            }
            return null
        }

    /**
     * With the host flag on, an unset switch counts as enabled; with it off, the switch always
     * reads false.
     */
    @JvmStatic
    val isDebugInjectJs: Boolean
        get() {
            return if (!GZLMiniAppUtil.isHostFlagEnabled()) false else GZLMMKVManager.getBooleanOrDefault(
                "miniAppDebugInjectJs",
                true
            )
        }

    /**
     * Writes regardless of the host flag, so the value only takes effect once the flag is enabled.
     */
    @JvmStatic
    fun setDebugInjectJs(inject: Boolean) {
        GZLMMKVManager.putBoolean("miniAppDebugInjectJs", inject)
    }

    @JvmStatic
    fun setScanUrl(scanUrl: String?) {
        GZLMMKVManager.putString("miniAppScanUrl", scanUrl)
    }

    class DebugJsInfo {
        @JvmField
        var name: String? = null
        @JvmField
        var content: String? = null
    }

    /**
     * A null id or an id never set reads as false.
     */
    fun isChecked(appId: String?): Boolean {
        return appId?.let { checkedStates[appId] } ?: false
    }

    /**
     * Null or empty ids are ignored, which is why the non-null assertion below cannot fail.
     */
    fun setChecked(appId: String?, checked: Boolean) {
        if (TextUtils.isEmpty(appId)) return
        checkedStates[appId!!] = checked
    }

    /**
     * A null argument is stored as an empty string, replacing any previous data.
     */
    fun saveDToolsData(json: String?) {
        GZLMMKVManager.putString("dtools_data_json", json ?: "")
    }

    /**
     * Kept only in memory in insertion order, so the states are lost when the process ends.
     */
    private val checkedStates = LinkedHashMap<String, Boolean>()
}
