package com.calverex.smart.scene.home.sort

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SceneSortViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadNormalAutomationListUseCaseFromRemote: LoadNormalAutomationListUseCaseFromRemote,
    private val sortSceneListUseCase: SortSceneListUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    internal val deleteSceneUseCase: DeleteSceneUseCase,
    private val deleteBatchSceneUseCase: DeleteBatchSceneUseCase,
    internal val modifyRoomsBatchSceneUseCase: ModifyRoomsBatchSceneUseCase
) : ViewModel() {
    /** Whether the list was changed here, so the home list must refresh. */
    var listChanged = false

    internal val _normalList = MutableStateFlow<List<NormalScene>>(emptyList())
    val normalList: StateFlow<List<NormalScene>> = _normalList

    internal val _modifyRoomResult = MutableStateFlow<Result<Boolean>?>(null)
    val modifyRoomResult: StateFlow<Result<Boolean>?> = _modifyRoomResult

    internal val _batchDeleteResult = MutableStateFlow<Result<Boolean>?>(null)
    val batchDeleteResult: StateFlow<Result<Boolean>?> = _batchDeleteResult

    /** The ticked scenes: id and name. */
    val chooseList = mutableListOf<Pair<String, String>>()

    internal val _chooseSize = MutableStateFlow(0)
    val chooseSize: StateFlow<Int> = _chooseSize

    internal val _normalSceneChooseItemList = MutableStateFlow<List<NormalSceneChooseItem>>(emptyList())
    val normalSceneChooseItemList: StateFlow<List<NormalSceneChooseItem>> = _normalSceneChooseItemList

    internal val _deleteResult = MutableStateFlow<Result<Boolean>?>(null)
    val deleteResult: StateFlow<Result<Boolean>?> = _deleteResult
}
