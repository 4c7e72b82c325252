/*
 * Hosts a mini app's tab pages. A ViewPager2 holds one GZLInnerFragment per tab, and a Material
 * bottom navigation bar switches between them. The launch intent supplies the page ids, the
 * requested path and the selected index. The tab bar config supplies each tab's root path, title
 * and icons. Tab bar changes from the ITabSpec calls, a theme change, a tap or a new intent go
 * into TabViewModel, and LiveData observers apply them to the bar and the pager. onCreate reads
 * the intent before building the pager, and it registers the observers only after the menu items
 * exist.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.TabViewModel
import com.calverex.android.eventbus.ThingLiveBus
import kotlin.math.max

/**
 * Registers itself with the per-app page stack when created and pops itself in onDestroy.
 * getBundle writes the state that initTabsFromIntent reads back from a cached intent.
 */
open class GZLTabActivity : GZLBaseActivity(), ITabSpec, ICacheActivityBundle {

    /**
     * Page ids from the intent, one per tab. Its size sets tabCount, so every per-tab loop and the
     * adapter item count follow this list rather than the config list.
     */
    var pageIds: ArrayList<String> = ArrayList()
    /**
     * Path requested by the intent. It may be deeper than a tab's root path, for example a tab
     * root with a query appended.
     */
    private var pagePath: String? = null
    /**
     * Root path of each tab, in tab bar config order. Both the initial fragment arguments and the
     * switchTab lookup in onNewIntent match against it.
     */
    var pagePaths: ArrayList<String> = ArrayList()
    /**
     * Created fragments by position, so innerFragment can return the one that is showing. A slot
     * stays null until the adapter creates that position, and it is overwritten if the adapter
     * recreates it.
     */
    private val fragments = arrayOfNulls<GZLInnerFragment?>(8)
    private var tabCount = 0
    /**
     * Set in onCreate before any other use. Reading it earlier throws.
     */
    private lateinit var tabViewModel: TabViewModel

    private fun initViewPager() {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        // Swiping is disabled, so only the bottom bar, the view model index or a switchTab intent
        // changes the page.
        viewPager.isUserInputEnabled = false
        // Keeps every tab alive, for example 4 tabs give a limit of 3. ViewPager2 rejects a limit
        // of 0, so with one or zero tabs the value stays at 1.
        viewPager.offscreenPageLimit = max(1, tabCount - 1)
        viewPager.adapter = object : FragmentStateAdapter(this@GZLTabActivity) {
            override fun createFragment(position: Int): Fragment {
                // A position past the end of either list gets a null id or an empty path instead
                // of throwing.
                val id = if (pageIds.size > position) pageIds[position] else null
                var path: String? = if (pagePaths.size > position) pagePaths[position] else ""
                val viewModel = tabViewModel
                // the initially selected tab may open a deeper page path of that tab
                if (position == viewModel.getTabIndex() && !TextUtils.isEmpty(pagePath) && path != null && pagePath!!.contains(path)) {
                    path = pagePath
                }
                // The bundle carries the app id, the extra id, the page id and the chosen path for
                // the fragment to load.
                val args = NavigatorSpecImp.buildBundle(miniAppId, extraId, id, path)
                val fragment = GZLInnerFragment()
                fragment.arguments = args
                fragments[position] = fragment
                return fragment
            }

            override fun getItemCount(): Int = tabCount

        }
        // Jumps without a smooth scroll to the index set in initTabsFromIntent.
        viewPager.setCurrentItem(tabViewModel.getTabIndex(), false)
        // The bar is hidden when there is at most one tab.
        findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = if (tabCount <= 1) View.GONE else View.VISIBLE
        // The Material bottom navigation accepts at most five items and throws on a sixth. Items
        // start with empty titles, and the tab bar config observer fills in titles and icons by
        // index. Only missing items are added, so a rebuild on a new intent keeps the existing
        // ones.
        for (i in findViewById<BottomNavigationView>(R.id.bottom_nav).menu.size() until tabCount) {
            findViewById<BottomNavigationView>(R.id.bottom_nav).menu.add("")
        }
        findViewById<BottomNavigationView>(R.id.bottom_nav).also { bottomNavigationView ->
            bottomNavigationView.itemIconTintList = null
            // Returning false leaves checking to the index observer, which sets isChecked itself.
            // The result of onTabItemSelected is not used here.
            bottomNavigationView.setOnNavigationItemSelectedListener { item ->
                val menu = findViewById<BottomNavigationView>(R.id.bottom_nav).menu
                // The tab index is the item's position among the menu children, because the items
                // were added without ids.
                val index = menu.children
                onTabItemSelected(this, index.indexOf(item))
                false
            }
        }
    }

