package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ProductInfoBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import org.json.JSONObject

class ActivatorBusiness : Business() {

    private val api = ActivatorApi()

    private fun loadCachedProduct(
        productId: String?,
        uuidMac: String,
        listener: ResultListener<ProductInfoBean>
    ): Boolean {
        // A null or empty product id never hits the cache, so the caller falls through to the
        // network request.
        return if (productId.isNullOrEmpty()) false
        else {
            // Product ids starting with "key" are cached per device by appending uuid + mac. For
            // example, "keyA" with "u1m1" becomes "keyAu1m1". Other ids are cached once per
            // product id.
            val cacheKey = if (productId.startsWith("key")) productId + uuidMac else productId
            val cachedInfo = ProductInfoCache.getProductInfo(cacheKey)
            if (cachedInfo != null) {
                // A cached hit reports an empty BusinessResponse with the endpoint name in the url
                // slot, so callers see the same shape as a network reply.
                listener.onSuccess(
                    BusinessResponse(),
                    cachedInfo,
                    "thing.m.product.guide.get"
                )
                true
            } else false
        }
    }

    fun bindDevices(tokens: List<String>?, devIds: List<String>?) {
        api.fetchDeviceTokens(tokens, devIds, object : ResultListener<String> {
            override fun onFailure(businessResponse: BusinessResponse?, t: String?, url: String?) {}

            override fun onSuccess(businessResponse: BusinessResponse?, t: String?, url: String?) {}
        });
    }

    fun fetchDevId(relationId: Long, uuid: String, listener: ResultListener<String>) {
        api.queryRelationUuid(relationId, uuid, listener)
    }


    fun fetchDevIdWithConfig(
        relationId: Long,
        uuid: String?,
        devId: String?,
        listener: ResultListener<String>?
    ) {
        // The device's current UTC offset is sent with the token request.
        val utcOffset = TimeZoneHelper.getUtcOffset()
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

                    // An empty body counts as a failure, even though the request itself succeeded.
                    if (TextUtils.isEmpty(t)) {
                        listener?.onFailure(businessResponse, t, url)
                    } else {
                        try {
                            // The body must be a JSON object with a "devId" string, and only that
                            // value is forwarded. If the JSON is malformed or the key is missing,
                            // the raw body goes to onFailure.
                            val s = JSONObject(t!!)
                            val h = s.getString("devId")
                            listener?.onSuccess(businessResponse, h, url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onFailure(businessResponse, t, url)
                        }
                    }
                }

            })
    }


    fun fetchDevIdByUuid(uuid: String?, relationId: Long, listener: ResultListener<String>?) {
        api.fetchHomeToken(uuid, TimeZoneHelper.getUtcOffset(), relationId, listener)
    }

    fun getProductInfo(
        productId: String?,
        uuid: String?,
        mac: String?,
        useCached: Boolean = true,
        listener: ResultListener<ProductInfoBean>
    ) {
        // String plus turns a null uuid into "null", so uuid = null and mac = "AA" give "nullAA".
        // This key is used for both the cache lookup and the cache store.
        val uuidMac = uuid + mac


        // On a cache hit the listener is called synchronously and no request is sent. Pass
        // useCached = false to always fetch from the server.
        if (useCached && loadCachedProduct(productId, uuidMac, listener)) {
            return
        }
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
                    if (t != null) {
                        // Only a non-null product info is stored and passed on.
                        ProductInfoCache.putProductInfo(productId, uuidMac, t)
                        listener.onSuccess(businessResponse, t, url)
                    }
                }
            })
    }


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
                    if (TextUtils.isEmpty(t)) {
                        listener?.onFailure(businessResponse, t, url)

                    } else {
                        try {
                            // The success body is unwrapped to "devId" the same way as in
                            // fetchDevIdWithConfig.
                            val s = JSONObject(t!!)
                            val h = s.getString("devId")
                            listener?.onSuccess(businessResponse, h, url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onFailure(businessResponse, t, url)
                        }

                    }
                }

            })

    }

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
                            val s = JSONObject(t!!)
                            val h = s.getString("devId")
                            listener?.onSuccess(businessResponse, h, url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onFailure(businessResponse, t, url)
                        }
                    }
                }
            })
    }


}
