/*
 * Routes difflayer requests carried in a Bundle to the page manager that
 * DiffLayerBasicEventHandler returns for the miniAppId and extraId pair, and acts only when that
 * manager reports the same mini app id. invokeDiffLayer forwards the invoke params to the view
 * found by id and pageId, and tracks success or the thrown failure. handleLayerEvent switches
 * native touch handling for one page through its touch dispatcher. getLayerLevel turns a CSS color
 * string into an Android color int, using toHexColor and expandHexColor to normalize it first.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService")
public class MiniAppDiffLayerServiceImpl : AbsMiniAppDiffLayerService() {
    companion object {

    }

    /**
     * Returns without doing anything when miniAppId is null or empty. When no view matches,
     * view?.invoke is skipped but the success event is still tracked. Any Exception or Error from
     * invoke is reported through trackErrorAc3 and is not rethrown.
     */
    override fun invokeDiffLayer(params: InvokeParams, bundle: Bundle, cbIsAttach: ITUNIChannelCallback<ThingPluginResult<Any?>?>?, propsChange: ITUNIChannelCallback<ThingPluginResult<Any?>?>?) {
        GZLLog.d("diff.invoke", JSON.toJSONString(params))
        val mMiniAppId = bundle.getString("miniAppId", null)
        val envVersion = bundle.getString("extraId", null)
        if (TextUtils.isEmpty(mMiniAppId)) {
            return
        }
        val iMiniAppDifflayerPageManager = DiffLayerBasicEventHandler.instance.getPageManager(mMiniAppId, envVersion)
        // A manager registered under a different mini app id is ignored, so the call becomes a
        // no-op.
        if (iMiniAppDifflayerPageManager != null && mMiniAppId != null && mMiniAppId == iMiniAppDifflayerPageManager.getMiniAppId()) {
            val id = params.id
            val pageId = params.pageId
            val view = iMiniAppDifflayerPageManager.getView(id, pageId)
            val miniApp = iMiniAppDifflayerPageManager.miniApp
            try {
                // The casts only change the nullability of the generic type argument, which is
                // erased at runtime.
                view?.invoke(params, cbIsAttach as ITUNIChannelCallback<ThingPluginResult<Any?>>?, propsChange as ITUNIChannelCallback<ThingPluginResult<Any?>>?)
                TrackUtil.trackEventAsync(miniApp, "5f0c9d164fdaecfe4ad7cc2ea40bb0f5")
            } catch (e: Exception) {
                TrackUtil.trackErrorAc3(
                    miniApp,
                    "Exception: ${e.localizedMessage}"
                )
            } catch (e: Error) {
                TrackUtil.trackErrorAc3(
                    miniApp,
                    "Error: ${e.localizedMessage}"
                )
            }
        }
    }

    override fun handleLayerEvent(bundle: Bundle) {
        // A missing "disabled" key means native hits stay enabled (false).
        val disableNativeHit = bundle.getBoolean("disabled", false)
        val pageId = bundle.getString("pageId")
        val miniAppId = bundle.getString("miniAppId", null)
        val envVersion = bundle.getString("extraId", null)
        GZLLog.d(
            "MiniAppDiffLayerServiceImpl",
            "disableNativeHit => $disableNativeHit pageId => $pageId"
        )
        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(pageId)) return
        val iMiniAppDifflayerPageManager = DiffLayerBasicEventHandler.instance.getPageManager(miniAppId, envVersion)
        if (iMiniAppDifflayerPageManager != null && miniAppId != null && miniAppId == iMiniAppDifflayerPageManager.getMiniAppId()) {
            // pageId cannot be null here because TextUtils.isEmpty returned true for null and the
            // method already returned.
            val touchEventDispatcher = iMiniAppDifflayerPageManager.getTouchDispatcher(pageId!!)
            // If the page has no touch dispatcher, the flag is dropped.
            touchEventDispatcher?.touchDisabled = disableNativeHit
        }
    }

    // Converts a CSS color value (theme variable, hex, rgb(a), hsl(a) or named color) into a hex string
    private fun toHexColor(color: String, defColor: String): String {
        var colorStr = defColor
        if (!TextUtils.isEmpty(color)) {
            // Theme variables are resolved as given, without lowercasing or trimming. If resolving
            // or normalizing throws, colorStr keeps defColor.
            if (color.startsWith("--app-")) {
                try {
                    colorStr = GZLColorUtil.normalizeColor(AppThemeUtil.getConfigValue(color).toString())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                val lowColor = color.lowercase()
                // The trim removes every character up to and including the space, not just spaces.
                colorStr = lowColor.trim { it <= ' ' }
                if ("initial" == colorStr) {
                    return "#FF000000"
                }
                if (colorStr.startsWith("#")) {
                    return expandHexColor(colorStr)
                } else if (colorStr.startsWith("rgb") || colorStr.startsWith("rgba")) {
                    return GZLColorUtil.rgbStringToHex(colorStr)
                } else if (colorStr.startsWith("hsl") || colorStr.startsWith("hsla")) {
                    return GZLColorUtil.hslStringToHex(colorStr)
                } else {
                    // An unknown color name falls back to defColor, for example "notacolor" gives
                    // "#FF000000" when called from getLayerLevel.
                    return GZLColorUtil.namedColors[colorStr] ?: defColor
                }
            }
        }
        // Reached for empty input, which returns defColor, and for the theme-variable branch.
        return colorStr
    }

    // Expands #RGB / #RGBA shorthand and moves the alpha of #RRGGBBAA to the front (#AARRGGBB)
    private fun expandHexColor(colorStr: String): String {
        var colorStr = colorStr
        val hexDigits = colorStr.toCharArray()
        val length = hexDigits.size
        // "#abc" becomes "#aabbcc". "#abcd" becomes "#ddaabbcc", because the alpha digit is
        // inserted twice at index 1. "#11223380" becomes "#80112233". Any other length, such as
        // "#aabbcc", is returned unchanged.
        return when (length) {
            4, 5 -> {
                val hex = StringBuilder()
                val r = hexDigits[1]
                val g = hexDigits[2]
                val b = hexDigits[3]
                hex.append(hexDigits[0])
                hex.append(r).append(r)
                hex.append(g).append(g)
                hex.append(b).append(b)
                if (length == 5) {
                    val a = hexDigits[4]
                    hex.insert(1, a)
                    hex.insert(1, a)
                }
                hex.toString()
            }
            9 -> {
                val hexBuilder = StringBuilder(colorStr)
                // a is the last digit and b the one before it. Inserting a first and then b at
                // index 1 puts them back in their original order at the front.
                val a = hexDigits[length - 1]
                val b = hexDigits[length - 2]
                hexBuilder.delete(length - 2, length)
                hexBuilder.insert(1, a)
                hexBuilder.insert(1, b)
                colorStr = hexBuilder.toString()
                colorStr
            }
            else -> {
                colorStr
            }
        }
    }

    override fun getLayerLevel(sTopDiffColor: String): Int {
        val defaultColor = "#FF000000"
        // If parsing fails, the result is white and not defaultColor, because defaultColor is only
        // used inside toHexColor.
        var colorInt = Color.WHITE

        try {
            // For example "#f00" becomes "#ff0000" and parses to 0xFFFF0000, while an empty string
            // yields defaultColor, which is opaque black.
            val color = toHexColor(sTopDiffColor, defaultColor)
            // Color.parseColor throws IllegalArgumentException for strings it does not recognize,
            // such as an unexpanded "#abcdefg".
            colorInt = Color.parseColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return colorInt
    }
}
