/*
 * Declares the device-type model contract: synchronous getters that return cached category data or
 * null, and request methods that return Unit. Because of that, request results must reach the
 * caller through another channel, such as the resultSuccess and resultError calls that
 * NDeviceTypeModel inherits.
 */
package com.calverex.smart.activator.device.list.contract.model.interfaces

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean

interface INDeviceTypeModel {

    fun cleanMemoryCache()

    fun getCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean?

    fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean?

    fun judgeConfigGuideSecond()

    fun requestCategoryLevel1Data()

    fun requestCategoryLevel2Data(level1Code: String, type: Int)

    /**
     * levelThirdBean is an input that NDeviceTypeModel updates in place with the fetched detail
     * before reporting it.
     */
    fun requestCategoryLevel3DataDetail(
        levelThirdBean: CategoryLevelThirdBean,
        bizType: Int,
        bizValue: String
    )
}
