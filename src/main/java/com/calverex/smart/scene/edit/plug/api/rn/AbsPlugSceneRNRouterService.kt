package com.calverex.smart.scene.edit.plug.api.rn

import com.calverex.smart.api.service.MicroService

/**
 * Hands a scene editor's result back to the RN panel that opened it, under the router key the
 * panel waits on.
 */
abstract class AbsPlugSceneRNRouterService : MicroService(), IPlugSceneRNRouter {
    abstract fun callbackSuccess(key: String, result: String?)
    abstract fun callbackFailure(key: String)
}
