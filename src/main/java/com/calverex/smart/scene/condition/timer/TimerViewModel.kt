package com.calverex.smart.scene.condition.timer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A timer condition being edited: the time of day ("HH:mm") and the repeat days.
 */
data class TimerExpression(val time: String? = null, val loops: String? = null)

@HiltViewModel
class TimerViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _timerExpression = MutableStateFlow(TimerExpression(loops = TimerType.MODE_REPEAT_ONCE.type))
    val timerExpression: StateFlow<TimerExpression> = _timerExpression

    val loops: String?
        get() = _timerExpression.value.loops

    /** Shows the timer condition at [index] of the edited scene, if there is one. */
    fun loadTimerCondition(index: Int?) {
        viewModelScope.launch {
            val condition = index?.let { loadEditSceneUseCase(Unit).first().data?.conditions?.getOrNull(it) }
                ?: return@launch
            val expr = condition.expr?.firstOrNull() as? Map<*, *> ?: return@launch
            _timerExpression.value = TimerExpression(expr[KEY_TIME] as? String, expr[KEY_LOOPS] as? String)
        }
    }

    fun updateTime(time: String? = null, loops: String? = null) {
        val current = _timerExpression.value
        _timerExpression.value = current.copy(time = time ?: current.time, loops = loops ?: current.loops)
    }

    /**
     * Puts the timer into the edited scene at [index], or appends it when there is none; a time
     * not changed on the picker is the time it shows, now.
     */
    fun saveTimerCondition(name: String, index: Int?) {
        val expression = _timerExpression.value
        val time = expression.time ?: SimpleDateFormat("HH:mm", Locale.US).format(Date())
        val condition = SceneCondition().apply {
            entityType = ENTITY_TYPE_TIMER
            entityId = "timer"
            entityName = name
            exprDisplay = time
            expr = listOf(
                mapOf(
                    KEY_TIME to time,
                    KEY_LOOPS to (expression.loops ?: TimerType.MODE_REPEAT_ONCE.type),
                    KEY_TIME_ZONE to TimeZone.getDefault().id
                )
            )
        }
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(listOf(condition), index?.takeIf { it >= 0 }))
        }
    }

    companion object {
        const val ENTITY_TYPE_TIMER = 6
        private const val KEY_TIME = "time"
        private const val KEY_LOOPS = "loops"
        private const val KEY_TIME_ZONE = "timeZoneId"
    }
}
