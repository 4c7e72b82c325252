/*
 * Handles one loaded scene result. It publishes the data as the scene detail and, once a name has
 * been generated, sends true to the auto-save channel.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onClosed

internal class LoadSceneDetailAction(
    private val viewModel: NormalSceneDetailViewModel
) {
    suspend operator fun invoke(
        it: Result<NormalScene>
    ) {
        L.i("EditScene", "loadEditSceneUseCase on collect, nameGenerated: ${viewModel._generateNameOnce.value}, it.data: ${JSON.toJSONString(it.data)}")
        // Emitting first puts the detail in place before any save is signalled; null data is
        // emitted as well.
        viewModel.get_sceneDetail().emit(it.data)
        if (viewModel._generateNameOnce.value) {
            if (!viewModel._sceneAutoSave.isClosedForSend) {
                try {
                    // A closed channel becomes an exception, either its close cause or a new one.
                    // The catch below logs it so it does not escape.
                    viewModel._sceneAutoSave.trySend(true)
                        .onClosed { e -> throw e ?: ClosedSendChannelException("Channel was closed normally") }
                        .isSuccess
                    L.d("EditScene", "_sceneAutoSave send true successful.")
                } catch (e: Exception) {
                    L.e("EditScene", e.message, e)
                }
            }
        }
    }

}