    private fun initTabsFromIntent(intent: Intent) {
        loadIntentExtras(intent)
        // Looks for the config entry whose pagePath equals the URL path of the requested path.
        val pagePagePath = miniApp?.config?.tabBar?.list?.firstOrNull {
            it.pagePath == NavigatorDelegate.getUrlPath(pagePath)
        }
        // An explicit tabSelectedIndex extra, as written by getBundle, wins. Otherwise the index
        // of the matched entry is used, which is -1 when nothing matches.
        tabViewModel.setCurrentIndex(
            intent.getIntExtra(
                "tabSelectedIndex",
                miniApp?.config?.tabBar?.list?.indexOf(pagePagePath) ?: 0
            )
        )
        // Appends without clearing, and this runs only from onCreate.
        miniApp?.config?.tabBar?.list?.forEach { item ->
            pagePaths.add(item.pagePath)
        }
        // Built from the list's string form, for example app1/home_tab/[pages/a, pages/b] for two
        // tabs.
        val pageFlag = "$miniAppId/home_tab/$pagePaths"
        tabCount = pageIds.size
        // Paired with popPage in onDestroy.
        MiniAppStackUtil.getInstance(miniAppId, extraId)
            .addPageBean(pageIds, pageFlag, this)
        // Cached tab state is restored after the config and index have been set above.
        val cacheFeature = MiniAppCacheUtil.getCache(miniAppId, extraId)
        cacheFeature?.getTabBundle()?.also {
            tabViewModel.restoreFromBundle(it)
        }

    }

    private fun loadIntentExtras(intent: Intent) {
        // A missing extra or any exception while reading it leaves an empty list, and with it zero
        // tabs.
        pageIds = try {
            intent.getStringArrayListExtra("pageIds") ?: ArrayList()
        } catch (ex: Exception) {
            ArrayList()
        }
        pagePath = intent.getStringExtra("pagePath")
        // Pushing the config triggers the config observer once addObserver has run.
        miniApp?.config?.tabBar?.let {
            tabViewModel.setTabBarConfig(it)
        }
    }

    /**
     * Builds one PageBean per fragment held by the fragment manager, in the manager's order.
     */
    override fun getPages(): List<PageBean> {
        return supportFragmentManager.fragments.map {
            // Every fragment held by the manager must implement ICacheFragmentBundle, or this cast
            // throws.
            val cacheFragmentBundle = it as ICacheFragmentBundle
            PageBean(
                cacheFragmentBundle.getContainerPageId(),
                cacheFragmentBundle.getCacheBundle(),
                cacheFragmentBundle.getCurrentPage(),
                cacheFragmentBundle.getFragmentView()
            )
        }
    }

    override fun hideRedDot(index: Int?) {
        tabViewModel.removeRedDot(index)
    }

    override fun setTabItemStyle(index: Int?, iconPath: String?, selectedIconPath: String?, text: String?) {
        tabViewModel.updateTabItem(index, iconPath, selectedIconPath, text)
    }

    override fun setTabBarVisible(animated: Boolean?) {
        tabViewModel.updateTabBarState(show = false, needsRefresh = animated ?: false)
    }

    /**
     * Writes into the activity's own intent, so the returned extras hold the current tab under
     * tabSelectedIndex together with the view model state. initTabsFromIntent reads that key back.
     */
    override fun getBundle(): Bundle? {
        intent.putExtra(
            "tabSelectedIndex",
            findViewById<ViewPager2>(R.id.viewPager).currentItem
        )
        intent.putExtras(
            tabViewModel.saveToBundle()
        )
        return intent.extras
    }

    override fun setTabBadge(index: Int?, text: String?) {
        // A badge and a red dot never coexist on a tab. The observers check only an item's last
        // child view, so keeping them exclusive lets that check find the right view.
        tabViewModel.removeRedDot(index)
        tabViewModel.setBadgeView(index, text)
    }

    override fun showRedDot(index: Int?) {
        // Clears the badge first for the same last-child reason as in setTabBadge.
        tabViewModel.removeBadge(index)
        tabViewModel.showRedDot(index)
    }

    override fun setTabBarItem(
        iconPath: String?,
        selectedIconPath: String?,
        color: String?,
        selectedColor: String?
    ) {
        tabViewModel.setTabBarStyle(iconPath, selectedIconPath, color, selectedColor)
    }

    override fun setTabBarHidden(animated: Boolean?) {
        tabViewModel.updateTabBarState(show = true, needsRefresh = animated ?: false)
    }

    override fun setTabText(index: Int?, text: String?) {
        tabViewModel.updateTabItem(index, text, null, null)
    }

    @JvmName("pageIdList") fun getPageIds(): ArrayList<String> = pageIds

    fun getCurrentTabIndex(): Int {
        // Returns 0 when the pager is not in the layout yet, for example before setContentView.
        val viewPager = findViewById<ViewPager2>(R.id.viewPager) ?: return 0
        return viewPager.currentItem
    }

