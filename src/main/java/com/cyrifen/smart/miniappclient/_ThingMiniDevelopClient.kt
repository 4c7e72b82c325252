/*
 * Declares an IThingMiniDevelopClient implementation with a private constructor and an empty
 * companion object.
 */
package com.cyrifen.smart.miniappclient

import com.cyrifen.smart.miniappclient.api.IThingMiniDevelopClient

class _ThingMiniDevelopClient private constructor() : IThingMiniDevelopClient {

    companion object
}
