/*
 * Keeps category data for device activation in memory, backed by ActivatorFileCache under fixed
 * keys, and refreshes it through ActivatorBusiness. Level-1 categories, level-2 lists per level-1
 * code, level-3 entries per bizValue and bizType, and the wired and Wi-Fi gateway types each live
 * in a field. The get methods fall back to the file cache when memory is empty, while the peek and
 * getCached methods read memory only. Successful network results go to both memory and file, and
 * the fetch methods fall back to the file cache on failure.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class CategoryRepository {

    // ── 内存缓存 ────────────────────────────────────────────────────────────
    private var level1Categories = ArrayList<CategoryLevelOneBean>()
    /**
     * Level-2 lists keyed by a level-1 code; a category refresh fills only the entry for the first
     * level-1 category, and other codes come from fetchLevel2Categories.
     */
    private val level2Categories = HashMap<String, List<CategoryLevelTwoBean>>()
    /**
     * Null until it is loaded from file, set by a refresh or saved; a refresh keeps the old value
     * when no defaultWglist entry is wired.
     */
    private var cableGatewayType: CategoryLevelThirdBean? = null
    private var wifiGatewayType: CategoryLevelThirdBean? = null
    /**
     * Set only by saveGatewayConfigureData or loaded from file; no network call here updates it.
     */
    private var gatewayConfigureData: List<CategoryLevelThirdBean>? = null
    /**
     * Keyed by bizValue followed by bizType, e.g. bizValue "abc" with bizType 2 gives "abc2",
     * which also names the file "category_level_3_abc2".
     */
    private val level3Categories = HashMap<String, CategoryLevelThirdBean>()
    // ────────────────────────────────────────────────────────────────────────

    private val business = ActivatorBusiness()

    // ── 读取缓存（内存优先，必要时回退到本地缓存）──────────────────────────

    fun getLevel1CategoriesOrCached(): List<CategoryLevelOneBean>? {
        // Returns the live in-memory list itself; an empty list counts as not loaded, and then the
        // file copy is read, which is null if it was never written.
        if (level1Categories.isNotEmpty()) return level1Categories
        return ActivatorFileCache.readList("category_level_1", CategoryLevelOneBean::class.java)
    }

    /**
     * Reads memory only, so it gives an empty list, not null, before any refresh or after
     * clearCache.
     */
    fun peekLevel1Categories(): List<CategoryLevelOneBean>? = level1Categories

    fun getLevel2Categories(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        val list = level2Categories[levelCode]
        // An empty list counts as a miss; the file copy read on a miss is not stored back in the
        // map, so each miss reads the file again.
        if (list != null && list.isNotEmpty()) return list
        return ActivatorFileCache.readList("category_level_2_$levelCode", CategoryLevelTwoBean::class.java)
    }

    fun getCachedLevel2Categories(levelCode: String, type: Int): List<CategoryLevelTwoBean>? =
        level2Categories[levelCode]

    fun getLevel3Category(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        val key = "$bizValue$bizType"
        // As with level 2, a result read from the file is returned without being put into
        // level3Categories.
        return level3Categories[key]
            ?: ActivatorFileCache.readObject("category_level_3_$key", CategoryLevelThirdBean::class.java)
    }

    fun getCachedLevel3Category(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
        level3Categories[bizValue + bizType]

    /**
     * Returns the map itself, so writes through it, as in fetchLevel3Category, change the cache.
     */
    fun getLevel3CategoryMap(): HashMap<String, CategoryLevelThirdBean> = level3Categories

    fun getCableGatewayType(): CategoryLevelThirdBean? {
        // Loads from file only while the field is null; if the file holds nothing, the field stays
        // null and the next call reads again.
        if (cableGatewayType == null) {
            cableGatewayType = ActivatorFileCache.readObject("cable_gateway_type", CategoryLevelThirdBean::class.java)
        }
        return cableGatewayType
    }

    fun peekCableGatewayType(): CategoryLevelThirdBean? = cableGatewayType

    fun getWifiGatewayType(): CategoryLevelThirdBean? {
        if (wifiGatewayType == null) {
            wifiGatewayType = ActivatorFileCache.readObject("wifi_gateway_type", CategoryLevelThirdBean::class.java)
        }
        return wifiGatewayType
    }

    fun peekWifiGatewayType(): CategoryLevelThirdBean? = wifiGatewayType

    fun getGatewayConfigureData(): List<CategoryLevelThirdBean>? {
        if (gatewayConfigureData == null) {
            gatewayConfigureData = ActivatorFileCache.readList(
                "gateway_configure_info_data", CategoryLevelThirdBean::class.java
            )
        }
        return gatewayConfigureData
    }

    // ── 网络请求 ────────────────────────────────────────────────────────────

    fun refreshCategories(callback: IResultResponse<CategoryResultBean>) {
        business.getCategoryResult(object : Business.ResultListener<CategoryResultBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: CategoryResultBean?,
                apiName: String?
            ) {
                // Unlike fetchLevel1Categories, a network failure here does not fall back to the
                // file cache.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: CategoryResultBean?,
                apiName: String?
            ) {
                // All three lists must be present; otherwise nothing in memory or on file changes
                // and the callback gets "data is null".
                if (result?.level1List != null && result.defaultLevel2List != null && result.defaultWglist != null) {
                    // The old level-1 list is replaced, not merged, and then saved whole.
                    level1Categories.clear()
                    level1Categories.addAll(result.level1List!!)
                    ActivatorFileCache.writeJson(level1Categories, "category_level_1")
                    // With an empty level1List there is no code to key on, so defaultLevel2List is
                    // neither cached nor saved.
                    if (level1Categories.size > 0) {
                        val levelCode = level1Categories[0].level1Code
                        level2Categories[levelCode] = result.defaultLevel2List!!
                        ActivatorFileCache.writeJson(result.defaultLevel2List!!, "category_level_2_$levelCode")
                    }
                    // linkMode 为 8 的归为有线网关，其余为无线网关
                    result.defaultWglist?.forEach {
                        // Every entry is visited, so when several are wired or several wireless
                        // the last of each kind wins; an entry with no linkModes is taken as
                        // wireless.
                        if (it.linkModes.isNotEmpty() && it.linkModes[0].linkMode == 8) {
                            cableGatewayType = it
                        } else {
                            wifiGatewayType = it
                        }
                    }
                    // A type absent from this response keeps its earlier value, which is written
                    // to the file again.
                    cableGatewayType?.let { ActivatorFileCache.writeJson(it, "cable_gateway_type") }
                    wifiGatewayType?.let { ActivatorFileCache.writeJson(it, "wifi_gateway_type") }
                    callback.onSuccess(result)
                } else {
                    callback.onError("data is null", "")
                }
            }
        })
    }

    /**
     * Handles success the same way as refreshCategories but passes on the level-1 list, and on a
     * network failure it serves the saved level-1 file instead.
     */
    fun fetchLevel1Categories(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        business.getCategoryResult(object : Business.ResultListener<CategoryResultBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                result: CategoryResultBean?,
                apiName: String?
            ) {
                val cached = ActivatorFileCache.readList("category_level_1", CategoryLevelOneBean::class.java)
                if (cached == null) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                } else {
                    level1Categories.clear()
                    // The file list replaces the field; if it is not an ArrayList, the field
                    // becomes an empty list, and that empty list is still reported as success.
                    level1Categories = cached as? ArrayList<CategoryLevelOneBean>
                        ?: ArrayList()
                    callback.onSuccess(level1Categories)
                }
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: CategoryResultBean?,
                apiName: String?
            ) {
                if (result?.level1List != null && result.defaultLevel2List != null && result.defaultWglist != null) {
                    level1Categories.clear()
                    level1Categories.addAll(result.level1List!!)
                    ActivatorFileCache.writeJson(level1Categories, "category_level_1")
                    if (level1Categories.size > 0) {
                        val levelCode = level1Categories[0].level1Code
                        level2Categories[levelCode] = result.defaultLevel2List!!
                        ActivatorFileCache.writeJson(result.defaultLevel2List!!, "category_level_2_$levelCode")
                    }
                    // linkMode 为 8 的归为有线网关，其余为无线网关
                    result.defaultWglist?.forEach {
                        if (it.linkModes.isNotEmpty() && it.linkModes[0].linkMode == 8) {
                            cableGatewayType = it
                        } else {
                            wifiGatewayType = it
                        }
                    }
                    cableGatewayType?.let { ActivatorFileCache.writeJson(it, "cable_gateway_type") }
                    wifiGatewayType?.let { ActivatorFileCache.writeJson(it, "wifi_gateway_type") }
                    callback.onSuccess(level1Categories)
                } else {
                    callback.onError("data is null", "")
                }
            }
        })
    }

    fun fetchLevel2Categories(levelCode: String, type: Int, callback: IResultResponse<List<CategoryLevelTwoBean>>) {
        business.listCategoryLevelTwo(levelCode, type, object : Business.ResultListener<ArrayList<CategoryLevelTwoBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelTwoBean>?,
                apiName: String?
            ) {
                val cached = ActivatorFileCache.readList(
                    "category_level_2_$levelCode",
                    CategoryLevelTwoBean::class.java
                )
                if (cached == null) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                } else {
                    // The file copy is put back into memory so that later
                    // getCachedLevel2Categories calls see it.
                    level2Categories[levelCode] = cached
                    callback.onSuccess(cached)
                }
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelTwoBean>?,
                apiName: String?
            ) {
                // An empty result is reported as an error and leaves the earlier memory and file
                // copies in place.
                if (bizResult != null && bizResult.isNotEmpty()) {
                    level2Categories[levelCode] = bizResult
                    ActivatorFileCache.writeJson(bizResult, "category_level_2_$levelCode")
                    callback.onSuccess(bizResult)
                } else {
                    callback.onError("data is null", "")
                }
            }
        })
    }

    fun fetchLevel3Category(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
        business.getCategoryByBiz(bizType, bizValue, object : Business.ResultListener<CategoryLevelThirdBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CategoryLevelThirdBean?,
                apiName: String?
            ) {
                // Uses the same key as getLevel3Category, so a failure can serve the copy written
                // by an earlier success.
                val key = "$bizValue$bizType"
                val cached = ActivatorFileCache.readObject(
                    "category_level_3_$key",
                    CategoryLevelThirdBean::class.java
                )
                if (cached == null) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                } else {
                    getLevel3CategoryMap()[key] = cached
                    callback.onSuccess(cached)
                }
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                result: CategoryLevelThirdBean?,
                apiName: String?
            ) {
                if (result != null) {
                    val key = "$bizValue$bizType"
                    getLevel3CategoryMap()[key] = result
                    ActivatorFileCache.writeJson(result, "category_level_3_$key")
                    callback.onSuccess(result)
                } else {
                    callback.onError("data is null", "")
                }
            }
        })
    }

    // ── 写入本地缓存 ────────────────────────────────────────────────────────

    fun saveGatewayConfigureData(data: List<CategoryLevelThirdBean>) {
        // An empty list is ignored and the previous data stays in memory and in ActivatorFileCache.
        if (data.isNotEmpty()) {
            gatewayConfigureData = data
            ActivatorFileCache.writeJson(data, "gateway_configure_info_data")
        }
    }

    /**
     * Overwrites memory and file unconditionally, unlike saveGatewayConfigureData, which ignores
     * empty input.
     */
    fun saveCableGatewayType(bean: CategoryLevelThirdBean) {
        cableGatewayType = bean
        ActivatorFileCache.writeJson(bean, "cable_gateway_type")
    }

    fun saveWifiGatewayType(bean: CategoryLevelThirdBean) {
        wifiGatewayType = bean
        ActivatorFileCache.writeJson(bean, "wifi_gateway_type")
    }

    /** 清空内存中的缓存 */
    fun clearCache() {
        // Files written through ActivatorFileCache are kept, so afterwards the get methods reload
        // from them while the peek and getCached methods return empty or null.
        level1Categories.clear()
        level2Categories.clear()
        level3Categories.clear()
        cableGatewayType = null
        wifiGatewayType = null
        gatewayConfigureData = null
    }
}
