package dp.control

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.bean.ProductStandardConfig

/** The common part of a parsed data point. */
abstract class DpBase<T>(
    override val dpId: String,
    override val value: T,
    override val name: String,
    override val type: String,
    showType: String,
    override val schema: SchemaBean,
    val functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?
) : IDpParser<T> {
    override val dpShowType: String = showType
}
