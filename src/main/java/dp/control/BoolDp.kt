package dp.control

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject
import java.util.Locale

/**
 * Boolean DP (data point) helper.
 *
 *
 * Provides convenient access to boolean (on/off) data points from a device.
 * Localizes state keys based on the current boolean value and builds command JSON
 * for publishing boolean values back to the device.
 *
 *
 * State display keys are constructed as:
 * `<type><dpCode>_on` or `<type><dpCode>_off`, lowercased.
 * When the display map does not contain a localized message for a key,
 * `getDisplayStatus()` and `getDisplayStatusForQuickOp()` return an empty string, while
 * `getDisplayMessageForStatus()` returns the constructed key itself (e.g. `quickop_dp_pwr_on`).
 *
 */
class BoolDp(
    /* DP id */
    dpId: String,
    /* Current raw value */
    current: Boolean,
    /* DP name */
    name: String,
    /* Display type of the DP */
    showType: String,
    /* DP schema information as published by the product */
    schema: SchemaBean,
    /* Optional function schema */
    functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?,
    // Localized message map (key -> localized message)
    val displays: Map<String, String>
) : DpBase<Boolean?>(dpId, current, name, "bool", showType, schema, functionSchemaBean), IBoolDp {

    override fun getCommands(value: Boolean?): String {
        // A null value throws here instead of producing a command.
        return buildCommand(value!!)
    }

    // Localized text for the current status, or an empty string if missing
    override fun getDisplayStatus(): String {
        // Uses the dp_ prefix, e.g. code "switch_1" while on gives "dp_switch_1_on".
        return displays[buildStatusKey("dp_")] ?: ""
    }

    override fun getDisplayMessageForStatus(value: Boolean): String {
        // Unlike the status getters, a missing message falls back to the key itself rather than an
        // empty string.
        val key = ("quickop_dp_" + this.schema.code + (if (value) "_on" else "_off")).lowercase(Locale.ROOT)
        return displays[key] ?: key
    }

    override fun getDisplayStatusForQuickOp(): String {
        return displays[buildStatusKey("quickop_dp_")] ?: ""
    }

    fun buildCommand(value: Boolean): String {
        val json = JSONObject()
        // The result is {"<dpId>":true} or {"<dpId>":false}.
        json.put(this.dpId, value)
        return json.toString()
    }

    fun buildStatusKey(type: String): String {
        // Throws if the current value is null.
        val isOn: Boolean = value as Boolean
        return (type + this.schema.code + (if (isOn) "_on" else "_off")).lowercase(Locale.ROOT)
    }
}
