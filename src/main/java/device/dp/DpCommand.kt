package device.dp

import com.calverex.smart.dp.parser.api.ISwitch
import org.json.JSONObject

/** The card's switch over the data points in dpMap (id to current value); type tells switch kinds apart. */
open class DpCommand(val type: Int, val dpMap: Map<String, Any>) : ISwitch {

    override fun getSwitchDpIds(): List<String> = dpMap.keys.toList()

    /** Sets every switch data point to the given value. */
    override fun getCommands(obj: Any): String {
        val json = JSONObject()
        getSwitchDpIds().forEach { json.put(it, obj) }
        return json.toString()
    }
}
