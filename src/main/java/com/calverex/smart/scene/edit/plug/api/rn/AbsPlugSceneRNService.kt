package com.calverex.smart.scene.edit.plug.api.rn

import com.calverex.smart.api.service.MicroService

/**
 * The scene module's RN entry: answers the editors that an RN scene panel opened.
 */
abstract class AbsPlugSceneRNService : MicroService(), IPlugSceneRNApi {
    abstract fun callbackSuccess(key: String, result: String?)
    abstract fun callbackFailure(key: String)
}
