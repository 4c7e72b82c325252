/*
 * Fills the detail header from a recommend scene: background image, header color, title, subtitle
 * and hot text. It then tints the add button and reports a detail exposure with the activity's
 * source and service status. Finally, it reports a notification exposure for each sms or voice
 * action. A null scene changes nothing.
 */
package com.calverex.smart.scene.recommend.detail

import android.graphics.Color

import com.calverex.smart.scene.business.extensions.pushMap
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil

import kotlinx.coroutines.flow.FlowCollector

class InitHeaderViewsSceneCollector(
    private val activity: RecommendDetailActivity
) : FlowCollector<RecommendScene?> {
    override suspend fun emit(value: RecommendScene?) {
        value?.let { scene ->
            activity.binding.apply {
                // Each optional field is applied only when present, so a missing value leaves
                // whatever the view already shows.
                scene.background?.let { backGroud ->
                    ivRecommendBackground.setImageURI(backGroud)
                }

                scene.displayColor?.let { color ->
                    try {
                        // The stored color has no leading hash: "FF8800" is parsed as "#FF8800".
                        clDetailHead.setBackgroundColor(Color.parseColor("#$color"))
                    } catch (_: Exception) {
                        // an invalid color string leaves the header background unchanged
                    }
                }

                scene.name?.let { title ->
                    tvTitle.text = title
                }

                scene.recomDescription?.let { subtitle ->
                    tvSubtitle.text = subtitle
                }

                // Unlike the fields above, this text is always written, falling back to the hint
                // string when hotCount is null.
                tvHotLevel.text =
                    scene.hotCount ?: activity.getString(R.string.thing_scene_recommend_hot_hint)
            }

            // The raw display color is passed on, including when it is null or could not be parsed
            // above.
            activity.setBtnAddBackgroundColor(scene.displayColor)
            RecommendAnalysisUtil.exposeRecommendDetail(
                scene,
                activity.source,
                activity.viewModel.serviceStatus
            )

            // Only the executors smsSend and mobileVoiceSend are looked up in pushMap; actions
            // with any other or a null executor report nothing.
            scene.actions?.forEach { sceneAction ->
                sceneAction.actionExecutor?.let { actionStr ->
                    if (actionStr == "smsSend" || actionStr == "mobileVoiceSend") {
                        val pushType = pushMap[actionStr] as PushType
                        RecommendAnalysisUtil.exposeRecommendNotifyExpose(pushType)
                    }

                }

            }
        }
    }
}
