/*
 * Fetches the device-category tree for the device-type list in three levels, plus guide info, by
 * delegating every call to ThingActivatorCoreKit.getCommonBizOpt(). The getters return the kit's
 * stored data synchronously, in a "cache" family and a "memory cache" family. Each request method
 * instead registers an anonymous callback and reports later through resultSuccess or resultError
 * inherited from BaseModel, tagged with one of the MSG_ codes below. The class has no fields of
 * its own; ctx and handler go straight to BaseModel.
 */
package com.calverex.smart.activator.device.list.contract.model

import android.content.Context

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class NDeviceTypeModel(
    ctx: Context,
    handler: SafeHandler
) : BaseModel(ctx, handler), INDeviceTypeModel {

    companion object {
       /**
        * Every failure path in this class uses this one code, including the guide query and a null
        * payload, so the receiver cannot tell from the code alone which request failed.
        */
       const val MSG_QUERY_CATEGORY_FAIL = 1011111 //查询设备种类
       const val MSG_QUERY_LEVEL_1_CATEGORY_SUCC = 1021111 //查询1级设备种类
       const val MSG_QUERY_LEVEL_2_CATEGORY_SUCC = 1041111 //查询2级设备种类
       const val MSG_QUERY_LEVEL_3_DETAIL_SUCC = 1061111  //查询3级配网详情
       const val MSG_JUDEGE_SHOW_GUIDE_SUCC = 1081111  //判断是否展示配网引导页

        /**
         * Sent as the error code, paired with the message "data is null", when a level request
         * succeeds but hands back a null payload.
         */
        private const val WHAT_API_DATA_NULL = "data_empty"
    }


    override fun onDestroy() {

    }

    /**
     * Delegates entirely to the kit, since this class keeps no cache of its own to clear.
     */
    override fun cleanMemoryCache() {
        ThingActivatorCoreKit.getCommonBizOpt().cleanMemoryCache()
    }

    /**
     * The getters below pass the kit's value through unchanged, null included; the request methods
     * further down are the asynchronous path.
     */
    override fun getCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().cacheCableGatewayData
    }

    override fun getCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>? {
        return ThingActivatorCoreKit.getCommonBizOpt().getCacheSecondData(level1Code, type)
    }

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
       return ThingActivatorCoreKit.getCommonBizOpt().getCacheThirdDetailData(bizType, bizValue)
    }

    override fun getCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().cacheWifiGatewayData
    }

    override fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().memoryCacheCableGatewayData
    }

    override fun getMemoryCacheCategoryLevel2Data(
        level1Code: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        return ThingActivatorCoreKit.getCommonBizOpt().getMemoryCacheSecondData(level1Code, type)
    }

    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
       return ThingActivatorCoreKit.getCommonBizOpt().getMemoryCacheThirdDetailData(bizType, bizValue)
    }

    override fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().memoryCacheWifiGatewayData
    }

    /**
     * Asks the kit for guide info with argument 1 and reports MSG_JUDEGE_SHOW_GUIDE_SUCC only when
     * the bean lists at least one lead entry. A null bean or an empty activatorLeadList produces
     * no callback at all, so silence is the only signal that no guide applies.
     */
    override fun judgeConfigGuideSecond() {
        ThingActivatorCoreKit.getCommonBizOpt().getGuideInfo(
            1,
            object : Business.ResultListener<ThingGuideInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ThingGuideInfoBean?,
                apiName: String?
            ) {
                L.e("judgeConfigGuideSecond", "query guide info error" + bizResponse?.errorCode)
                resultError(MSG_QUERY_CATEGORY_FAIL, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ThingGuideInfoBean?,
                    apiName: String?
                ) {
                    bizResult?.let {
                        // For example, two entries give size 2 > 0, and the whole bean is
                        // reported; zero entries fall through and nothing is sent.
                        if (it.activatorLeadList.size > 0) {
                            resultSuccess(MSG_JUDEGE_SHOW_GUIDE_SUCC, it)
                        }
                    }
                }
            }
        )

    }

    /**
     * Requests the top-level categories. A non-null list is reported as success even when it is
     * empty; only a null list is turned into an error with WHAT_API_DATA_NULL.
     */
    override fun requestCategoryLevel1Data() {
        ThingActivatorCoreKit.getCommonBizOpt().getDeviceLevelFirstData(object :
            IResultResponse<List<CategoryLevelOneBean>> {

            override fun onError(errorMessage: String?, errorCode: String?) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: List<CategoryLevelOneBean>?) {
                result?.let {
                    resultSuccess(MSG_QUERY_LEVEL_1_CATEGORY_SUCC, it)
                } ?: let {
                    resultError(
                        MSG_QUERY_CATEGORY_FAIL,
                        WHAT_API_DATA_NULL,
                        "data is null"
                    )
                }

            }
        })
    }

    /**
     * Follows the same flow as level one, with level1Code and type forwarded to the kit unchanged;
     * an empty list still counts as success.
     */
    override fun requestCategoryLevel2Data(level1Code: String, type: Int) {
        ThingActivatorCoreKit.getCommonBizOpt().getDeviceLevelSecondData(level1Code, type, object :
            IResultResponse<List<CategoryLevelTwoBean>> {
            override fun onError(errorMessage: String?, errorCode: String?) {
                resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
            }

            override fun onSuccess(result: List<CategoryLevelTwoBean>?) {
                result?.let {
                    resultSuccess(MSG_QUERY_LEVEL_2_CATEGORY_SUCC, it)
                } ?: let {
                    resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                }

            }
        })
    }

    /**
     * Fetches detail for bizType and bizValue but does not report the fetched bean itself. It
     * copies display, isEnableLead and linkModes onto the caller's levelThirdBean, mutating it in
     * place, and reports that same instance, so any other field of the fetched result is dropped.
     */
    override fun requestCategoryLevel3DataDetail(
        levelThirdBean: CategoryLevelThirdBean,
        bizType: Int,
        bizValue: String
    ) {
        ThingActivatorCoreKit.getCommonBizOpt().getDeviceLevelThirdDetailData(
            bizType,
            bizValue,
            object : IResultResponse<CategoryLevelThirdBean?> {

                override fun onError(errorMessage: String?, errorCode: String?) {
                    resultError(MSG_QUERY_CATEGORY_FAIL, errorCode, errorMessage)
                }

                override fun onSuccess(result: CategoryLevelThirdBean?) {
                    result?.let {
                        // The copies happen before resultSuccess, so the receiver sees the updated
                        // fields on the bean it passed in.
                        levelThirdBean.display = it.display
                        levelThirdBean.isEnableLead = it.isEnableLead
                        levelThirdBean.linkModes = it.linkModes
                        resultSuccess(MSG_QUERY_LEVEL_3_DETAIL_SUCC, levelThirdBean)
                    } ?: let {
                        resultError(MSG_QUERY_CATEGORY_FAIL, WHAT_API_DATA_NULL, "data is null")
                    }
                }

            })
    }


}
