package com.calverex.smart.scene.model

/**
 * A scene template the service recommends; it is an automation when it has conditions.
 */
open class RecommendScene : NormalScene() {
    /** The header's background picture. */
    var background: String? = null
    /** The line under the name. */
    var recomDescription: String? = null
    /** How many use it, as shown. */
    var hotCount: String? = null
}
