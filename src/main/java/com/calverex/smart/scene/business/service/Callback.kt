package com.calverex.smart.scene.business.service

/** The answer of a scene page opened for an RN panel. */
interface Callback {
    fun success(vararg responses: Any)

    fun failure(vararg responses: Any)
}
