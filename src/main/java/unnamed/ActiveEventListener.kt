/*
 * Single-method callback receiving ActivatorRequest events, so callers can pass a lambda.
 */
package unnamed

fun interface ActiveEventListener {

    fun onEvent(event: ActivatorRequest)
}
