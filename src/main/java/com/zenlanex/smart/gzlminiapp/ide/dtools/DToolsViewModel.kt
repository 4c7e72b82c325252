/*
 * Holds the developer-tools settings as LiveData for the dtools screens. They are backed by one
 * DToolsData object that GZLDebugUtil loads and saves. Construction loads the stored object, or a
 * new one if none is stored, and posts each non-null field to its LiveData. Each setter then
 * writes its field on dToolsData, posts the new value and persists the whole object as a fastjson
 * string. The getters return the mutable LiveData itself, so a value set on it directly is not
 * written through saveData.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil

class DToolsViewModel : ViewModel() {

    private val jssdkUrl = MutableLiveData<String?>()
    private val jssdkVersion = MutableLiveData<String?>()
    private val preChangeListData = MutableLiveData<ArrayList<DToolsPreChangeData>?>()
    private val routerUrl = MutableLiveData<String?>()
    private val memCache = MutableLiveData<Boolean?>()
    private val jsEngineType = MutableLiveData<JSEngineType?>()

    /**
     * True when memCache holds any non-null value (false counts too) or the engine type is set to
     * anything other than NONE. For example, memCache=false with engine NONE gives true, while
     * memCache null with engine null gives false. It only receives its sources' values while it
     * has an active observer.
     */
    private var debugEnabled = MediatorLiveData<Boolean>()

    private var containerVersion = MediatorLiveData<String?>()

    /**
     * Fields that are null in the stored data are not posted, so their LiveData keep no value at
     * all. postValue delivers later on the main thread, so the values cannot be read right after
     * construction.
     */
    private fun loadData() {
        dToolsData = GZLDebugUtil.loadDToolsData() ?: DToolsData()

        dToolsData?.run {
            jssdkUrl?.let {
                this@DToolsViewModel.jssdkUrl.postValue(it)
            }
            jssdkVersion?.let {
                this@DToolsViewModel.jssdkVersion.postValue(it)
            }
            preChangeListData?.let {
                this@DToolsViewModel.preChangeListData.postValue(it)
            }
            routerUrlString?.let {
                this@DToolsViewModel.routerUrl.postValue(it)
            }
            memCache?.let {
                this@DToolsViewModel.memCache.postValue(it)
            }
            jsEngineType?.let {
                this@DToolsViewModel.jsEngineType.postValue(it)
            }
            containerVersion?.let {
                this@DToolsViewModel.containerVersion.postValue(it)
            }
        }

        // Each source recomputes from its own new value plus the other source's current value, so
        // the result is right whichever of the two arrives last.
        debugEnabled.addSource(memCache) {
            debugEnabled.value = it != null || (jsEngineType.value != null && jsEngineType.value != JSEngineType.NONE)
        }
        debugEnabled.addSource(jsEngineType) {
            debugEnabled.value = memCache.value != null || (it != null && it != JSEngineType.NONE)
        }
    }

    /**
     * Serializes the entire dToolsData, so every setter rewrites all fields, not only the one it
     * changed.
     */
    private fun saveData() {
        GZLDebugUtil.saveDToolsData(JSON.toJSONString(dToolsData))
    }

    /**
     * Its null initializer runs before the init block because it is declared first. loadData then
     * replaces it with a non-null object, which the !! in setJssdkInfo depends on.
     */
    private var dToolsData: DToolsData? = null

    init {
        loadData()
    }

    fun getJsEngineType(): MutableLiveData<JSEngineType?> = jsEngineType

    fun getJssdkUrl(): MutableLiveData<String?> = jssdkUrl

    fun getJssdkVersion(): MutableLiveData<String?> = jssdkVersion

    fun getPreChangeListData(): MutableLiveData<ArrayList<DToolsPreChangeData>?> = preChangeListData

    fun getMemCache(): MutableLiveData<Boolean?> = memCache

    fun getRouterUrl(): MutableLiveData<String?> = routerUrl

    fun getDebugEnabled(): MediatorLiveData<Boolean> = debugEnabled

    fun getContainerVersion(): MediatorLiveData<String?> = containerVersion

    /**
     * The setters share one order: update dToolsData, post to the LiveData, then save. The save
     * does not wait for the posted value to reach observers.
     */
    fun setContainerVersion(version: String?) {
        dToolsData?.containerVersion = version
        containerVersion.postValue(version)
        saveData()
    }

    fun setJsEngineType(jsEngineType: JSEngineType) {
        dToolsData?.jsEngineType = jsEngineType
        this.jsEngineType.postValue(jsEngineType)
        saveData()
    }

    fun setMemCache(memCache: Boolean?) {
        dToolsData?.memCache = memCache
        this.memCache.postValue(memCache)
        saveData()
    }

    fun setJssdkInfo(jssdkUrl: String?, jssdkVersion: String?) {
        dToolsData!!.jssdkUrl = jssdkUrl
        dToolsData!!.jssdkVersion = jssdkVersion

        this.jssdkUrl.postValue(jssdkUrl)
        this.jssdkVersion.postValue(jssdkVersion)

        saveData()
    }

    /**
     * loadData posted the same list instance that dToolsData holds, so edits made to that list
     * show up here. Re-posting it notifies observers, and saveData writes it out.
     */
    fun refreshPreChangeList(data: DToolsPreChangeData?) {
        preChangeListData.postValue(dToolsData?.preChangeListData)

        saveData()
    }

    /**
     * Stores null rather than the new DToolsData. Posting null to memCache and jsEngineType makes
     * debugEnabled recompute to false.
     */
    fun clearAll() {
        dToolsData = DToolsData()
        GZLDebugUtil.saveDToolsData(null)

        jssdkUrl.postValue(null)
        jssdkVersion.postValue(null)
        preChangeListData.postValue(null)
        routerUrl.postValue(null)
        memCache.postValue(null)
        jsEngineType.postValue(null)
    }

    fun setRouterUrl(routerUrl: String?) {
        dToolsData?.routerUrlString = routerUrl
        this.routerUrl.postValue(routerUrl)

        saveData()
    }
}
