package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the scene being edited in memory, with its conditions and actions.
 */
class DefaultEditScenePedestalRepository @Inject constructor() :
    EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {

    private val _editScene = MutableStateFlow<NormalScene?>(null)
    override val editScene: StateFlow<NormalScene?> = _editScene

    override fun setEditScene(scene: NormalScene?) {
        _editScene.value = scene
    }

    override fun updateActions(actions: List<SceneAction>, index: Int?) {
        val scene = _editScene.value?.let(::copyOf) ?: NormalScene()
        scene.actions = replaceAt(scene.actions, actions, index)
        publish(scene)
    }

    override fun updateConditions(conditions: List<SceneCondition>, index: Int?) {
        val scene = _editScene.value?.let(::copyOf) ?: NormalScene()
        scene.conditions = replaceAt(scene.conditions, conditions, index)
        publish(scene)
    }

    private fun <T> replaceAt(current: List<T>?, items: List<T>, index: Int?): MutableList<T> {
        val list = current?.toMutableList() ?: mutableListOf()
        if (index != null && index in list.indices) {
            list.removeAt(index)
            list.addAll(index, items)
        } else {
            list.addAll(items)
        }
        return list
    }

    /** [scene], a copy made for this change, as the new value: collectors of the edited scene see the change. */
    private fun publish(scene: NormalScene) {
        _editScene.value = scene
    }

    private fun copyOf(scene: NormalScene): NormalScene {
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(scene) } }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as NormalScene }
    }
}
