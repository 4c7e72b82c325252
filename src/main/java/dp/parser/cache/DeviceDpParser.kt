/*
 * Turns a product's shortcut and schema, plus the current DP values, into four cached views: every
 * schema DP as a raw item, the shortcut's display DPs and quick-op DPs as typed control items, and
 * an optional switch command. applyProduct rebuilds all four on each call and clears each list
 * before refilling it. The getters return unmodifiable views over those same backing lists, so a
 * list handed out earlier shows the results of later applyProduct calls. The display and operable
 * lists come from one builder, which picks an item class from the schema type and the runtime
 * value type and drops DPs that lack either.
 */
package dp.parser.cache

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.ISwitch
import com.calverex.smart.dp.parser.bean.SchemaExt
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.ProductStandardConfig
import com.calverex.smart.sdk.bean.ShortCutBean
import dp.control.BoolDp
import dp.control.DpBase
import dp.control.EnumDpItem
import dp.control.LightDp
import dp.control.NumericDp
import dp.control.RawDpItem
import dp.control.StringDpItem
import device.dp.DpCommand
import device.dp.ReadOnlyShortcutSwitch
import device.dp.SwitchDpCommand
import java.util.Collections

/**
 * 实现 IDeviceDpParser 接口。即：
 * - 设备 DP 的全集合 getAllDp()
 * - 需要展示的 DP getDisplayDp()
 * - 可操作的 DP getOperableDp()
 * - 开关所需的 DP getSwitchDp()
 * 每个设备（或群组）在 DpParserPlugin 的缓存中都有独立的实例。
 */
class DeviceDpParser : IDeviceDpParser {

    /**
     * Each list holder is lazy, so a list is allocated only on first use; the delegated properties
     * below and the getters read the same instance.
     */
    private val allDps = lazy { ArrayList<RawDpItem>() }
    private val displayDps = lazy { ArrayList<DpBase<Any>>() }
    private val operableDps = lazy { ArrayList<DpBase<Any>>() }
    /**
     * Stays null until applyProduct finds switch DPs, and keeps its previous value when
     * applyProduct returns early.
     */
    private var switchDpItem: ISwitch? = null

    /**
     * Flipped by toggle(), which returns the new value; it starts false, so the first toggle()
     * call returns true.
     */
    var toggled: Boolean = false

    fun toggle() : Boolean {
        toggled = !toggled
        return toggled
    }

    private val allList: ArrayList<RawDpItem> by allDps
    private val displayList: ArrayList<DpBase<Any>> by displayDps
    private val operableList: ArrayList<DpBase<Any>> by operableDps

    /**
     * 更新数据（在 DpParserPlugin 的 update 里调用）
     */
    fun applyProduct(
        productBean: ProductBean?,
        dps: Map<String, Any>,
        displayMsgs: Map<String, String>?,
        productStandardConfig: ProductStandardConfig?
    ) {
        // If either the shortcut or the schema info is missing, this returns before touching any
        // state, so the previous lists and switch are kept.
        val shortcut = productBean?.shortcut ?: return
        val schemaInfo = productBean?.schemaInfo ?: return

        // 1. 构建开关 DP
        switchDpItem = buildSwitch(
            shortCutBean = shortcut,
            schemaMap = schemaInfo.schemaMap,
            dps = dps
        )

        // 2. 构建全集合 DpItem 列表
        allList.clear()
        // Adds one raw item per schema entry, in schema-map order, including codes with no current
        // value, whose value is then null.
        allList.addAll(schemaInfo.schemaMap.map { (code, schema) ->
            RawDpItem(
                code = code,
                value = dps[code],
                schema = schema,
                functionSchemaBean = productStandardConfig?.findFunctionSchema(code)
            )
        })

        // 3. 构建展示 DP 列表
        val schemaExtList = JSON.parseArray(schemaInfo.schemaExt, SchemaExt::class.java)
        // Keys are ids converted to strings so they match the string DP ids used in schemaMap and
        // targetDps; this is null when the ext JSON parses to null.
        val extMap = schemaExtList?.associateBy { it.id.toString() }

        displayList.clear()
        displayList.addAll(buildDpItems(
            schemaList = schemaInfo.schemaMap,
            extMap = extMap,
            dps = dps,
            localDisplayMsg = shortcut.getDisplayMsgs(),
            targetDps = shortcut.getDisplayDps(),
            displayMsgs = displayMsgs,
            productStandardConfig = productStandardConfig
        ))

        // 4. 构建可操作 DP 列表
        operableList.clear()
        operableList.addAll(buildDpItems(
            schemaList = schemaInfo.schemaMap,
            extMap = extMap,
            dps = dps,
            localDisplayMsg = shortcut.getDisplayMsgs(),
            targetDps = shortcut.getQuickOpDps(),
            displayMsgs = displayMsgs,
            productStandardConfig = productStandardConfig
        ))
    }

    /**
     * Returns the first function schema whose relation map contains the DP id as an integer; a
     * non-numeric code makes toInt throw, and that yields null, as does a missing function schema
     * list.
     */
    fun ProductStandardConfig.findFunctionSchema(code: String): ProductStandardConfig.FunctionSchemaBean? {
        return try {
            this.functionSchemaList?.find {
                it.relationDpIdMaps?.containsValue(code.toInt()) ?: false
            }
        } catch (e: Exception) {
            null
        }
    }

