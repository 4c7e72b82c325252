/*
 * Handles the result of the not-interested request. On success it shows a success toast. When the
 * screen was opened from the home_device source, it also removes the recommendation from device
 * data and returns its id. It then sets result code 1, finishes the activity, and sends the same
 * status-true, type-2 callback to each router service that is present. On error it shows the
 * exception message, if there is one.
 */
package com.calverex.smart.scene.recommend.detail

import android.content.Intent

import com.alibaba.fastjson.JSON
import com.calverex.smart.device.list.api.bean.DeleteRecommendScene
import com.calverex.smart.device.list.api.bean.DeviceSceneRecommendBean
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.RecommendCallbackBean
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

import kotlinx.coroutines.flow.FlowCollector

class InitHeaderViewsResultCollector(
    private val activity: RecommendDetailActivity
) : FlowCollector<Result<Any?>?> {
    override suspend fun emit(value: Result<Any?>?) {
        if (value is Result.Success) {
            val toastText: String =
                activity.getString(R.string.thing_scene_recom_not_interest_toast)
            UIUtil.showToast(activity, toastText, ThingCommonToastStyleEnum.SUCCESS)
            // The literal is on the left, so a missing extra (null) simply compares false and
            // takes the plain setResult branch.
            if ("home_device" == activity.getIntent()
                    .getStringExtra("extra_recommend_source")
            ) {
                // Either the service or its data api may be null; if either is missing, the
                // device-data update is skipped, but the result intent below is still set.
                val deviceDataService = DeviceUtil.deviceDataService
                if (deviceDataService != null) {
                    val dataApi = deviceDataService.getDataApi()
                    if (dataApi != null) {
                        dataApi.updateMinorData(
                            DeviceSceneRecommendBean::class.java,
                            DeleteRecommendScene(
                                activity.getIntent().getStringExtra(
                                    "extra_recommend_string_id"
                                )
                            ), null
                        )
                    }
                }
                // The result intent carries the id read from the launching intent, which is null
                // when that extra was never passed.
                val intent = Intent()
                intent.putExtra(
                    "extra_recommend_string_id",
                    activity.getIntent().getStringExtra("extra_recommend_string_id")
                )
                activity.setResult(1, intent)
            } else {
                activity.setResult(1)
            }
            // The router callbacks below still run after finish, because finish only schedules the
            // activity to close.
            activity.finish()
            val rnRouterService: RNRouterService? = MicroServiceUtil.rnRouterService
            if (rnRouterService != null) {
                // Each service builds its own bean with identical fields. The bean is serialized
                // with fastjson and sent under the key_recommend_detail_router key.
                val bean: RecommendCallbackBean =
                    RecommendCallbackBean()

                bean.status = true
                bean.type = 2
                bean.data = null
                rnRouterService.callbackSuccess(
                    "key_recommend_detail_router",
                    JSON.toJSONString(
                        bean
                    )
                )
            }

            val sceneRnRouterService: SceneRNRouterService? =
                MicroServiceUtil.sceneRnRouterService
            if (sceneRnRouterService != null) {
                val bean: RecommendCallbackBean =
                    RecommendCallbackBean()

                bean.status = true
                bean.type = 2
                bean.data = null
                sceneRnRouterService.callbackSuccess(
                    "key_recommend_detail_router",
                    JSON.toJSONString(
                        bean
                    )
                )
            }
        } else if (value is Result.Error) {
            // An exception without a message shows no toast, so that error ends without feedback.
            value.exception.message?.let {
                UIUtil.showToast(activity, it)
            }
        }
    }
}
