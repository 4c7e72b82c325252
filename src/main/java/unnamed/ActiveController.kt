/*
 * Defines a controller contract: take an ActivatorRequest as callback, and stop.
 */
package unnamed

interface ActiveController {

    fun setCallback(holder: ActivatorRequest)

    fun stop()

}
