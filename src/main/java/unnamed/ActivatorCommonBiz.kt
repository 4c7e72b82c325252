/*
 * Exposes the IThingActivatirCommonBiz operations as one process-wide singleton that splits work
 * between two private collaborators: category and gateway-type lookups go to the
 * CategoryRepository in cache, and network queries go to the ActivatorBusiness in remoteService.
 * Most methods pass their arguments and listener through unchanged. The getDeviceLevel* methods
 * add a cache-first step: they answer at once from the repository when it holds data and fetch
 * through it otherwise. The security-config and token methods adapt core kit callbacks to
 * IResultResponse. Because the object is a singleton, every caller shares the same repository
 * state until cleanMemoryCache clears it.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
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
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingDataCallback

object ActivatorCommonBiz : IThingActivatirCommonBiz {

    /**
     * Single repository instance shared by every caller of this singleton; every cache read, write
     * and category fetch below goes through it, so cleanMemoryCache affects all of them at once.
     */
    private val cache = CategoryRepository()
    /**
     * Serves each request that goes to the network; the methods that use it only forward their
     * arguments and leave reporting the result or failure to the listener.
     */
    private val remoteService = ActivatorBusiness()

    override fun autoBindSubDevice2Gateway(
        gwId: String,
        subDeviceIds: List<String>,
        listener: Business.ResultListener<Boolean>?
    ) {
        // The gateway id, the sub-device id list and the possibly null listener are passed on as
        // given; no check is made here for an empty list.
        remoteService.checkSubDeviceBind(gwId, subDeviceIds, listener)
    }

    override fun cleanMemoryCache() {
        cache.clearCache()
    }

    /**
     * The getCache* and getMemoryCache* pairs differ only in which repository method they call:
     * get* versus peek*, or the OrCached variant versus peek* for level one. Neither variant
     * starts a network request from this object.
     */
    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {
        return cache.getCableGatewayType()
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return cache.getWifiGatewayType()
    }

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? {
        return cache.peekCableGatewayType()
    }

    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return cache.peekWifiGatewayType()
    }

    override fun getCacheFirstData(): List<CategoryLevelOneBean>? {
        return cache.getLevel1CategoriesOrCached()
    }

    override fun getMemoryCacheFirstData(): List<CategoryLevelOneBean>? {
        return cache.peekLevel1Categories()
    }

    override fun getCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        return cache.getLevel2Categories(levelCode, type)
    }

    override fun getMemoryCacheSecondData(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        return cache.getCachedLevel2Categories(levelCode, type)
    }

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return cache.getLevel3Category(bizType, bizValue)
    }

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return cache.getCachedLevel3Category(bizType, bizValue)
    }

    override fun getCommonServiceUrl(listener: Business.ResultListener<String>) {
        remoteService.queryActivatorConfig(listener)
    }

    override fun getDeafultDeviceListData(callback: IResultResponse<CategoryResultBean>) {
        // The full category refresh is left to the repository, which receives the callback and
        // reports through it.
        cache.refreshCategories(callback)
    }

    override fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        // Cache-first: a null or empty list from peekLevel1Categories triggers
        // fetchLevel1Categories with the callback. Otherwise the callback gets the cached list
        // synchronously, on the caller's thread, before this method returns.
        val cached: List<CategoryLevelOneBean>? = cache.peekLevel1Categories()
        if (cached.isNullOrEmpty()) cache.fetchLevel1Categories(callback) else callback.onSuccess(cached)
    }

    override fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        // Same cache-first rule as level one, with levelCode and type used both for the cached
        // read and for the fetch. An empty cached list counts as a miss, so an empty result is
        // fetched again on every call.
        val cached: List<CategoryLevelTwoBean>? = cache.getCachedLevel2Categories(levelCode, type)
        if (cached.isNullOrEmpty()) cache.fetchLevel2Categories(levelCode, type, callback) else callback.onSuccess(cached)
    }

    override fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        // Only null counts as a miss here, since the result is a single bean rather than a list
        // that could be empty.
        val cached: CategoryLevelThirdBean? = cache.getCachedLevel3Category(bizType, bizValue)
        if (cached == null) cache.fetchLevel3Category(bizType, bizValue, callback) else callback.onSuccess(cached)
    }

    override fun getGatewayProperty(gatewayIds: List<String>, listener: Business.ResultListener<List<GatewayPropertyBean>>) {
        remoteService.getGatewayProperties(gatewayIds, listener)
    }

    override fun getGuideInfo(type: Int, callback: Business.ResultListener<ThingGuideInfoBean>) {
        remoteService.getGuideInfo(type, callback)
    }

    override fun getGuideInfoByGwId(gwId: String, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        // The gateway id goes to listCategoryLevelThird, so the callback receives a list of
        // third-level category beans rather than a guide bean.
        remoteService.listCategoryLevelThird(gwId, callback)
    }

    override fun getGuideInfoByPid(pid: String, callback: Business.ResultListener<ThingPidGuideInfoBean>) {
        remoteService.getPidGuideInfo(pid, callback)
    }

    override fun getManualBindMiniProgramPath(listener: Business.ResultListener<String>) {
        remoteService.fetchStringConfig(listener)
    }

    override fun getMiniProgramPathByPid(productId: String, callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>) {
        remoteService.getLinkModeMiniPrograms(productId, callback)
    }

    override fun getProductInfo(productId: String?, uuid: String?, mac: String?, listener: Business.ResultListener<ProductInfoBean>) {
        // productId, uuid and mac may each be null and are forwarded as they are.
        remoteService.getProductInfo(productId, uuid, mac, listener)
    }

    override fun getSecurityConfig(callBack: IResultResponse<String?>) {
        // Adapts the core kit's IThingDataCallback to IResultResponse: a success passes the string
        // through, and a null error code or message is replaced with an empty string before it
        // reaches callBack.
        ThingActivatorDeviceCoreKit.activatorInstance.getDeviceSecurityConfigs(object : IThingDataCallback<String> {
            override fun onSuccess(result: String) {
                callBack.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callBack.onError(errorCode ?: "", errorMessage ?: "")
            }
        })
    }

    override fun getTokenByRelation(spaceId: Long, callBack: IResultResponse<String?>) {
        // Null error fields become empty strings. A success that carries a null token is turned
        // into an error with GET_TOKEN_FAILURE's code and the message "token is null", so
        // callBack.onSuccess never receives null.
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(spaceId, object : IThingActivatorGetToken {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode ?: "", errorMsg ?: "")
            }

            override fun onSuccess(token: String?) {
                token?.let { callBack.onSuccess(it) } ?: callBack.onError(ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, "token is null")
            }
        })
    }

    override fun getTokenByRelation(spaceId: Long, pid: String, callBack: IResultResponse<String?>) {
        // Same mapping as the overload above, with pid also passed to getActivatorToken.
        ThingActivatorDeviceCoreKit.activatorInstance.getActivatorToken(spaceId, pid, object : IThingActivatorGetToken {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode ?: "", errorMsg ?: "")
            }

            override fun onSuccess(token: String?) {
                token?.let { callBack.onSuccess(it) } ?: callBack.onError(ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, "token is null")
            }
        })
    }

    override fun parseQrCode(info: String, listener: Business.ResultListener<ScanActionBean>) {
        // The raw scanned text goes to getScanAction, and its ScanActionBean result reaches the
        // listener.
        remoteService.getScanAction(info, listener)
    }

    override fun queryGatewayOfSubDevice(subMac: String, listener: Business.ResultListener<GatewayBriefBean>) {
        remoteService.getGatewayBrief(subMac, listener)
    }

    override fun requestCategoryLevelThirdBean(gwId: String?, pId: String?, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        // gwId and pId may be null and are forwarded unchanged to the filtered request;
        // requestGatewayConfigureInfoData uses the unfiltered variant instead.
        remoteService.listCategoryLevelThirdFiltered(gwId, pId, callback)
    }

    override fun requestGatewayConfigureInfoData(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        // Only the network request runs here; the result is not written into the repository, which
        // the caller can do with setCacheGatewayConfigureInfoData.
        remoteService.listCategoryLevelThirdAll(callback)
    }

    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {
        // The bean is stored in the shared repository, so it is visible to every caller of this
        // singleton.
        cache.saveCableGatewayType(bean)
    }

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {
        cache.saveWifiGatewayType(bean)
    }

    override fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean>? = cache.getGatewayConfigureData()

    override fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>) {
        cache.saveGatewayConfigureData(data)
    }

}
