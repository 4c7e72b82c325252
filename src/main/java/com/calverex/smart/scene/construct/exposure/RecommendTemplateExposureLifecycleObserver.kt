package com.calverex.smart.scene.construct.exposure

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Tracks whether the template list is being seen: while the screen is started and [isShown]
 * holds, or between [exposureTaskOnStart] and [exposureTaskOnStop].
 */
class RecommendTemplateExposureLifecycleObserver(
    private val recyclerView: RecyclerView,
    private val isShown: () -> Boolean
) : LifecycleEventObserver {
    var exposing = false
        private set

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> if (isShown()) exposureTaskOnStart()
            Lifecycle.Event.ON_STOP -> exposureTaskOnStop()
            else -> {}
        }
    }

    fun exposureTaskOnStart() {
        exposing = recyclerView.isAttachedToWindow
    }

    fun exposureTaskOnStop() {
        exposing = false
    }
}