    private fun addObserver() {
        // Keys of the emitted map are tab indices as strings, for example "0" for the first tab.
        tabViewModel.redDotViewsLiveData.observe(this) { redDotList ->
            val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)
            val parent = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
            // A missing or unexpected item view throws. The catch below logs it and continues with
            // the next tab.
            for (index in 0 until tabCount) {
                try {
                    val item = parent.getChildAt(index) as BottomNavigationItemView
                    val redDotView = item.getChildAt(item.childCount - 1)
                    if (redDotList.containsKey(index.toString())) {
                        // The tag marks an added dot, so repeated emissions do not add a second
                        // dot to the same tab.
                        if ("MiniAppTabDotView" != redDotView.tag) {
                            val badgeDotView =
                                LayoutInflater.from(this@GZLTabActivity)
                                    .inflate(R.layout.gzl_layout_badge_dot_view, parent, false)
                            badgeDotView.tag = "MiniAppTabDotView"
                            item.addView(badgeDotView)
                        }
                    } else {
                        // A last child without the tag is the item's own view and is never
                        // removed.
                        if ("MiniAppTabDotView" == redDotView.tag) {
                            item.removeView(redDotView)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        tabViewModel.badgeViewsLiveData.observe(this) { badgeList ->
            val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)
            val parent = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
            // Same walk as the red dot observer, but an existing badge view is reused and only its
            // text changes.
            for (index in 0 until tabCount) {
                try {
                    val item = parent.getChildAt(index) as BottomNavigationItemView
                    val badgeDot = item.getChildAt(item.childCount - 1)
                    if (badgeList.containsKey(index.toString())) {
                        val textBadgeView = if ("MiniAppTabBadgeView" == badgeDot.tag) {
                            badgeDot?.findViewById<TextView>(R.id.tv_badge)
                        } else {
                            val badgeView =
                                LayoutInflater.from(this@GZLTabActivity)
                                    .inflate(R.layout.gzl_layout_badge_view, parent, false)
                            badgeView.tag = "MiniAppTabBadgeView"
                            item.addView(badgeView)
                            badgeView?.findViewById<TextView>(R.id.tv_badge)
                        }
                        // A null value makes the length check throw, and the catch skips that tab.
                        val badgeText = badgeList[index.toString()]
                        // texts of four or more characters are shown as an ellipsis
                        if (badgeText?.length!! >= 4) {
                            textBadgeView?.text = "..."
                        } else {
                            textBadgeView?.text = badgeText
                        }
                    } else {
                        if ("MiniAppTabBadgeView" == badgeDot.tag) {
                            item.removeView(badgeDot)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        tabViewModel.tabBarConfigLiveData.observe(this) { config ->
            val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)
            // Colors are given as strings and converted with GZLColorUtil. The text colors switch
            // between the checked and unchecked states.
            bottomNavigationView.setBackgroundColor(GZLColorUtil.toColorInt(config.backgroundColor))
            bottomNavigationView.itemTextColor = GZLColorUtil.createCheckableColorStateList(
                GZLColorUtil.toColorInt(config.color),
                GZLColorUtil.toColorInt(config.selectedColor)
            )
            val menu = bottomNavigationView.menu
            for (index in 0 until menu.size()) {
                val item = menu.getItem(index)
                // Icon tint is cleared so the selector drawables keep their own colors. The
                // per-item tint setters exist only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    item.iconTintList = null
                    item.iconTintMode = null
                }
                val tabBarItem = config.list?.get(index)
                if (tabBarItem != null) {
                    // Each icon is a selector between the normal and selected image paths of the
                    // config entry at the same index.
                    item.icon = DrawableUtil.createSelectorDrawable(
                        this,
                        tabBarItem.iconPath,
                        tabBarItem.selectedIconPath,
                        miniApp
                    )
                    item.title = tabBarItem.getText()
                }
            }
            // Selects the index carried by the config. An index outside the menu is caught and
            // logged.
            val index = config.index
            try {
                val menuItem = bottomNavigationView.menu.getItem(index)
                menuItem.isChecked = true
                val viewPager = findViewById<ViewPager2>(R.id.viewPager)
                viewPager.setCurrentItem(index, false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Runs for both setCurrentIndex in onTabItemSelected and switchTab intents, keeping the
        // checked item and the pager in step.
        tabViewModel.indexLiveData.observe(this) { tabIndex ->
            try {
                val menu = findViewById<BottomNavigationView>(R.id.bottom_nav).menu
                val menuItem = menu.getItem(tabIndex)
                menuItem.isChecked = true
                val viewPager = findViewById<ViewPager2>(R.id.viewPager)
                viewPager.setCurrentItem(tabIndex, false)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Reads the fragment after the pager has moved, so the orientation follows the newly
            // shown tab.
            val fragment = innerFragment
            var pageOrientation = parentViewModel.title
            // When the first value is empty, the orientation is looked up in the app's page config
            // under the normalized page name of the current fragment.
            if (TextUtils.isEmpty(pageOrientation)) {
                pageOrientation = miniApp?.config?.pages?.get(
                    GZLMiniAppUtil.normalizePagePath(fragment?.pageViewModel?.pageName)
                )?.pageOrientation
            }
            setOrientation(pageOrientation)
        }
        tabViewModel.showTabBarDistinct.observe(this) { show ->
            val navigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)
            // needsRefresh picks the animated path. Otherwise the visibility changes at once.
            if (show) {
                if (tabViewModel.needsRefresh) {
                    val slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.gzl_miniapp_slide_in_bottom)
                    slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.VISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    navigationView.startAnimation(slideUpAnimation)
                } else {
                    navigationView.visibility = View.VISIBLE
                }
                // Keeps the bar drawn above the pager after it is shown.
                navigationView.bringToFront()
            } else {
                if (tabViewModel.needsRefresh) {
                    val slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.gzl_miniapp_slide_out_bottom)
                    navigationView.startAnimation(slideDownAnimation)
                }
                navigationView.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        private fun onTabItemSelected(activity: GZLTabActivity, index: Int): Boolean {
            if (activity.findViewById<ViewPager2>(R.id.viewPager)
                    .currentItem != index
            ) {
                activity.miniApp?.onRouteLeave(activity.pageIds[index], activity.pagePaths[index])
            }
            val viewModel = activity.tabViewModel
            // Updating the view model also runs the index observer, which checks the menu item and
            // sets the orientation.
            viewModel.setCurrentIndex(index)
            activity.findViewById<ViewPager2>(R.id.viewPager)
                .setCurrentItem(index, false)
            return false
        }
    }

    @JvmName("pagePathList") fun getPagePaths(): ArrayList<String> {
        return pagePaths
    }

    fun postTabContainerLayout() {
        val cardView = findViewById<CardView>(R.id.miniapp_tab_container)
        // Requests a layout of the tab container after 500 milliseconds.
        cardView.postDelayed({
            cardView.requestLayout()
        }, 500)
    }

    /**
     * Forwards the tag to every GZLInnerFragment held by the fragment manager, not just the one
     * showing.
     */
    override fun scrollToTop(tag: String?) {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is GZLInnerFragment) {
                fragment.scrollToTop(tag)
            }
        }
    }

    override val innerFragment: GZLInnerFragment?
        get() {
            val viewPager = findViewById<ViewPager2>(R.id.viewPager)
            val currentItem = viewPager.currentItem
            // Indices beyond the 8 slots give null, and so does a slot whose fragment has not been
            // created yet.
            if (currentItem < fragments.size) {
                return fragments[currentItem]
            } else {
                return null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_tab_page)
        cardView = findViewById(R.id.miniapp_tab_container)
        tabViewModel = ViewModelProvider(this)[TabViewModel::class.java]
        // A theme change pushes the tab bar config again, so the config observer reapplies colors
        // and icons.
        ThingLiveBus.of(IThemeChangeEvent::class.java).themeChangeData.observe(this) {
            miniApp?.config?.tabBar?.also { tabBarPage ->
                tabViewModel.setTabBarConfig(tabBarPage)
            }
        }
        val mIntent = intent
        if (mIntent != null) {
            // Sets pagePaths and tabCount, which initViewPager needs for the adapter and menu
            // items.
            initTabsFromIntent(intent)
        }
        initViewPager()
        // Registered after the menu items exist, so the config observer has items to fill.
        addObserver()
        // the flag is consumed once so the other pages are only closed on first launch
        if ("closeOthers" == intent?.getStringExtra("closeOthers")) {
            intent.putExtra("closeOthers", "")
            MiniAppStackUtil.getInstance(miniAppId, extraId)
                .notifyPageFinish(this.hashCode())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the stack it joined in initTabsFromIntent.
        MiniAppStackUtil.getInstance(miniAppId, extraId).popPage(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A switchTab intent only changes the selected tab. A path that is not a tab root, or is
        // past tabCount, is ignored.
        if (intent.hasExtra("switchTab")) {
            val pagePath = GZLMiniAppUtil.normalizePagePath(intent.getStringExtra("pagePath"))
            val index = pagePaths.indexOf(pagePath)
            if (index > -1 && index < tabCount) {
                tabViewModel.setCurrentIndex(index)
            }
        } else {
            // Other intents reload the ids and path and attach a new adapter. pagePaths and
            // tabCount keep their earlier values.
            loadIntentExtras(intent)
            initViewPager()
        }
    }
}
