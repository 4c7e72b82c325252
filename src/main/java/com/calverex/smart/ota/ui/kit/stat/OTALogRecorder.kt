package com.calverex.smart.ota.ui.kit.stat

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/** Reports the upgrade page's events to the analytics service. */
class OTALogRecorder private constructor() {

    fun recordOtaEventV2(eventId: String, params: Map<String, Any> = emptyMap()) {
        MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
            ?.eventObjectMap(eventId, HashMap(params))
    }

    companion object {
        private val INSTANCE = OTALogRecorder()

        @JvmStatic
        fun getInstance(): OTALogRecorder = INSTANCE
    }
}
