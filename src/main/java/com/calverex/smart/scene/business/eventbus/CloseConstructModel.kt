package com.calverex.smart.scene.business.eventbus

/**
 * Posted on the event bus when the construct guide must close.
 */
class CloseConstructModel

interface IcloseConstructEvent {
    fun onEvent(model: CloseConstructModel)
}
