/*
 * Turns the public product lookup into either a toast or an opened shop page. The shop opens only
 * when the success data has a non-blank jump url and an access flag of true. Error results,
 * missing urls and denied access all show the same disabled message.
 */
package com.calverex.smart.scene.recommend.detail

import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.recommend.R

import kotlinx.coroutines.flow.FlowCollector

class InitHeaderViewsPublicProductCollector(
    private val activity: RecommendDetailActivity,
) : FlowCollector<Result<PublicProductUrl?>?> {
    override suspend fun emit(value: Result<PublicProductUrl?>?) {
        if (value is Result.Error) {
            UIUtil.showToast(activity, activity.getString(R.string.thing_mall_disabled))
        } else if (value is Result.Success) {
            val productUrl = value.data?.jumpUrl
            val isAccess = value.data?.isAccess

            if (productUrl.isNullOrBlank()) {
                UIUtil.showToast(activity, activity.getString(R.string.thing_mall_disabled))
            } else {
                // isAccess is a nullable Boolean, so a null flag goes down the same path as false
                // and shows the disabled toast.
                if (isAccess == true) {
                    activity.launchShopping(productUrl)
                } else {
                    UIUtil.showToast(activity, activity.getString(R.string.thing_mall_disabled))
                }

            }
        } else if (value is Result.Loading) {

        }
    }

}
