/*
 * Initial client that implements IThingMiniAPPInitialClient; its constructor is private.
 */
package unnamed

import com.cyrifen.smart.miniappclient.api.IThingMiniAPPInitialClient

class _ThingMiniAppInitialClient private constructor() : IThingMiniAPPInitialClient {
    companion object
}