    fun buildSwitch(
        shortCutBean: ShortCutBean,
        schemaMap: Map<String, SchemaBean>,
        dps: Map<String, Any>
    ): DpCommand? {
        // Prefers the multi-id switch list and falls back to the single switch id only when it is
        // positive, so 1 gives ["1"]; otherwise there are no ids and the result is null.
        val switchDpIds = when {
            shortCutBean.getSwitchDps()?.isNotEmpty() == true ->
                shortCutBean.getSwitchDps().map { it.toString() }
            shortCutBean.getSwitchDp() > 0 ->
                listOf(shortCutBean.getSwitchDp().toString())
            else -> emptyList()
        }

        val switchDps = dps.filterKeys { it in switchDpIds }
        val switchSchemas = schemaMap.filterKeys { it in switchDpIds }

        // The switch counts as writable if at least one selected schema has mode "wr"; any other
        // mode makes it read-only.
        val isWriteable = switchSchemas.values.any { it.mode == "wr" }

        // A switch is built only when the device currently reports a value for at least one switch
        // id, and it receives just those filtered values.
        return if (switchDps.isNotEmpty()) {
            if (isWriteable) {
                SwitchDpCommand(this, switchDps)
            } else {
                ReadOnlyShortcutSwitch(switchDps)
            }
        } else null
    }

    fun buildDpItems(
        schemaList: Map<String, SchemaBean>,
        extMap: Map<String, SchemaExt>?,
        dps: Map<String, Any>,
        localDisplayMsg: Map<String, String>,
        targetDps: List<String>?,
        displayMsgs: Map<String, String>?,
        productStandardConfig: ProductStandardConfig?
    ): List<DpBase<Any>> {
        // A null or empty target list returns an empty list, which leaves the display or operable
        // list empty after applyProduct.
        if (targetDps.isNullOrEmpty()) return emptyList()

        @Suppress("UNCHECKED_CAST")
        return targetDps.mapNotNull { dpId ->
            val schema = schemaList[dpId] ?: return@mapNotNull null
            // DPs with no schema or no current value are skipped, so the result keeps the
            // targetDps order minus the skipped ids.
            val value = dps[dpId] ?: return@mapNotNull null

            // 取展示文本
            val key = "quickop_dp_${schema.code}".lowercase()
            // Server names are used whenever their map contains the key, even when the text is
            // empty; only a missing key falls through to the local map. Empty or missing text ends
            // up as the key itself.
            val displayMsg = when {
                displayMsgs != null && displayMsgs.containsKey(key) -> displayMsgs[key]
                else -> localDisplayMsg[key]
            }?.takeIf { it.isNotEmpty() } ?: key

            // Falls back to "plain" when there is no ext entry or it has no input type.
            val inputType = extMap?.get(dpId)?.inputType ?: "plain"
            val functionSchema = productStandardConfig?.findFunctionSchema(dpId)

            try {
                // Each schema type needs a matching runtime value type; a mismatch or an unknown
                // schema type drops the DP. For "value" only Int is accepted, so a Long value is
                // dropped.
                when (schema.schemaType) {
                    "string" -> {
                        if (value is String) {
                            // The function schema's standard code takes precedence over the
                            // schema's own code when deciding whether this is colour data.
                            val standardCode = functionSchema?.standardCode ?: schema.code
                            if (standardCode == "colour_data" || standardCode == "colour_data_v2") {
                                // Both colour codes produce a LightDp, with the flag true only for
                                // colour_data_v2; if there is no function schema, the non-null
                                // assertion throws, the catch below handles it, and the DP is
                                // dropped.
                                LightDp(dpId, value, displayMsg, inputType, schema, functionSchema!!, standardCode == "colour_data_v2")
                            } else {
                                StringDpItem(dpId, value, displayMsg, inputType, schema, functionSchema)
                            }
                        } else null
                    }
                    "bool" -> if (value is Boolean) BoolDp(dpId, value, displayMsg, inputType, schema, functionSchema, localDisplayMsg) else null
                    "enum" -> if (value is String) EnumDpItem(dpId, value, displayMsg, inputType, schema, functionSchema, localDisplayMsg) else null
                    "value" -> if (value is Int) NumericDp(dpId, value, displayMsg, inputType, schema, functionSchema, localDisplayMsg) else null
                    else -> null
                }
            } catch (e: Throwable) {
                // A failing constructor is printed and only that DP is dropped, rather than the
                // whole list.
                e.printStackTrace()
                null
            }
        } as List<DpBase<Any>>
    }

    /**
     * Before any applyProduct call, these getters return empty lists.
     */
    override fun getAllDp(): List<IDpParser<Any>> = Collections.unmodifiableList(allDps.value)
    override fun getDisplayDp(): List<IDpParser<Any>> = Collections.unmodifiableList(displayDps.value)
    override fun getOperableDp(): List<IDpParser<Any>> = Collections.unmodifiableList(operableDps.value)
    override fun getSwitchDp(): ISwitch? = switchDpItem

}
