/*
 * Builds and sends the cloud requests used during device activation. Each request method takes an
 * endpoint name and version pair from ActivatorApi.instance, fills an ApiParams with post fields,
 * and hands it to the inherited asyncRequest or asyncArrayList along with the bean class the reply
 * is parsed into. A second group of methods further down works through the private api reference
 * to this same object and builds on the raw calls. They pull a devId out of JSON replies, supply
 * the current UTC offset, or answer product-info requests from ProductInfoCache before going to
 * the network. Results come back only through ResultListener callbacks, never as return values.
 */
package unnamed

import android.text.TextUtils

import org.json.JSONObject

import com.alibaba.fastjson.JSON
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
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * Subclassing Business is what gives these methods asyncRequest and asyncArrayList.
 */
class ActivatorBusiness : Business() {
    /**
     * Sends hid, timeZone and the relation id as gid, and passes the reply to listener as an
     * unparsed String.
     */
    fun fetchHomeToken(uuid: String?, timeZone: String?, relationId: Long, listener: ResultListener<String>?) {
        val pair = ActivatorApi.instance.nbDeviceUserBind
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.putPostData("hid", uuid)
        apiParams.putPostData("timeZone", timeZone)
        apiParams.gid = relationId
        asyncRequest(apiParams, String::class.java, listener)
    }

    /**
     * Unlike most requests here, this one makes no setSessionRequire call. The sub-device MAC is
     * its only post field, and the reply is parsed into a single GatewayBriefBean.
     */
    fun getGatewayBrief(subMac: String, listener: ResultListener<GatewayBriefBean>) {
        val pair = ActivatorApi.instance.subDeviceGatewayGet
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.putPostData("mac", subMac)
        asyncRequest(apiParams, GatewayBriefBean::class.java, listener)
    }

