/*
 * Declares a class with a private constructor and an empty companion object.
 */
package com.cyrifen.smart.miniappclient

class ThingMiniAppClient private constructor() {

    companion object
}
