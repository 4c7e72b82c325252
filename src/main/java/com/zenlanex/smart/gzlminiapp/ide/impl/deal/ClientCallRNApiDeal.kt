/*
 * Turns an IDE request into a bridge call to an RN plugin method and sends the result back. The
 * raw params are split into plugin, methodName, extra and callbacks. The typed argument map under
 * "params" is flattened into a positional list by convertParamsToArray, which runs each entry
 * through convertValue. The bridge result is then returned to the client through JsonRPC2 under
 * the request id.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

class ClientCallRNApiDeal : IDeal {
    override fun deal(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        // This guard checks the service-wide environment, but the call below uses the environment
        // passed in. When only the passed one is null, the result is null and that null is still
        // sent.
        if (IDEMessageService.instance.environment == null) {
            GZLLog.error(
                IDEConstants.ideTag,
                "call ClientCallRNApiDeal.dealMessage() fail. error: environment is null"
            )
            return
        }

        val params = socketRequest.params
        GZLLog.debug(
            IDEConstants.ideTag,
            "call ClientCallRNApiDeal.dealMessage() requestParams => " + JSON.toJSONString(params)
        )
        if (params != null) {
            val pluginName = params.get("plugin")
            val methodName = params.get("methodName")
            var callbacks: JSONObject? = null
            val callbacksObj = params.get("callbacks")
            // Callbacks are kept only when they are a JSON object; any other value leaves them
            // null.
            if (callbacksObj is JSONObject) callbacks = callbacksObj
            val extParams = params.get("extra")
            // A missing "params" is taken as empty; any other value that is not a JSONObject
            // makes this cast throw and nothing here catches it.
            val convertParams: JSONObject = (params.get("params") ?: JSONObject()) as JSONObject
            val list = convertParamsToArray(convertParams)
            val rnRequestParams = JSONObject()
            rnRequestParams.put("plugin", pluginName)
            rnRequestParams.put("methodName", methodName)
            rnRequestParams.put("extra", extParams)

            val result = if (environment != null) {
                environment.jsBridgeApi?.callRNApi(
                    rnRequestParams,
                    callbacks,
                    list,
                )
            } else {
                null
            }
            GZLLog.error(IDEConstants.ideTag, "result => $result")

            // The result goes in the second argument with null as the first, keyed by the request
            // id.
            JsonRPC2.sendError(null, result, socketRequest.id)
        }
    }

    // {
    //     "param1": {
    //         "type": "string",
    //         "value": "key"
    //     }
    // }
    private fun convertParamsToArray(params: JSONObject): JSONArray {
        // Entries that are not JSON objects are dropped, so the list can be shorter than the map.
        // With the shape above, {"param1": {"type": "string", "value": "key"}} yields ["key"].
        val list = JSONArray(params.size)
        for ((_, param) in params) {
            if (param is JSONObject) {
                val paramType = param["type"]
                val paramValue = param["value"]
                // The type is formatted into a string, so a missing type becomes "null" and falls
                // to the else branch, giving null.
                val value = convertValue("$paramType", paramValue)
                list.add(value)
            }
        }
        return list
    }

    /**
     * Converts one declared value by its type name. A null value gives null for every type, and
     * unknown types also give null. A function value of 7 becomes "function_id_7".
     */
    private fun convertValue(type: String, value: Any?): Any? {
        if (value == null) {
            return null
        }
        return when (type) {
            "string" -> {
                value.toString()
            }

            "number" -> {
                when (value) {
                    is Int -> value
                    is Long -> value
                    is Short -> value
                    is Float -> value
                    is Double -> value
                    is Number -> value
                    else -> value as Byte
                }
            }

            "bool", "boolean" -> {
                // Only real booleans pass; a string such as "true" becomes null.
                if (value is Boolean) {
                    value
                } else {
                    null
                }
            }

            "object" -> {
                // The early return leaves convertValue at once. Other values are round-tripped
                // through a JSON string into a JSONObject.
                if (value is JSONObject || value is JSONArray) {
                    return value
                }
                JSON.parseObject(JSON.toJSONString(value))
            }

            "array" -> {
                if (value is JSONArray) {
                    return value
                }
                JSON.parseArray(JSON.toJSONString(value))
            }

            "function" -> {
                "function_id_$value"
            }

            else -> {
                null
            }
        }
    }
}
