/*
 * Parses mini-app page paths that carry the __functional__ marker, taking the segment right after
 * the marker and its separator as a function app id. convertPath uses the same slicing, then
 * rewrites the segment after that id using a name map. parseMiniAppId and getFunctionalSegment
 * slice the path the same way, but only parseMiniAppId replaces the result with the code-config
 * miniprogramId when one is set.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import androidx.annotation.WorkerThread
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig

object GZLFunctionalUtils {

    const val FUNC = "__functional__"

    @WorkerThread
    fun parseMiniAppId(miniAppId: String?): String? {
        // A null id gives -1 here, so null input returns null. Example: in
        // "p/__functional__/abc/index" the marker is at 2, so start becomes 16, and the next slash
        // after 17 is at 20, giving "abc".
        var startIndex = miniAppId?.indexOf(FUNC) ?: -1
        if (-1 == startIndex) {
            return null
        }
        // 后续加1是不让include分割符
        startIndex += FUNC.length
        val endIndex = miniAppId?.indexOf("/", startIndex + 1) ?: -1
        if (-1 == endIndex) {
            return null
        }
        var appId = miniAppId?.substring(startIndex + 1, endIndex)
        // If the code config for the parsed id has a miniprogramId, that value replaces the parsed
        // id.
        GZLCodeConfig.getCodeConfig(appId).data?.miniprogramId?.let {
            appId = it
        }
        return appId
    }

    /**
     * 截取path中key及其后一个分隔符之后、?之前的内容
     * @param key 截取起点的标识
     */
    fun getQueryParam(path: String?, key: String?): String? {
        var param = path
        // A null or empty path or key returns path as given, not null. Example: "a/key/val?x=1"
        // with key "key" gives start 6 and end 9, so "val". A start equal to end yields an empty
        // string.
        if (!path.isNullOrEmpty() && !key.isNullOrEmpty()) {
            val endIndex = path.indexOf("?").takeIf { it != -1 } ?: path.length
            val startIndex = path.indexOf(key) + key.length + 1
            param = if (path.indexOf(key) == -1 || startIndex > endIndex) null else path.substring(startIndex, endIndex)
        }
        return param
    }

    /**
     * 从pagePath解析出方案appId
     * @return __functional__及其后一个分隔符之后、下一个/之前的内容
     */
    fun getFunctionalSegment(pagePath: String?): String? {
        var segment: String? = null
        if (containsFunctionalMarker(pagePath)) {
            val start = (pagePath?.indexOf(FUNC) ?: -1) + FUNC.length
            val end = pagePath?.indexOf("/", start + 1) ?: -1
            // For null input the marker check passes, but end is -1, so the result is still null.
            segment = if (-1 == end) null else pagePath?.substring(start + 1, end)
        }
        return segment
    }

    /**
     * 判断传入的字符串是否包含[FUNC]，为null时也返回true
     */
    fun containsFunctionalMarker(pagePath: String?): Boolean {
        return !(pagePath?.indexOf(FUNC) == -1)
    }

    /**
     * 转换包含__functional__的路径，将其后路径段中匹配的key前缀替换为对应的value
     *
     * @return 转换后的路径
     */
    fun convertPath(path: String, logicMap: Map<String, String>?): String? {
        if (path.isEmpty()) {
            return path
        }

        var startIndex = path.indexOf(FUNC)
        if (-1 == startIndex) {
            // 不包含此_func 不处理
            return path
        }

        // 待转换字符串，空说明无需转换
        if (logicMap.isNullOrEmpty()) {
            return null
        }

        startIndex += FUNC.length
        val endIndex = path.indexOf("/", startIndex + 1)
        if (-1 == endIndex) {
            return null
        }

        var result: String? = null
        // Each entry is tested against the remainder after the id segment. A key prefix is
        // replaced by its value, and a prefix already equal to the value keeps the path unchanged.
        // The first match ends the loop, and no match returns null. Example:
        // "x/__functional__/abc/old/p" with {"old" to "new"} gives "x/__functional__/abc/new/p".
        for (it in logicMap) {
            val actualName: String = it.key
            val logicName = it.value
            val item = path.substring(endIndex + 1)
            if (item.startsWith(actualName)) {
                result = path.replaceRange(endIndex + 1, endIndex + 1 + actualName.length, logicName).toString()
            } else if (item.startsWith(logicName)) {
                result = path
            }
            if (result?.length ?: -1 > 0) {
                break
            }
        }
        GZLLog.log(TAG, "$path convert --> $result")
        return result
    }

    private val TAG = "GZLFunctionalUtils"
}
