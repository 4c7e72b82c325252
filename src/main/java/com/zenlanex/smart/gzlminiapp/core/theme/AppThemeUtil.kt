/*
 * Caches the host app's theme configuration map and serves it to callers either as a CSS :root
 * block or as single values, including colors rewritten to rgba with a requested alpha.
 * refreshTheme fills the cache from GZLWrapper.getThemeConfig. getConfigValue reads only that
 * cache and returns null until refreshTheme has run, while buildCssString falls back to a fresh
 * fetch when the cache is empty.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.track.TimeConstUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * APP主题工具类
 */
object AppThemeUtil {

    private const val TAG = "AppThemeUtil"
    /**
     * Cache written only by refreshTheme; stays null until the first refresh.
     */
    private var themeMap: Map<String, Any?>? = null

    /**
     * 把Map转成String
     */
    fun buildCssString(): String {
        val themeMap = themeMap ?: GZLWrapper.getThemeConfig()
        var themeStr: String? = JSON.toJSONString(themeMap)
        // Example: {"a":"#fff","b":"#000"} becomes {"a":"#fff;b":"#000"} here, then
        // {a:#fff;b:#000} once quotes are stripped, giving ":root {a:#fff;b:#000}".
        themeStr = themeStr?.replace("\",\"", ";")
        themeStr = themeStr?.replace("\"", "")
        return ":root $themeStr"
    }

    /**
     * 获取主题参数
     */
    fun getThemeMap(): Map<String, Any?>? {
        return GZLWrapper.getThemeConfig()
    }

    /**
     * 获取某个配置项的值
     *
     * @param key 字段名
     * @return Object 由于不好区分，字段内容是什么类型不一定，所以为兼容，采用Object类型，在调用侧自行转型
     */
    fun getConfigValue(key: String): Any? {
        val themeMap = themeMap ?: return null
        var originFieldName = key.trim()
        // 判断是否需要计算不同的透明度
        if (originFieldName.startsWith("@Theme.alpha(")) {
            // "@Theme.alpha(" is 13 characters, so this keeps the text between it and the last
            // character; "@Theme.alpha('M1',0.5)" yields "'M1',0.5", whose first part loses its
            // quotes to become the lookup key M1.
            originFieldName = originFieldName.substring(13, originFieldName.length - 1)
            GZLLog.log(TAG, "getConfigValue $originFieldName")
            val alphaTemp: List<String> = originFieldName.split(",")
            val baseFieldName: String = alphaTemp[0].replace("'", "")
            val colorValue: Any? = themeMap[baseFieldName]
            // With no alpha part the stored value is returned unchanged.
            if (alphaTemp.size == 1) {
                return colorValue
            }
            // 生成不同透明度的颜色值
            val colorARGB: Int = GZLColorUtil.toColorInt(colorValue.toString())
            val red: Int = ColorUtil.extractRed(colorARGB)
            val green: Int = ColorUtil.extractGreen(colorARGB)
            val blue: Int = ColorUtil.extractBlue(colorARGB)
            // An alpha of "0.5" gives rgba(r,g,b,0.5); an alpha that does not parse as a float
            // falls back to full opacity 1.
            return try {
                "rgba($red,$green,$blue,${(alphaTemp[1]).toFloat()})"
            } catch (e: NumberFormatException) {
                "rgba($red,$green,$blue,1)"
            }
        }
        return themeMap[key]
    }

    /**
     * 刷新主题
     */
    @Synchronized
    fun refreshTheme() {
        // Synchronized on the object so concurrent refreshes replace the cache one at a time; the
        // fetch is timed under TAG and the new map is logged as JSON.
        TimeConstUtil.startTiming(TAG)
        this.themeMap = getThemeMap()
        GZLLog.log(TAG, "${JSON.toJSONString(themeMap)}")
        TimeConstUtil.stopTiming(TAG)
    }
}
