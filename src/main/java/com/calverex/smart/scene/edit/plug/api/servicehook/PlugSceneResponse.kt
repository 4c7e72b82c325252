package com.calverex.smart.scene.edit.plug.api.servicehook

/**
 * What a plug-in hook answers for a request: it took the request, or left it to the module's own
 * handling.
 */
enum class PlugSceneResponse {
    PROCESSED,
    UNPROCESSED
}
