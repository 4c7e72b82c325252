package com.calverex.smart.scene.record.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SceneLogsViewModel @Inject constructor(
    private val sceneLogsIncludeLocalListUseCase: SceneLogsIncludeLocalListUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val sceneLogDetailListUseCase: SceneLogDetailListUseCase
) : ViewModel() {
    private val _logs = MutableStateFlow<List<LogStatus>>(emptyList())
    /** The current home's scene runs, newest first. */
    val logs: StateFlow<List<LogStatus>> = _logs

    private val _logSteps = MutableStateFlow<List<ExecuteLogDetail>>(emptyList())
    /** The steps of the run loaded by [loadLogDetail]. */
    val logSteps: StateFlow<List<ExecuteLogDetail>> = _logSteps

    fun loadLogs() {
        viewModelScope.launch {
            _logs.value = sceneLogsIncludeLocalListUseCase(RelationUtil.currentRelationId).data.orEmpty()
                .map { LogStatus(it, 0) }
        }
    }

    fun loadLogDetail(eventId: String) {
        viewModelScope.launch {
            _logSteps.value = sceneLogDetailListUseCase(Pair(RelationUtil.currentRelationId, eventId)).data.orEmpty()
        }
    }
}
