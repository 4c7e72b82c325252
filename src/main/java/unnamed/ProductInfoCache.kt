/*
 * Holds product details in a process-wide map with no file backing; an empty or null productId is
 * neither stored nor found.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ProductInfoBean

/**
 * 设备的产品详情的缓存器
 */
object ProductInfoCache {
    /**
     * 缓存表
     */
    private val productInfoMap = mutableMapOf<String, ProductInfoBean>()

    /**
     * 通过 productId 获取缓存的产品详情
     */
    fun getProductInfo(productId: String?): ProductInfoBean? {
        if (TextUtils.isEmpty(productId)) {
            return null
        }
        return productInfoMap[productId]
    }

    /**
     * 缓存产品详情；productId 以 key 开头时拼接 mac 作为键
     */
    fun putProductInfo(productId: String?, mac: String?, productInfo: ProductInfoBean) {
        if (TextUtils.isEmpty(productId)) {
            return
        }
        var finalProductId = productId
        // An id that starts with "key" is stored under the id plus mac, e.g. "key12" and "AA" give
        // "key12AA", so a lookup needs that combined string.
        if (finalProductId!!.startsWith("key")) {
            finalProductId += mac
        }
        productInfoMap[finalProductId] = productInfo
    }
}
