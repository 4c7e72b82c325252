/*
 * Keeps a registry of custom interceptors for each activation mode. Callers register a pair of
 * before and after interceptors, and internal code builds an ActivatorInterceptorChain from that
 * pair when asked.
 */
package unnamed

import androidx.annotation.Keep
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge

@Keep
object ThingActivateConfigExt {

    private val chainMap = mutableMapOf<ThingDeviceActiveModeEnum, Pair<ActiveInterceptor?, ActiveInterceptor?>>()

    /**
     * for internal
     */
    internal fun getActiveUseCase(activeModeEnum: ThingDeviceActiveModeEnum): ActivatorInterceptorChain? {

        // Returns null when no pair is registered for the mode; otherwise
        // ActivatorInterceptorChain.create is called on every request.
        return chainMap[activeModeEnum]?.let {
            return ActivatorInterceptorChain.create(activeModeEnum, it.first, it.second)
        }

    }

    /**
     * @param activeModeEnum active model
     * @param beforeInterceptor custom interceptor before active interceptor
     * @param afterInterceptor custom interceptor after active interceptor
     */
    fun registerChain(activeModeEnum: ThingDeviceActiveModeEnum, beforeInterceptor: ActiveInterceptor?, afterInterceptor: ActiveInterceptor?) {
        // A pair with both sides null is rejected and logged, and any earlier registration stays
        // in place.
        if (null == beforeInterceptor && null == afterInterceptor) {
            loge("beforeInterceptor and afterInterceptor both null！")
            return
        }
        // Registering again for the same mode replaces the previous pair.
        chainMap[activeModeEnum] = Pair(beforeInterceptor, afterInterceptor)
    }

    fun unRegisterChain(activeModeEnum: ThingDeviceActiveModeEnum) {
        chainMap.remove(activeModeEnum)
    }
}
