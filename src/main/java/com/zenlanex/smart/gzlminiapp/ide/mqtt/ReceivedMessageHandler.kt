/*
 * Logs each received string, JSON-encoded, under the service's tag, and does nothing else with it.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

class ReceivedMessageHandler(private val service: MqttClientService) :
    Function1<String, Unit> {
    override fun invoke(data: String) {
        GZLLog.info(service.tag, "mqtt ===socketResponse==" + JSON.toJSONString(data))
    }
}
