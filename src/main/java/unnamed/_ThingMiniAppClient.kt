/*
 * Client that implements IThingMiniAppClient; its constructor is private, and its initializer
 * builds two reversed strings.
 */
package unnamed

import com.cyrifen.smart.miniappclient.api.IThingMiniAppClient

class _ThingMiniAppClient private constructor() : IThingMiniAppClient {
    init {
        val reversedFirst: String = StringBuffer("--tramSayut").reverse().toString()
        val reversedSecond: String = StringBuffer("//:tramSayut").reverse().toString()
    }

    companion object
}
