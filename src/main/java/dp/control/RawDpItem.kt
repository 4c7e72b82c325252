package dp.control

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject

/** Any data point of the schema with its raw value, as the device reported it. */
class RawDpItem(
    val code: String,
    override val value: Any?,
    override val schema: SchemaBean,
    val functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?
) : IDpParser<Any> {
    override val dpId: String get() = code
    override val name: String get() = schema.name ?: code
    override val type: String get() = schema.schemaType ?: ""
    override val dpShowType: String get() = "plain"

    override fun getCommands(value: Any): String = JSONObject().put(dpId, value).toString()

    override fun getDisplayStatus(): String = value?.toString() ?: ""

    override fun getDisplayStatusForQuickOp(): String = getDisplayStatus()
}
