/*
 * Debug client that implements IThingMiniAppDebugClient; its constructor is private.
 */
package unnamed

import com.cyrifen.smart.miniappclient.api.IThingMiniAppDebugClient

class _ThingMiniAppDebugClient private constructor(): IThingMiniAppDebugClient {
    companion object
}
