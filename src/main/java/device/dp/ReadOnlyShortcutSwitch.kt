package device.dp

import org.json.JSONObject

/**
 * A switch whose data points report their state: a press turns them all off when any is on, else on.
 * (Write-only switches report nothing and toggle locally: SwitchDpCommand.)
 */
class ReadOnlyShortcutSwitch(dpMap: Map<String, Any>) : DpCommand(-1, dpMap) {
    override fun getCommands(obj: Any): String {
        val turnOn = dpMap.values.none { it == true }
        val json = JSONObject()
        getSwitchDpIds().forEach { json.put(it, turnOn) }
        return json.toString()
    }
}
