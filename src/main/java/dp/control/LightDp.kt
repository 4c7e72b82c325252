/*
 * LightDp wraps a string-valued color DP. It turns HSV input into a hex string, reads the current
 * string back into a three-float array, names the hue for display and builds JSON commands. The
 * version2 flag, exposed through isNewColorData, chooses between two formats in getStringColorHSV,
 * getColorCurrent, getColorMin and getColorMax, so parsing, encoding and ranges always follow the
 * same format. getCommands sends the status under this DP id, or expands it through the function
 * schema's strategy template.
 */
package dp.control

import android.content.Context
import android.graphics.Color
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.StringSchemaBean
import com.calverex.smart.dp.parser.R
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import color.ColorHex
import org.json.JSONObject

class LightDp(
    /* DP id */
    dpId: String,
    /* Current color value string */
    current: String,
    /* DP name */
    name: String,
    /* Display type of the DP */
    showType: String,
    /* DP schema information as published by the product */
    schema: SchemaBean,
    /** DpSchema information, including the command strategy */
    val funcSchema: ProductStandardConfig.FunctionSchemaBean,
    /** Selects the newer color data format */
    version2: Boolean
) : DpBase<String>(dpId, current, name, "string", showType, schema, funcSchema), ILightDp {
    val newColorData: Boolean = version2

    override fun isNewColorData(): Boolean {
        return this.newColorData
    }

    init {
        val stringSchemaBean = JSON.parseObject(schema.getProperty(), StringSchemaBean::class.java)
        if (stringSchemaBean != null) {
            val strLen = stringSchemaBean.maxlen
        }
    }

    override fun getStringColorHSV(hsvPoint: FloatArray, hsvValue: IntArray): String {
        return if (isNewColorData()) ColorHex.toHex16Triple(hsvValue) else ColorHex.hsvToHex(hsvPoint, hsvValue)
    }

    override fun getLightColorRange(): IntArray {
        // The array has 361 entries, so the index is the hue in degrees from 0 to 360 inclusive.
        // Each entry is at full saturation and brightness.
        val argb = IntArray(361)
        var h = 0
        while (h < 361) {
            argb[h] = Color.HSVToColor(floatArrayOf(h.toFloat(), 1.0f, 1.0f))
            h++
        }
        return argb
    }

    override fun getColorCurrent(): FloatArray {
        val current = value
        return if (isNewColorData()) {
            // In the new format, any value shorter than 12 characters falls back to hue 0 with
            // both other entries at 1000.
            if (current.length <= 0 || current.length < 12) {
                floatArrayOf(0.0f, 1000.0f, 1000.0f)
            } else {
                ColorHex.parseColorTriple(current)
            }
        } else {
            // The older format needs at least 14 characters; shorter values get the same fallback
            // triple.
            if (current.length <= 0 || current.length < 14) {
                floatArrayOf(0.0f, 1000.0f, 1000.0f)
            } else {
                ColorHex.parseColorSpec(current)
            }
        }
    }


    override fun getColorMin(): IntArray {
        // The minimum and maximum pairs match the active format: 0..1000 and 10..1000 for the new
        // one, 0..255 and 27..255 for the older one.
        return if (isNewColorData()) intArrayOf(0, 10) else intArrayOf(0, 27)
    }


    override fun getColorMax(): IntArray {
        return if (isNewColorData()) intArrayOf(1000, 1000) else intArrayOf(255, 255)
    }

    override fun getDisplayStatus(): String {
        return ""
    }

    override fun getDisplayStatusForQuickOp(): String {
        return ""
    }

    override fun getLightColorDesc(context: Context): String {
        // The first entry of the parsed color is used as the hue in degrees.
        val hue: Float = colorCurrent.get(0)
        // The hue bands are 30 degrees wide and start at 15. A hue below 15 or at 345 and above
        // falls through to red, including the fallback hue 0. Example: hue 200 lies in 195..225,
        // so the result is indigo.
        val resourceId: Int = if ((hue >= 15.0f) && (hue < 45.0f))
            R.string.thing_dp_control_color_orange
        else if ((hue >= 45.0f) && (hue < 75.0f))
            R.string.thing_dp_control_color_yellow
        else if ((hue >= 75.0f) && (hue < 105.0f))
            R.string.thing_dp_control_color_yellow_green
        else if ((hue >= 105.0f) && (hue < 135.0f))
            R.string.thing_dp_control_color_green
        else if ((hue >= 135.0f) && (hue < 165.0f))
            R.string.thing_dp_control_color_cyan_green
        else if ((hue >= 165.0f) && (hue < 195.0f))
            R.string.thing_dp_control_color_cyan
        else if ((hue >= 195.0f) && (hue < 225.0f))
            R.string.thing_dp_control_color_indigo
        else if ((hue >= 225.0f) && (hue < 255.0f))
            R.string.thing_dp_control_color_blue
        else if ((hue >= 255.0f) && (hue < 285.0f))
            R.string.thing_dp_control_color_purple
        else if ((hue >= 285.0f) && (hue < 315.0f))
            R.string.thing_dp_control_color_magenta
        else if ((hue >= 315.0f) && (hue < 345.0f))
            R.string.thing_dp_control_color_purple_red
        else
            R.string.thing_dp_control_color_red

        return context.getString(resourceId)
    }

    override fun getCommands(status: String): String {
        val json = JSONObject()
        val strategyValue = this.funcSchema.strategyValue
        // Without a strategy template, the command is simply {dpId: status}.
        if ((strategyValue == null) || strategyValue.isEmpty()) {
            json.put(this.dpId, status)
            return json.toString()
        }

        // Fill the strategy template and map its codes to DP ids
        val newStrategyValue = strategyValue!!.replace("$", status)
        val actionObject = JSONObject(newStrategyValue)
        val relationDpIdMaps = this.funcSchema.relationDpIdMaps
        for (entry in relationDpIdMaps.entries) {
            val dpCode = entry.key
            val dpId = entry.value
            val codeValue = actionObject.opt(dpCode)
            // Codes with no mapped DP id, or that are absent from the filled template, are left
            // out of the command.
            if ((dpId != null) && (codeValue != null)) {
                json.putOpt(dpId.toString(), codeValue)
            }
        }
        return json.toString()
    }
}
