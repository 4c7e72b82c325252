/*
 * Keeps one action's log details in a state flow that starts empty. Each loadLogDetail call runs
 * the use case in viewModelScope and replaces the whole list.
 */
package com.calverex.smart.scene.record.exception

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ExceptionDetailViewModel @Inject constructor(
    private val sceneLogDetailUseCase: SceneLogDetailUseCase
) : ViewModel() {

    private val _logDetailList = MutableStateFlow<List<LogDetail>>(emptyList())
    val logDetailList: StateFlow<List<LogDetail>> = _logDetailList

    /**
     * Earlier loads are not cancelled, so when calls overlap, the one that finishes last sets the
     * list.
     */
    fun loadLogDetail(actionId: String) {
        viewModelScope.launch {
            // A failed or empty result clears the list
            _logDetailList.emit(sceneLogDetailUseCase(actionId).data ?: emptyList())
        }
    }
}
