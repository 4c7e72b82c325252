package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * Adds nothing to BaseDeviceActive; it only passes the builder through.
 */
class ActivatorRequest(builder: ThingDeviceActiveBuilder) : BaseDeviceActive(
    builder
)
