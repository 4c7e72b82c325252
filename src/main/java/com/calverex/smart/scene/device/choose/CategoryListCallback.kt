/*
 * Adapts the device-category response callback to a suspended coroutine. A successful result and a
 * cached fallback both go through the same steps. The categories are stored on the view model as
 * the first-level list, then mapped to choose items and returned through the continuation. The
 * caller is resumed with an exception only when the request fails and nothing is cached for the
 * current relation id.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.device.CategoryChooseItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The device category list
 */
class CategoryListCallback(
    private val wholeHouseService: AbsWholeHouseService,
    private val continuation: Continuation<List<CategoryChooseItem>>,
    private val viewModel: DeviceChooseViewModel
) : IResponse<SearchConditionBean> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        L.e("EditScene", "getAllSearchConditions onError, code: $errorCode, msg: $errorMessage")
        // 请求失败时回退到缓存的分类列表
        val searchConditionBean = wholeHouseService.cacheRepo.getAllSearchConditions(RelationUtil.relationId)
        // The error message from the failed request is carried into the exception so the caller
        // can see why the fallback was needed.
        if (searchConditionBean == null) {
            continuation.resumeWithException(Exception("$errorMessage, and no cache!"))
        } else {
            L.i("EditScene", "use cached device category list, size: ${searchConditionBean.deviceCategoryConditions?.size}")
            // The view model keeps the raw category beans, while the caller receives mapped items,
            // so both must come from the same source.
            viewModel.firstLevelCategoryList =
                searchConditionBean.deviceCategoryConditions
            continuation.resume(
                searchConditionBean.deviceCategoryConditions?.map {
                    // Each item carries the category name and id, with the third argument set to
                    // false.
                    CategoryChooseItem(
                        it.categoryName,
                        it.categoryId,
                        false
                    )
                }.orEmpty()
            )
        }
    }

    override fun onSuccess(result: SearchConditionBean) {
        L.d(
            "EditScene",
            "getAllSearchConditions onSuccess, device category list size: " +
                    "${result.deviceCategoryConditions?.size}"
        )
        // A null category list leaves the view model field null and resumes the caller with an
        // empty list.
        viewModel.firstLevelCategoryList = result.deviceCategoryConditions
        continuation.resume(
            result.deviceCategoryConditions?.map {
                CategoryChooseItem(
                    it.categoryName,
                    it.categoryId,
                    false
                )
            }.orEmpty()
        )
    }

}
