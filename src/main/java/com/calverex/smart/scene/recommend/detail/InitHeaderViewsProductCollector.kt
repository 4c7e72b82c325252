/*
 * Turns the product link lookup for the shop button into either a toast or an opened shop page. An
 * error result shows the disabled message. A success result is checked first for commodity status
 * and then for a usable path.
 */
package com.calverex.smart.scene.recommend.detail

import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.recommend.R

import kotlinx.coroutines.flow.FlowCollector

class InitHeaderViewsProductCollector(
    private val activity: RecommendDetailActivity,
) : FlowCollector<Result<ProductUrl?>?> {
    override suspend fun emit(value: Result<ProductUrl?>?) {
        if (value is Result.Error) {
            UIUtil.showToast(activity, activity.getString(R.string.thing_mall_disabled))
        } else if (value is Result.Success) {
            val productUrl = value.data?.path
            val status: Int? = value.data?.commodityStatus
            // Status 0 shows the no-product toast whatever the path is; a null or any other status
            // moves on to the path check.
            if (status == 0) {
                UIUtil.showToast(activity, activity.getString(R.string.scene_no_product))
            } else {
                // A null, empty or blank path gets the same disabled toast as an error result, so
                // only a non-blank path reaches launchShopping.
                if (productUrl.isNullOrBlank()) {
                    UIUtil.showToast(activity, activity.getString(R.string.thing_mall_disabled))

                } else {
                    activity.launchShopping(productUrl)
                }
            }

        } else if (value is Result.Loading) {

        }
    }

}
