package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.action.SceneAction

/**
 * Posted on the event bus when a light scenario library (a mini-app) returns the actions it built;
 * [type] 0 means the list shows the choice, any other value hands it on at once.
 */
class LightScenarioLibModel(val actionArray: List<SceneAction>?, val type: Int = 0)

interface ILightScenarioLibEvent {
    fun onEvent(model: LightScenarioLibModel)
}
