/*
 * Builds a JSON command that sets every switch dp id to the parser's toggle value.
 */
package device.dp

import dp.parser.cache.DeviceDpParser
import org.json.JSONObject

class SwitchDpCommand(@JvmField val deviceDpParser: DeviceDpParser,
                      dpMap: Map<String, Any>) : DpCommand(-2, dpMap) {
    override fun getCommands(obj: Any): String {
        val jsonObj = JSONObject()
        // Read once, so all switch ids get the same value.
        val toggle = deviceDpParser.toggle()
        getSwitchDpIds().forEach {
            jsonObj.put(it, toggle)
        }
        return jsonObj.toString()
    }
}
