package com.calverex.smart.scene.business.util

import com.calverex.smart.android.common.utils.L

/**
 * Usage events of the scene screens; written to the log.
 */
object AnalysisUtil {
    @JvmStatic
    fun eventMap(eventId: String, key: String, value: Any?) {
        L.i("SceneAnalysis", "$eventId $key=$value")
    }

    @JvmStatic
    fun eventMap(eventId: String, values: Map<String, Any?>) {
        L.i("SceneAnalysis", "$eventId $values")
    }
}
