/*
 * Holds a mini app page's tab bar state and publishes each part through LiveData: the config, the
 * selected index, per-tab badge texts and red dots, and whether the native tab bar is shown.
 * Mutators change the held value and then call postValue, so observers see the change later on the
 * main thread, not during the call. saveToBundle and restoreFromBundle carry the same state across
 * recreation under matching keys, with both maps written as JSON strings. The shown flag is the
 * inverse of the config's isCustom.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig

class TabViewModel : ViewModel(), ICacheViewModel {

    /**
     * Null until setTabBarConfig or a restore supplies one; until then the index and style methods
     * fall back to 0 or do nothing.
     */
    private var tabBarConfig: MiniAppTabBarConfig? = null
    private var currentIndex: Int = 0

    /**
     * Only updateTabBarState sets this; callers read it to decide whether to redraw.
     */
    var needsRefresh = false
        private set

    fun getTabIndex(): Int = tabBarConfig?.index ?: 0

    val tabBarConfigLiveData = MutableLiveData<MiniAppTabBarConfig>()
    val indexLiveData = MutableLiveData<Int>()

    // Badge texts keyed by tab index
    private var badgeViews: MutableMap<String, String> = mutableMapOf()
    /**
     * Starts out holding the badgeViews instance, and the badge methods change the LiveData's map
     * in place, so their edits reach saveToBundle.
     */
    val badgeViewsLiveData = MutableLiveData<MutableMap<String, String>>(badgeViews)

    // Red dots keyed by tab index
    private var redDotViews: MutableMap<String, String> = mutableMapOf()
    /**
     * showRedDot stores an empty string, so only the presence of a tab index key marks a dot.
     */
    val redDotViewsLiveData = MutableLiveData<MutableMap<String, String>>(redDotViews)

    private var showTabBar = true
    private val showTabBarLiveData = MutableLiveData<Boolean>()
    /**
     * Repeated equal values are dropped, so posting the same flag twice notifies observers once.
     */
    val showTabBarDistinct: LiveData<Boolean> = Transformations.distinctUntilChanged(showTabBarLiveData)

    override fun saveToBundle(key: String?): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("_tabBarConfig", tabBarConfig)
        bundle.putString("_mapBadgeView", JSON.toJSONString(badgeViews))
        bundle.putString("_mapRedDotView", JSON.toJSONString(redDotViews))
        bundle.putBoolean("_showTabBar", showTabBar)
        return bundle
    }

    /**
     * Each key is restored on its own, and a missing key leaves that value and its LiveData
     * unchanged.
     */
    override fun restoreFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle.containsKey("_tabBarConfig")) {
                tabBarConfig = bundle.getSerializable("_tabBarConfig") as MiniAppTabBarConfig?
                if (tabBarConfig != null) {
                    tabBarConfigLiveData.postValue(tabBarConfig)
                }
            }
            if (bundle.containsKey("_mapBadgeView")) {
                badgeViews = JSON.parseObject(bundle.getString("_mapBadgeView")) as MutableMap<String, String>
                badgeViewsLiveData.postValue(badgeViews)
            }
            if (bundle.containsKey("_mapRedDotView")) {
                redDotViews = JSON.parse(bundle.getString("_mapRedDotView")) as MutableMap<String, String>
                redDotViewsLiveData.postValue(redDotViews)
            }
            if (bundle.containsKey("_showTabBar")) {
                showTabBar = bundle.getBoolean("_showTabBar")
                showTabBarLiveData.postValue(showTabBar)
            }
        }
    }

    /**
     * A null value becomes 0, and with no config the value is not kept: setCurrentIndex(2) before
     * any config posts 0.
     */
    fun setCurrentIndex(value: Int?) {
        tabBarConfig?.index = value ?: 0
        currentIndex = tabBarConfig?.index ?: 0
        indexLiveData.postValue(currentIndex)
    }

    fun setTabBarConfig(tabBarConfig: MiniAppTabBarConfig) {
        // The previous index, custom flag and each item's original text carry over by position.
        // With an old list of 4 and a new list of 3, texts 0 to 2 are copied, and the
        // IndexOutOfBoundsException at position 3 is caught and printed.
        val preConfig = this.tabBarConfig
        if (preConfig != null) {
            tabBarConfig.index = preConfig.index
            tabBarConfig.isCustom = preConfig.isCustom
            preConfig.list?.forEachIndexed { index, item ->
                try {
                    tabBarConfig.list[index].text = item.originText
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
        this.tabBarConfig = tabBarConfig
        tabBarConfigLiveData.postValue(tabBarConfig)
        // A null or false isCustom shows the native tab bar.
        showTabBar = !(this.tabBarConfig?.isCustom ?: false)
        showTabBarLiveData.postValue(showTabBar)
    }

    fun removeBadge(value: Int?) {
        value?.let {
            badgeViewsLiveData.value?.remove(value.toString())
            badgeViewsLiveData.postValue(badgeViewsLiveData.value)
        }
    }

    fun showRedDot(value: Int?) {
        value?.let {
            redDotViewsLiveData.value?.put(value.toString(), "")
            redDotViewsLiveData.postValue(redDotViewsLiveData.value)
        }
    }

    fun removeRedDot(value: Int?) {
        value?.let {
            redDotViewsLiveData.value?.remove(value.toString())
            redDotViewsLiveData.postValue(redDotViewsLiveData.value)
        }
    }

    fun setBadgeView(value: Int?, text: String?) {
        value?.let {
            // A null text is stored as an empty string, so the badge entry stays.
            badgeViewsLiveData.value?.put(value.toString(), text ?: "")
            badgeViewsLiveData.postValue(badgeViewsLiveData.value)
        }
    }

    fun updateTabBarState(show: Boolean, needsRefresh: Boolean) {
        showTabBar = show
        // isCustom is kept as the inverse of the shown flag, the same rule that setTabBarConfig
        // reads.
        tabBarConfig?.isCustom = !show
        this.needsRefresh = needsRefresh

        showTabBarLiveData.postValue(showTabBar)
    }

    fun setTabBarStyle(
        color: String?,
        selectedColor: String?,
        backgroundColor: String?,
        borderStyle: String?
    ) {
        // Only non-null arguments overwrite fields.
        tabBarConfig?.let { config ->
            color?.let { config.color = it }
            selectedColor?.let { config.selectedColor = it }
            backgroundColor?.let { config.backgroundColor = it }
            borderStyle?.let { config.borderStyle = it }
            tabBarConfigLiveData.postValue(config)
        }
    }

    fun updateTabItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?) {
        index?.let {
            tabBarConfig?.let { config ->
                val item = config.list?.get(index)
                // The text is set even when it is null, but the icon paths change only when given.
                item?.text = text
                iconPath?.let { item?.iconPath = iconPath }
                selectedIconPath?.let { item?.selectedIconPath = it }
                config.list?.set(index, item)
                tabBarConfigLiveData.postValue(config)
            }
        }
    }
}