    /**
     * bizType is sent as a number and bizValue as a string. The reply is parsed into one
     * CategoryLevelThirdBean rather than a list.
     */
    fun getCategoryByBiz(bizType: Int, bizValue: String, callback: ResultListener<CategoryLevelThirdBean>) {
        val pair = ActivatorApi.instance.categorySchemeThirdDetail
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        apiParams.putPostData("bizValue", bizValue)
        apiParams.putPostData("bizType", bizType)
        asyncRequest(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    /**
     * Uses the same endpoint as listCategoryLevelThirdFiltered, but here the gateway id is always
     * sent. asyncArrayList parses the reply into a list of beans.
     */
    fun listCategoryLevelThird(gwId: String, callback: ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        val pair = ActivatorApi.instance.categorySchemeThirdList
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        apiParams.putPostData("gatewayPid", gwId)
        asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    fun listCategoryLevelThirdFiltered(gwId: String?, pId: String?, callback: ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        val pair = ActivatorApi.instance.categorySchemeThirdList
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // Each filter is added only when it is non-null and non-empty. With gwId "" and pId "p1"
        // the request carries productId alone, and with both empty it carries no filter field at
        // all.
        if (gwId != null && gwId.isNotEmpty()) {
            apiParams.putPostData("gatewayPid", gwId)
        }
        if (pId != null && pId.isNotEmpty()) {
            apiParams.putPostData("productId", pId)
        }
        asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    fun getLinkModeMiniPrograms(productId: String, callback: ResultListener<ArrayList<LinkModeMiniProgramBean>>) {
        val pair = ActivatorApi.instance.linkmodeSolutionUrl
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.putPostData("productId", productId)
        asyncArrayList(apiParams, LinkModeMiniProgramBean::class.java, callback)
    }

    fun getGuideInfo(type: Int, callback: ResultListener<ThingGuideInfoBean>) {
        val pair = ActivatorApi.instance.commonLeadTip
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        apiParams.putPostData("type", type)
        asyncRequest(apiParams, ThingGuideInfoBean::class.java, callback)
    }

    /**
     * levelCode is sent under the key levelOneCode, alongside type.
     */
    fun listCategoryLevelTwo(levelCode: String, type: Int, callback: ResultListener<ArrayList<CategoryLevelTwoBean>>) {
        val pair = ActivatorApi.instance.categorySchemeSubList
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        apiParams.putPostData("levelOneCode", levelCode)
        apiParams.putPostData("type", type)
        asyncArrayList(apiParams, CategoryLevelTwoBean::class.java, callback)
    }

    /**
     * Sends no post fields, and the whole reply is parsed into one CategoryResultBean.
     */
    fun getCategoryResult(callback: ResultListener<CategoryResultBean>) {
        val pair = ActivatorApi.instance.categorySchemeLevelOneList
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        asyncRequest(apiParams, CategoryResultBean::class.java, callback)
    }

    /**
     * Yields the same bean type as listCategoryLevelThird, but from the oemNetworkIst endpoint and
     * with no post fields.
     */
    fun listCategoryLevelThirdAll(callback: ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        val pair = ActivatorApi.instance.oemNetworkIst
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    /**
     * This is the request-building overload; the caching getProductInfo further down calls it
     * after a cache miss.
     */
    fun getProductInfo(productId: String?, uuid: String?, mac: String?, listener: ResultListener<ProductInfoBean>) {
        val pair = ActivatorApi.instance.productInfoGet
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        // productId is omitted when it is null or empty.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId)
        }
        // mac takes precedence over uuid, and both keys are always present. When mac is non-empty,
        // uuid is sent as an empty string; otherwise uuid is sent and mac is blank. For example,
        // uuid "u1" with mac "m1" sends uuid "" and mac "m1".
        if (!TextUtils.isEmpty(mac)) {
            apiParams.putPostData("uuid", "")
            apiParams.putPostData("mac", mac)
        } else {
            apiParams.putPostData("uuid", uuid)
            apiParams.putPostData("mac", "")
        }
        asyncRequest(apiParams, ProductInfoBean::class.java, listener)
    }

    fun getPidGuideInfo(pid: String, callback: ResultListener<ThingPidGuideInfoBean>) {
        val pair = ActivatorApi.instance.productGuideGet
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        apiParams.putPostData("productId", pid)
        asyncRequest(apiParams, ThingPidGuideInfoBean::class.java, callback)
    }

    /**
     * The scanned text goes to the server under the key code, with no session flag set.
     */
    fun getScanAction(info: String, listener: ResultListener<ScanActionBean>) {
        val pair = ActivatorApi.instance.qrcodeParse
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.putPostData("code", info)
        asyncRequest(apiParams, ScanActionBean::class.java, listener)
    }

    /**
     * Sends no post fields and passes the raw reply string to listener unparsed.
     */
    fun fetchStringConfig(listener: ResultListener<String>) {
        val pair = ActivatorApi.instance.gatewayAppletUrlQuery
        val apiParams = ApiParams(pair.first, pair.second)
        asyncRequest(apiParams, String::class.java, listener)
    }

    fun queryActivatorConfig(listener: ResultListener<String>) {
        val pair = ActivatorApi.instance.appSmartCsUrl
        val apiParams = ApiParams(pair.first, pair.second)
        asyncRequest(apiParams, String::class.java, listener)
    }

    /**
     * relationId travels through apiParams.gid, while productId and token go in the body.
     */
    fun getProductToken(relationId: Long, productId: String?, token: String?, listener: ResultListener<String>?) {
        val pair = ActivatorApi.instance.devVirtualAdd
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.putPostData("productId", productId)
        apiParams.putPostData("token", token)
        apiParams.gid = relationId
        // The adapter is typed ResultListener<String?> and forwards both callbacks unchanged. When
        // listener is null the reply is dropped.
        asyncRequest(apiParams, String::class.java, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    /**
     * The relation id goes in the body as curGid rather than through apiParams.gid, unlike the
     * bind calls.
     */
    fun queryRelationUuid(relationId: Long, uuid: String, listener: ResultListener<String>?) {
        val pair = ActivatorApi.instance.deviceRepeatActiveCheck
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.putPostData("curGid", relationId)
        apiParams.putPostData("uuid", uuid)
        asyncRequest(apiParams, String::class.java, listener)
    }

    /**
     * The uuid argument is sent as the token field, not as uuid. fetchDevIdWithConfig calls this
     * method and parses devId out of the reply.
     */
    fun fetchDeviceToken(relationId: Long, uuid: String?, timeZone: String?, devId: String?, listener: ResultListener<String>?) {
        val pair = ActivatorApi.instance.deviceUserBind
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.setSessionRequire(true)
        apiParams.putPostData("token", uuid)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("timeZone", timeZone)
        apiParams.gid = relationId
        asyncRequest(apiParams, String::class.java, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    /**
     * Uses a literal endpoint name and version instead of an ActivatorApi pair. relationId is sent
     * both as the gid post field and through apiParams.gid.
     */
    fun bindDeviceGroup(relationId: Long, uuid: String?, groupType: String?, listener: ResultListener<String>?) {
        val apiParams = ApiParams("thing.m.device.group.bind", "1.0")
        apiParams.putPostData("uuid", uuid)
        apiParams.putPostData("groupType", groupType)
        apiParams.putPostData("gid", relationId)
        apiParams.gid = relationId
        asyncRequest(apiParams, String::class.java, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    /**
     * fastjson serialises gatewayIds into one JSON array string, for example ["g1","g2"]. The
     * anonymous listener only adapts the ArrayList result to the List-typed listener.
     */
    fun getGatewayProperties(gatewayIds: List<String>, listener: ResultListener<List<GatewayPropertyBean>>) {
        val pair = ActivatorApi.instance.gatewayPropertyQuery
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.putPostData("gwIds", JSON.toJSONString(gatewayIds))
        asyncArrayList(apiParams, GatewayPropertyBean::class.java, object : ResultListener<ArrayList<GatewayPropertyBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<GatewayPropertyBean>?, apiName: String?) {
                listener.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<GatewayPropertyBean>?, apiName: String?) {
                listener.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    /**
     * Passing the primitive boolean class makes the reply parse as a Boolean. subDeviceIds goes
     * out as a JSON array string.
     */
    fun checkSubDeviceBind(gwId: String, subDeviceIds: List<String>, listener: ResultListener<Boolean>?) {
        val pair = ActivatorApi.instance.deviceRelationFastUpdate
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.putPostData("gwId", gwId)
        apiParams.putPostData("devIds", JSON.toJSONString(subDeviceIds))
        asyncRequest(apiParams, Boolean::class.javaPrimitiveType, listener)
    }

    /**
     * Both lists are serialised to JSON strings under tokens and devIds. bindDevices calls this
     * with callbacks that ignore the outcome.
     */
    fun fetchDeviceTokens(tokens: List<String>?, devIds: List<String>?, listener: ResultListener<String>?) {
        val pair = ActivatorApi.instance.deviceReset
        val apiParams = ApiParams(pair.first, pair.second)
        apiParams.putPostData("tokens", JSON.toJSONString(tokens))
        apiParams.putPostData("devIds", JSON.toJSONString(devIds))
        asyncRequest(apiParams, String::class.java, listener)
    }


    /**
     * Refers to this same object; the helper methods below reach the request methods through it.
     */
    private val api = this

    /**
     * Returns true and answers listener synchronously when ProductInfoCache has an entry, and
     * false otherwise, which tells the caller whether to go to the network. A null or empty
     * productId returns false without any lookup.
     */
    private fun loadCachedProduct(
        productId: String?,
        uuidMac: String,
        listener: ResultListener<ProductInfoBean>
    ): Boolean {
        return if (productId.isNullOrEmpty()) false
        else {
            // Ids that start with "key" get uuid+mac appended, so each device gets its own entry;
            // any other id is looked up on its own. For example, productId "keyA" with uuid "u1"
            // and mac "m1" looks up "keyAu1m1".
            val cacheKey = if (productId.startsWith("key")) productId + uuidMac else productId
            val cachedInfo = ProductInfoCache.getProductInfo(cacheKey)
            if (cachedInfo != null) {
                // A fresh BusinessResponse is built here because a cache hit has no network reply
                // to pass along.
                listener.onSuccess(
                    BusinessResponse(),
                    cachedInfo,
                    "thing.m.product.guide.get"
                )
                true
            } else false
        }
    }

    /**
     * Sends the request and discards both outcomes, so the caller learns nothing about success or
     * failure.
     */
    fun bindDevices(tokens: List<String>?, devIds: List<String>?) {
        api.fetchDeviceTokens(tokens, devIds, object : ResultListener<String> {
            override fun onFailure(businessResponse: BusinessResponse?, t: String?, url: String?) {}

            override fun onSuccess(businessResponse: BusinessResponse?, t: String?, url: String?) {}
        });
    }

    /**
     * Passes listener straight through, so it receives the raw reply string rather than a parsed
     * devId.
     */
    fun fetchDevId(relationId: Long, uuid: String, listener: ResultListener<String>) {
        api.queryRelationUuid(relationId, uuid, listener)
    }


    fun fetchDevIdWithConfig(
        relationId: Long,
        uuid: String?,
        devId: String?,
        listener: ResultListener<String>?
    ) {
        // The UTC offset from TimeZoneUtils is sent as the timeZone field.
        val utcOffset = TimeZoneUtils.utcOffset
        api.fetchDeviceToken(
            relationId,
            uuid, utcOffset, devId,
            object : ResultListener<String> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    t: String?,
                    url: String?
                ) {
                    listener?.onFailure(businessResponse, t, url)
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    t: String?,
                    url: String?
                ) {

                    // A null or empty reply is reported as a failure, carrying the original reply.
                    if (TextUtils.isEmpty(t)) {
                        listener?.onFailure(businessResponse, t, url)
                    } else {
                        try {
                            // JSONObject throws on non-JSON text, and getString throws when devId
                            // is missing. Both cases land in the catch and become onFailure with
                            // the raw reply. For {"devId":"d1"} the listener receives "d1".
                            val body = JSONObject(t!!)
                            val resultDevId = body.getString("devId")
                            listener?.onSuccess(businessResponse, resultDevId, url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onFailure(businessResponse, t, url)
                        }
                    }
                }

            })
    }


    /**
     * Supplies the current UTC offset as timeZone and forwards the reply unparsed.
     */
    fun fetchDevIdByUuid(uuid: String?, relationId: Long, listener: ResultListener<String>?) {
        api.fetchHomeToken(uuid, TimeZoneUtils.utcOffset, relationId, listener)
    }

    fun getProductInfo(
        productId: String?,
        uuid: String?,
        mac: String?,
        useCached: Boolean = true,
        listener: ResultListener<ProductInfoBean>
    ) {
        // Kotlin's nullable-string concatenation turns a null part into the text "null", so uuid
        // "u1" with mac null gives "u1null".
        val uuidMac = uuid + mac


        // When useCached is false, or on a cache miss, control falls through to the network
        // request.
        if (useCached && loadCachedProduct(productId, uuidMac, listener)) {
            return
        }
        // With four arguments this call resolves to the request-building overload above, not back
        // to this method.
        api.getProductInfo(productId, uuid, mac,
            object : ResultListener<ProductInfoBean> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    t: ProductInfoBean?,
                    url: String?
                ) {

                    listener.onFailure(businessResponse, t, url)
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    t: ProductInfoBean?,
                    url: String?
                ) {
                    // Only a non-null bean is cached and reported as success; a null body becomes
                    // onFailure.
                    if (t != null) {
                        ProductInfoCache.putProductInfo(productId, uuidMac, t)
                        listener.onSuccess(businessResponse, t, url)
                    } else {
                        listener.onFailure(businessResponse, t, url)
                    }
                }
            })
    }


    /**
     * Applies the same devId extraction as fetchDevIdWithConfig to the reply of the group bind
     * request.
     */
    fun fetchGroupDevId(
        relationId: Long,
        uuid: String?,
        groupType: String?,
        listener: ResultListener<String>?
    ) {
        api.bindDeviceGroup(
            relationId,
            uuid,
            groupType,
            object : ResultListener<String> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    t: String?,
                    url: String?
                ) {
                    listener?.onFailure(businessResponse, t, url)
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    t: String?,
                    url: String?
                ) {
                    // An empty reply, non-JSON text or a missing devId each end in onFailure
                    // carrying the raw reply.
                    if (TextUtils.isEmpty(t)) {
                        listener?.onFailure(businessResponse, t, url)

                    } else {
                        try {
                            val body = JSONObject(t!!)
                            val resultDevId = body.getString("devId")
                            listener?.onSuccess(businessResponse, resultDevId, url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onFailure(businessResponse, t, url)
                        }

                    }
                }

            })

    }

    /**
     * Applies the same devId extraction to the reply of getProductToken, turning the virtual-add
     * response into a bare devId for listener.
     */
    fun fetchDevIdByToken(
        relationId: Long,
        productId: String?,
        token: String?,
        listener: ResultListener<String>?
    ) {
        api.getProductToken(relationId, productId, token,
            object : ResultListener<String> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    t: String?,
                    url: String?
                ) {
                    listener?.onFailure(businessResponse, t, url)
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    t: String?,
                    url: String?
                ) {
                    if (TextUtils.isEmpty(t)) {
                        listener?.onFailure(businessResponse, t, url)

                    } else {
                        try {
                            val body = JSONObject(t!!)
                            val resultDevId = body.getString("devId")
                            listener?.onSuccess(businessResponse, resultDevId, url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onFailure(businessResponse, t, url)
                        }
                    }
                }
            })
    }
}
