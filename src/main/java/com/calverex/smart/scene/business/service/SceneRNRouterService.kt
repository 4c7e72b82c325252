package com.calverex.smart.scene.business.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction

/**
 * The RN scene editor's side of the scene routes: whether the editing started there, the actions
 * it holds, and the results handed back to it by key.
 */
abstract class SceneRNRouterService : MicroService() {
    abstract fun isRNEnter(): Boolean
    abstract fun getTempActionList(): List<SceneAction>?
    abstract fun callbackSuccess(key: String, result: String?)
    abstract fun callbackFailure(key: String)
}
