package com.calverex.smart.activator.core.kit.inter

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.bean.GatewayBriefBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.bean.ProductInfoBean
import com.calverex.smart.activator.core.kit.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business

/**
 * Category catalogue, guide, token and gateway queries of the activation kit.
 */
interface IThingActivatirCommonBiz {
    fun autoBindSubDevice2Gateway(gwId: String, subDeviceIds: List<String>, listener: Business.ResultListener<Boolean>?)

    fun cleanMemoryCache()

    fun getCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?

    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?

    fun getCacheFirstData(): List<CategoryLevelOneBean>?

    fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>?

    fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>?

    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun getCommonServiceUrl(listener: Business.ResultListener<String>)

    fun getDeafultDeviceListData(callback: IResultResponse<CategoryResultBean>)

    fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>)

    fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>)

    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>)

    fun getGatewayProperty(gatewayIds: List<String>, listener: Business.ResultListener<List<GatewayPropertyBean>>)

    fun getGuideInfo(type: Int, callback: Business.ResultListener<ThingGuideInfoBean>)

    fun getGuideInfoByGwId(gwId: String, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    fun getGuideInfoByPid(pid: String, callback: Business.ResultListener<ThingPidGuideInfoBean>)

    fun getManualBindMiniProgramPath(listener: Business.ResultListener<String>)

    fun getMiniProgramPathByPid(productId: String, callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>)

    fun getProductInfo(productId: String?, uuid: String?, mac: String?, listener: Business.ResultListener<ProductInfoBean>)

    fun getSecurityConfig(callBack: IResultResponse<String?>)

    fun getTokenByRelation(spaceId: Long, callBack: IResultResponse<String?>)

    fun getTokenByRelation(spaceId: Long, pid: String, callBack: IResultResponse<String?>)

    fun parseQrCode(info: String, listener: Business.ResultListener<ScanActionBean>)

    fun queryGatewayOfSubDevice(subMac: String, listener: Business.ResultListener<GatewayBriefBean>)

    fun requestCategoryLevelThirdBean(gwId: String?, pId: String?, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    fun requestGatewayConfigureInfoData(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean)

    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean)

    fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean>?

    fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>)
}
