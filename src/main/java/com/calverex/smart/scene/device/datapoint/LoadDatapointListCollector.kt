/*
 * Collects scene results and copies the panel binding, the all-devices panel type and the existing
 * actions from the NormalScene into the view model.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.flow.FlowCollector

class LoadDatapointListCollector(private val model: ActionDatapointListViewModel) :
    FlowCollector<Result<NormalScene>> {

    override suspend fun emit(value: Result<NormalScene>) {
        // Null data, as from a failed Result, leaves the model unchanged; null actions keep the
        // previous existSceneActionList.
        value.data?.run {
            model.isBoundForPanel = isBoundForPanel || isBoundForWiFiPanel
            model.isAllDevice = panelType == PanelType.ALL_DEVICES.ordinal
            actions?.let {
                model.existSceneActionList = it
            }
        }
    }
}
