package com.calverex.smart.scene.edit.plug.api.rn

/** The answer of a scene page that a plug-in opened for an RN panel. */
interface Callback {
    fun success(vararg responses: Any)

    fun failure(vararg responses: Any)
}
