package dp.control

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import color.ColorRange
import org.json.JSONObject
import java.util.Locale
import kotlin.math.pow

/**
 * Numeric (value) DP (data point) helper.
 *
 *
 * Provides formatting, unit resolution, range fields (min/max/step/scale) and command
 * building for numeric DPs.
 *
 *
 * Unit resolution order:
 *
 *  1. Localized override (`quickop_dp_<code>_unit`, then `dp_<code>_unit`)
 *  2. Unit from the value schema
 *  3. Empty string
 *
 * Values are shown as a percentage for the `percent` and `percent1` show types; otherwise
 * the raw value is divided by `10^scale` when the scale is positive and followed by the unit.
 *
 */
class NumericDp(
    /* DP id */
    dpId: String,
    /* Current raw value */
    current: Int,
    /* DP name */
    name: String,
    /* Display type of the DP, e.g. `percent` or `percent1` */
    showType: String,
    /* DP schema information as published by the product */
    schema: SchemaBean,
    /* Optional function schema */
    functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?,
    /* Localized message map (key -> localized message) */
    displays: Map<String, String>
) : DpBase<Int?>(dpId, current, name, "value", showType, schema, functionSchemaBean), INumDp {

    val valueSchema: ValueSchemaBean

    // caching unit String
    val unitLabel: String

    init {
        // Range fields (min, max, step, scale) all come from this schema, parsed once from the
        // product's property JSON.
        this.valueSchema = JSON.parseObject(schema.getProperty(), ValueSchemaBean::class.java)
        // Localized unit label resolution (first match wins)
        val unitFallback = valueSchema.unit ?: ""

        // Keys are lowercased, so code "Temp" looks up "quickop_dp_temp_unit", then
        // "dp_temp_unit". A schema without a unit gives an empty suffix.
        this.unitLabel = displays[buildUnitKey(schema.code, "quickop_dp_")]
            ?: displays[buildUnitKey(schema.code, "dp_")]
            ?: unitFallback
    }

    // Build formatted value string.
    fun formatValue(): String {
        // A null value fails this cast and throws.
        val realValue: Int = (value as Number).toInt()
        if ("percent" == this.dpShowType) {
            // Percent show types ignore both scale and unit.
            return ColorRange.percentOf(realValue, this.min, this.max).toString() + "%"
        } else if ("percent1" == this.dpShowType) {
            return ColorRange.scaledLevel(realValue, this.min, this.max).toString() + "%"
        }
        if (this.scale > 0) {
            // Example: raw 235 with scale 1 gives 23.5, formatted with "%.1f" as "23.5" plus the
            // unit. String.format uses the default locale, so the decimal separator may be a
            // comma.
            val scaled = realValue.toDouble() / (10.0).pow(this.scale.toDouble())
            val formatted = String.format("%." + this.scale + "f", scaled)
            return formatted + this.unitLabel
        }
        // With a scale of zero or below, the raw integer is shown unchanged.
        return realValue.toString() + this.unitLabel
    }

    override fun getDisplayStatus(): String {
        return formatValue()
    }

    override fun getUnit(): String {
        return this.unitLabel
    }

    // Returns JSON command with numeric value.
    override fun getCommands(value: Int?): String {
        return buildCommand((value as Number).toInt())
    }

    fun buildCommand(value: Int): String {
        val json = JSONObject()
        // Produces a single-entry object keyed by DP id, e.g. {"2":235}.
        json.put(this.dpId, value)
        return json.toString()
    }

    fun buildUnitKey(code: String, type: String): String {
        // Locale.ROOT keeps the key independent of the device language, for example the Turkish
        // dotted i.
        return (type + code + "_unit").lowercase(Locale.ROOT)
    }

    override fun getScale(): Int {
        return valueSchema.scale
    }

    override fun getMin(): Int {
        return valueSchema.min
    }

    override fun getMax(): Int {
        return valueSchema.max
    }

    override fun getStep(): Int {
        return valueSchema.step
    }


    override fun getDisplayStatusForQuickOp(): String {
        return formatValue()
    }
}
