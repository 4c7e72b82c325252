package com.calverex.smart.scene.edit.plug.api.rn

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.service.RNRouterService

/**
 * Hands a scene editor's result back to the RN panel that opened it, under the router key the
 * panel waits on.
 */
abstract class AbsPlugSceneRNRouterService : MicroService(), IPlugSceneRNRouter, RNRouterService {
    abstract override fun callbackSuccess(key: String, result: String?)
    abstract override fun callbackFailure(key: String)
}
