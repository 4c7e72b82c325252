package com.calverex.smart.scene.pedestal.repo.api

import kotlinx.coroutines.flow.StateFlow

interface ScenePedestalRepository<S>

/**
 * Holds the scene being edited: its conditions [C], actions [A] and the scene [S] itself.
 */
interface EditScenePedestalRepository<C, A, S> {

    val editScene: StateFlow<S?>

    fun setEditScene(scene: S?)

    /** Puts [actions] at [index] of the edited scene's actions, or appends them when null. */
    fun updateActions(actions: List<A>, index: Int?)

    /** Puts [conditions] at [index] of the edited scene's conditions, or appends them when null. */
    fun updateConditions(conditions: List<C>, index: Int?)
}
