package com.calverex.smart.scene.action.delay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.getDelayTime
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The delay being edited as hours, minutes and seconds; saving puts it into the edited scene.
 */
@HiltViewModel
class DelayViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase
) : ViewModel() {

    private val _delayData = MutableStateFlow(Triple(0, 0, 0))
    val delayData: StateFlow<Triple<Int, Int, Int>> = _delayData

    /** Shows the delay action at [index] of the edited scene, if there is one. */
    fun loadDelayData(index: Int) {
        viewModelScope.launch {
            loadEditSceneUseCase(Unit).first().data?.actions?.getOrNull(index)?.let { updateDelayData(it) }
        }
    }

    fun updateDelayData(action: SceneAction) {
        val seconds = action.getDelayTime()
        _delayData.value = Triple(seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /** Replaces the action at [index] of the edited scene, or appends it when there is none. */
    fun saveDelayAction(action: SceneAction, index: Int) {
        viewModelScope.launch {
            updateEditActionUseCase(Pair(listOf(action), index.takeIf { it >= 0 }))
        }
    }
}
