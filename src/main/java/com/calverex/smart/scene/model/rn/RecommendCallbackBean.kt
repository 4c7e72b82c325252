package com.calverex.smart.scene.model.rn

/**
 * The result a native scene screen hands back to the RN page that opened it: whether it
 * succeeded, what was done ([type]) and its data.
 */
class RecommendCallbackBean {
    var status: Boolean = false
    var type: Int = 0
    var data: Any? = null
}
