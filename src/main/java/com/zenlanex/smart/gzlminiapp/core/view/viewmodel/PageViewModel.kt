/*
 * Keeps a page's UI state. Each piece sits in a private field mirrored by a LiveData, and the
 * setters update that LiveData with postValue, so observers get changes on the main thread
 * whichever thread calls. saveToBundle writes every field under fixed keys. restoreFromBundle
 * reads them back and replays most of them through the setters, so observers receive the restored
 * values. The page config is held as a private copy, which the navigation bar and background
 * setters edit in place.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig

class PageViewModel : ViewModel(), ICacheViewModel {
    var pageTitle: String? = null
    var pageName: String? = null
    private var pageConfig: MiniAppPageConfig? = null
    val pageConfigLiveData = MutableLiveData<MiniAppPageConfig>()
    private var leftMenuType: LeftToolbarMenuType? = null
    val leftMenuTypeLiveData = MutableLiveData<LeftToolbarMenuType>()
    var enableDiffLayer: Boolean? = false
    //竖屏还是横屏
    private var pageOrientation: String? = null
    private var menuButtonStatus = 0
    /**
     * Seeded from the field, so observers get 0 before any setter runs. The status-bar LiveData
     * likewise starts at true.
     */
    val menuButtonStatusLiveData = MutableLiveData<Int>(menuButtonStatus)
    private var showStatusBar = true
    val showStatusBarLiveData = MutableLiveData<Boolean>(showStatusBar)


    fun setPageOrientation(orientation: String?) {
        pageOrientation = orientation
    }

    fun setShowStatusBar(status: Boolean) {
        showStatusBar = status
        showStatusBarLiveData.postValue(status)
    }

    fun setPageConfig(pageConfig: MiniAppPageConfig) {
        // A fastjson serialize-and-parse round trip stores a separate copy, so later changes to
        // the caller's object do not reach it. That copy is the object posted.
        this.pageConfig = JSON.parseObject(JSON.toJSONString(pageConfig), MiniAppPageConfig::class.java)
        this.pageConfig?.let {
            pageConfigLiveData.postValue(it)
        }
    }

    /**
     * 设置左菜单类型
     */
    fun setLeftMenuType(leftMenuType: LeftToolbarMenuType) {
        this.leftMenuType = leftMenuType
        leftMenuTypeLiveData.postValue(leftMenuType)
    }

    /**
     * Edits the held config in place and posts nothing. Observers see these values through the
     * instance they already received or on a later post such as setBackgroundColor. Before
     * setPageConfig has run, nothing changes.
     */
    fun setNavigationBarAppearance(textStyle: String?, backgroundColor: String?) {
        textStyle?.let {
            pageConfig?.setNavigationBarTextStyle(it)
        }
        backgroundColor?.let {
            pageConfig?.setNavigationBarBackgroundColor(it)
        }
    }

    fun setNavigationBarTitle(title: String?) {
        title?.let {
            pageConfig?.setNavigationBarTitleText(it)
        }
    }

    /**
     * 设置页面背景色
     */
    fun setBackgroundColor(backgroundColor: String?) {
        backgroundColor?.let {
            pageConfig?.setBackgroundColor(backgroundColor)
            pageConfig?.let {
                pageConfigLiveData.postValue(it)
            }
        }
    }

    fun setMenuButtonStatus(status: Int?) {
        // A null status throws NullPointerException.
        menuButtonStatus = status!!
        menuButtonStatusLiveData.postValue(menuButtonStatus)
    }
    fun setMenuButtonStatusRaw(status: Int) {
        // Changes the value that saveToBundle writes but does not notify observers.
        menuButtonStatus = status
    }

    /**
     * 从 Bundle 恢复页面状态
     */
    override fun restoreFromBundle(bundle: Bundle?) {
        bundle?.run {
            if (containsKey("_pageConfig")) {
                // setPageConfig then copies this config again and posts it.
                pageConfig = getSerializable("_pageConfig") as MiniAppPageConfig?
                pageConfig?.let{
                    setPageConfig(it)
                }
            }
            if (containsKey("_leftMenuType")) {
                leftMenuType = getSerializable("_leftMenuType") as LeftToolbarMenuType?
                if (leftMenuType == null) leftMenuType = LeftToolbarMenuType.NULL
                leftMenuType?.let { setLeftMenuType(it) }
            }

            // This flag and the orientation go into fields only. Nothing is posted for them.
            if (containsKey("_isEnableDiffLayer")) {
                enableDiffLayer = getBoolean("_isEnableDiffLayer", false)
            }
            if (containsKey("_pageOrientation")) {
                // getString returns the given default for a key mapped to null, so a null
                // orientation saved by saveToBundle comes back as that default rather than null.
                pageOrientation = getString("_pageOrientation","")
            }
            if (containsKey("_menuButtonStatus")) {
                menuButtonStatus = getInt("_menuButtonStatus", 0)
                setMenuButtonStatus(menuButtonStatus)
            }
            if (containsKey("_isShowStatusBar")) {
                showStatusBar = getBoolean("_isShowStatusBar", true)
                setShowStatusBar(showStatusBar)
            }
        }
    }

    /**
     * 将页面状态保存到 Bundle
     */
    override fun saveToBundle(pageType: String?): Bundle {
        val bundle = Bundle()
        // Every key is written even when its value is null, so restoring from this Bundle enters
        // every branch of restoreFromBundle.
        bundle.putString("pageType", pageType)
        bundle.putSerializable("_pageConfig", pageConfig)
        bundle.putSerializable("_leftMenuType", leftMenuType)
        bundle.putBoolean("_isEnableDiffLayer",enableDiffLayer ?: false)
        bundle.putString("_pageOrientation",pageOrientation)
        bundle.putInt("_menuButtonStatus",menuButtonStatus)
        bundle.putBoolean("_isShowStatusBar",showStatusBar)
        return bundle
    }
}
