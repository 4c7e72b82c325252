package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * Holds the builder used for a device activation.
 */
abstract class BaseDeviceActive(val builder: ThingDeviceActiveBuilder)
