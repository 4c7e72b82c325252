package dp.control

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject

/** A string data point: it shows its own value. */
class StringDpItem(
    dpId: String,
    current: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?
) : DpBase<String>(dpId, current, name, "string", showType, schema, functionSchemaBean) {

    override fun getCommands(value: String): String = JSONObject().put(dpId, value).toString()

    override fun getDisplayStatus(): String = value

    override fun getDisplayStatusForQuickOp(): String = value
}
