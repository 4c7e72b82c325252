package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * Adds nothing to BaseActivatorRequest; it only passes the builder through.
 */
class ActivatorRequest(builder: ThingDeviceActiveBuilder) : BaseActivatorRequest(
    builder
)
