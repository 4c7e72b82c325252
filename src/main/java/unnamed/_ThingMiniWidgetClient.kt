/*
 * Widget client that implements IThingMiniWidgetClient; its constructor is private.
 */
package unnamed

import com.cyrifen.smart.miniappclient.api.IThingMiniWidgetClient

class _ThingMiniWidgetClient private constructor() : IThingMiniWidgetClient {
    companion object
}
