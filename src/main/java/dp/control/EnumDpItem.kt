package dp.control

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject
import java.util.Locale

/** An enum data point: its texts are "dp_<code>_<value>" and "quickop_dp_<code>_<value>" from the display map. */
class EnumDpItem(
    dpId: String,
    current: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?,
    val displays: Map<String, String>
) : DpBase<String>(dpId, current, name, "enum", showType, schema, functionSchemaBean) {

    private fun key(prefix: String): String = (prefix + schema.code + "_" + value).lowercase(Locale.ROOT)

    override fun getCommands(value: String): String = JSONObject().put(dpId, value).toString()

    override fun getDisplayStatus(): String = displays[key("dp_")] ?: ""

    override fun getDisplayStatusForQuickOp(): String = displays[key("quickop_dp_")] ?: key("quickop_dp_")
}
