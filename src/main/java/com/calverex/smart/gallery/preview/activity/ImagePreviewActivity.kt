/*
 * Shows a full-screen, swipeable preview of the PhotoInfo list passed in the launching intent,
 * with up to three action buttons whose icons and handlers come from PreviewAction. onCreate sets
 * up the bars and toolbar, finds the views, wires the buttons, and only then reads the intent in
 * initData, which needs the views and adapter to exist already. mCurrentSelectItem holds the index
 * of the visible page; the page listener and initData update it, and the button clicks and the
 * permission result read it to pick the photo. Tapping a page toggles the toolbar, the action bar
 * and the status bar, and an optional DragCloseHelper sees touches before normal dispatch to
 * support drag-to-close.
 */
package com.calverex.smart.gallery.preview.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calverex.smart.gallery.preview.PreviewAction
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallery.preview.adapter.ImagePreviewAdapter
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import com.calverex.smart.gallery.preview.presenter.ImagePreviewPresenter
import com.calverex.smart.gallery.preview.tool.util.DragCloseHelper
import com.calverex.smart.gallery.preview.viewpager.PreviewViewPager
import com.calverex.smart.gallery.preview.widget.bar.FuncItemView
import com.calverex.smart.gallery.preview.widget.indicatorView.ThingCirclePageIndicator
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Gallery Preview main activity
 **/
class ImagePreviewActivity : BaseActivity(), ImagePreviewContract.View, ImagePreviewAdapter.OnGalleryViewClickListener {
    /**
     * Lazy, so the presenter is built on first access: a button click or onDestroy.
     */
    private val imagePreviewPresenter by lazy {
        ImagePreviewPresenter(this)
    }
    private var viewPager: PreviewViewPager? = null
    private var rlPhotoContainer: RelativeLayout? = null
    private var flContainer: FrameLayout? = null
    private var toolbarContainer: FrameLayout? = null
    private var funcContainer: LinearLayout? = null
    private var funcView1: FuncItemView? = null
    private var funcView2: FuncItemView? = null
    private var funcView3: FuncItemView? = null
    /**
     * Created in initView; initData builds one only if it is still null, then replaces its data
     * with the intent's photos.
     */
    private var viewPagerAdapter: ImagePreviewAdapter? = null
    private var mIndicator: ThingCirclePageIndicator? = null
    /**
     * Stays null unless the drag-close extra is true, so without it dispatchTouchEvent passes
     * every touch straight through.
     */
    private var mDragCloseHelper: DragCloseHelper? = null
    private var isContainActionItem: Boolean = false
    private var isDisplayIndicator: Boolean = false
    private var isDisplayTitle: Boolean = false
    private var isDragClose: Boolean = false

    /**
     * Starts at -1 and is set by initData; it indexes the adapter data in button clicks, so it
     * must be valid before any button can be tapped.
     */
    private var mCurrentSelectItem = -1
    /**
     * Default 3, overwritten from the IMAGE_ZOOM_SCALE extra in both initView and initData.
     */
    private var maxZoomScale: Float = 3f
    /**
     * Default 30; ViewPager.pageMargin takes this value in pixels.
     */
    private var pageSpacing: Int = 30

    //Input data
    private var mUriString: String? = null
    private var mType: String? = null
    private var mPhotoInfos: ArrayList<PhotoInfo>? = null
    private var mImmersionBar: ImmersionBar? = null

    /**
     * The drag helper sees each touch first; when it returns true the event is consumed and the
     * pager and its pages never get it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (mDragCloseHelper?.handleEvent(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Order matters: initView and initFuncView find the views that initData later configures, and
     * initData may call finish() when there are no photos.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_phote_preview)
        setFullScreen()
        settingToolbar()
        initView()
        initFuncView()
        initData()
    }

    /**
     * Maps the first three PreviewAction items, in order, onto funcView1..3. For example, with two
     * items funcView1 and funcView2 are shown and funcView3 keeps whatever visibility it already
     * had. Titles are shown only when isDisplayTitle is true.
     */
    private fun displayActionItem() {
        if (isContainActionItem) {
            // A null or empty item list hides all three buttons.
            if (PreviewAction.instance?.actionItems == null || PreviewAction.instance?.actionItems?.size!! <= 0) {
                funcView1?.isVisible = false
                funcView2?.isVisible = false
                funcView3?.isVisible = false
                return
            }
            // The loop stops at min(size, 3) - 1; with five items it runs for indices 0..2, so
            // items after the third get no button.
            for (i in 0..minOf(PreviewAction.instance?.actionItems!!.size, 3) - 1) {
                when (i) {
                    0 -> {
                        funcView1?.isVisible = true
                        funcView1?.setIconImageResource(PreviewAction.instance?.actionItems!![i].actionResId!!)
                        if (isDisplayTitle){
                            funcView1?.titleView?.visibility = View.VISIBLE
                            funcView1?.title = PreviewAction.instance?.actionItems!![i].actionTitle
                        }else{
                            funcView1?.titleView?.visibility = View.GONE
                        }

                    }
                    1 -> {
                        funcView2?.isVisible = true
                        funcView2?.setIconImageResource(PreviewAction.instance?.actionItems!![i].actionResId!!)
                        if (isDisplayTitle){
                            funcView2?.titleView?.visibility = View.VISIBLE
                            funcView2?.title = PreviewAction.instance?.actionItems!![i].actionTitle
                        }else{
                            funcView2?.titleView?.visibility = View.GONE
                        }
                    }
                    2 -> {
                        funcView3?.isVisible = true
                        funcView3?.setIconImageResource(PreviewAction.instance?.actionItems!![i].actionResId!!)
                        if (isDisplayTitle){
                            funcView3?.titleView?.visibility = View.VISIBLE
                            funcView3?.title = PreviewAction.instance?.actionItems!![i].actionTitle
                        }else{
                            funcView3?.titleView?.visibility = View.GONE
                        }
                    }
                    else -> {
                        funcView1?.isVisible = false
                        funcView2?.isVisible = false
                        funcView3?.isVisible = false
                    }
                }
            }
        } else {
            funcView1?.isVisible = false
            funcView2?.isVisible = false
            funcView3?.isVisible = false
        }
    }

    private fun hideStatusBar() {
        // Does nothing while mImmersionBar is null, that is, before setFullScreen has run.
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
    }

    /**
     * Reads every option from the intent extras; the keys are the companion constants.
     */
    private fun initData() {
        mUriString = intent.getStringExtra(MESSAGE_MEDIA_URL)
        mType = intent.getStringExtra(MESSAGE_MEDIA_TYPE)
        mPhotoInfos = intent.getParcelableArrayListExtra(IMAGE_CONTENT_KEY)
        isDisplayIndicator = intent.getBooleanExtra(IMAGE_SHOW_INDICATOR, false)
        isDisplayTitle = intent.getBooleanExtra(IMAGE_DISPLAY_TITLE, false)
        isDragClose = intent.getBooleanExtra(IMAGE_DRAG_CLOSE_KEY, false)
        pageSpacing = intent.getIntExtra(IMAGE_PAGE_SPACE, 30)
        // Applied as soon as it is read, before the empty-list check below, so the margin is set
        // even if the activity then finishes.
        viewPager?.pageMargin = pageSpacing
        maxZoomScale = intent.getFloatExtra(IMAGE_ZOOM_SCALE, 3f)
        isContainActionItem = intent.getBooleanExtra(IMAGE_CONTAIN_ACTION_ITEM, false)
        val imagePosition = intent.getIntExtra(IMAGE_POSITION_KEY, 0)
        // With no photos the activity finishes and returns early, so the adapter, the indicator
        // and the action buttons are left unconfigured.
        if (mPhotoInfos == null || mPhotoInfos?.size == 0) {
            finish()
            return
        }

        initFuncData()
        if (viewPagerAdapter == null) {
            viewPagerAdapter = ImagePreviewAdapter(this, ArrayList(), maxZoomScale)
            viewPagerAdapter?.setGalleryViewClickListener(this)
        }
        viewPagerAdapter?.setData(mPhotoInfos!!)
        // The indicator is shown only when it was requested and there is more than one photo; a
        // single photo hides it.
        if (isDisplayIndicator) {
            if (mPhotoInfos!!.size == 1) {
                mIndicator?.visibility = View.GONE
            } else {
                mIndicator?.visibility = View.VISIBLE
            }
        } else {
            mIndicator?.visibility = View.GONE
        }
        viewPager?.adapter = viewPagerAdapter
        // A position that is negative or not below the list size falls back to index 0, which is
        // also the page ViewPager shows by default.
        if (imagePosition >= 0 && imagePosition < mPhotoInfos!!.size) {
            viewPager?.currentItem = imagePosition
            // onPageSelected is not dispatched when the page does not change
            mCurrentSelectItem = imagePosition
        } else {
            mCurrentSelectItem = 0
        }
        viewPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Must run after the extras are read, because it depends on the isDragClose and
     * isContainActionItem values set in initData.
     */
    private fun initFuncData() {

        if (isDragClose) {
            setDragClose()
        }

        displayActionItem()

    }


    /**
     * Each button passes its slot (0, 1 or 2), the current page index and that page's PhotoInfo to
     * PreviewAction. It does this only when the presenter's permission check returns true;
     * otherwise the click does nothing here.
     */
    private fun initFuncView() {
        funcContainer = findViewById(R.id.ll_func_container)
        funcView1 = findViewById(R.id.fv_content_1)
        funcView2 = findViewById(R.id.fv_content_2)
        funcView3 = findViewById(R.id.fv_content_3)

        funcView1?.setOnClickListener {
            if (imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance!!.invokeItemClick(
                    this@ImagePreviewActivity,
                    0,
                    mCurrentSelectItem,
                    viewPagerAdapter?.getData()!![mCurrentSelectItem]
                )
            }
        }

        funcView2?.setOnClickListener {
            if (imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance!!.invokeItemClick(
                    this@ImagePreviewActivity,
                    1,
                    mCurrentSelectItem,
                    viewPagerAdapter?.getData()!![mCurrentSelectItem]
                )
            }
        }

        funcView3?.setOnClickListener {
            if (imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance!!.invokeItemClick(
                    this@ImagePreviewActivity,
                    2,
                    mCurrentSelectItem,
                    viewPagerAdapter?.getData()!![mCurrentSelectItem]
                )
            }
        }


    }

    /**
     * The page-change listener keeps mCurrentSelectItem in step with swipes, and the indicator is
     * bound to the same pager.
     */
    private fun initView() {
        rlPhotoContainer = findViewById(R.id.rl_photo_container)
        flContainer = findViewById(R.id.vp_container)
        viewPager = findViewById(R.id.vp_preview)
        toolbarContainer = findViewById(R.id.main_content)
        mIndicator = findViewById(R.id.indicator)
        // The zoom extra is read here as well because the adapter is built with it before initData
        // runs.
        maxZoomScale = intent.getFloatExtra(IMAGE_ZOOM_SCALE, 3f)
        viewPagerAdapter = ImagePreviewAdapter(this, ArrayList(), maxZoomScale)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Not called when the current item is set to the page already shown; initData handles
            // that case itself.
            override fun onPageSelected(position: Int) {
                mCurrentSelectItem = position
            }
        })

        viewPagerAdapter?.setGalleryViewClickListener(this)
        viewPager?.adapter = viewPagerAdapter
        mIndicator?.setViewPager(viewPager)
    }

    /**
     * onDragStart hides the action bar and onDragCancel restores it. onDragClose leaves through
     * onBackPressed only when the helper reports share-element mode.
     */
    private fun setDragClose() {
        mDragCloseHelper = DragCloseHelper(this)
        mDragCloseHelper?.setShareElementMode(true)
        mDragCloseHelper?.minScale = 0.2F
        mDragCloseHelper?.setMaxExitY(200)
        mDragCloseHelper?.setDragCloseViews(rlPhotoContainer, flContainer)
        mDragCloseHelper?.dragCloseListener = object : DragCloseHelper.OnDragCloseListener {
            override fun onDragClose(isShareElementMode: Boolean) {
                if (isShareElementMode) {
                    onBackPressed()
                }
            }

            override fun onDragStart() {
                funcContainer?.visibility = View.GONE
            }

            override fun onDragging(percent: Float) {
            }

            override fun onDragCancel() {
                funcContainer?.visibility = View.VISIBLE
            }

            override fun intercept(): Boolean {
                return false
            }

        }
    }

    private fun setFullScreen(){
        // The bar instance is kept so that hideStatusBar and showStatusBar can reuse it.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.statusBarColor(R.color.black)?.init()
    }

    /**
     * Left empty; setFullScreen sets the status bar color instead.
     */
    override fun initSystemBarColor() {

    }

    private fun settingToolbar() {
        initToolbar()
        val resId = R.drawable.icon_preview_back
        setDisplayHomeAsUpEnabled(resId,null)
        mToolBar?.setNavigationIcon(resId)
        // main_content is the same view that initView stores as toolbarContainer, which
        // toggleFloatView hides and shows.
        val mMainContent: View? = findViewById(R.id.main_content)
        mMainContent?.setBackgroundResource(R.color.black)
        hideTitleBarLine()
    }

    private fun showStatusBar() {
        mImmersionBar?.hideBar(BarHide.FLAG_SHOW_BAR)?.init()
    }


    /**
     * 隐藏或显示顶部工具栏、底部操作栏和状态栏
     */
    private fun toggleFloatView() {
        // The next state depends only on the toolbar container. If that container is null, the
        // else branch runs and shows everything.
        val currentVisibility: Int? = toolbarContainer?.visibility
        if (currentVisibility != null && currentVisibility == View.VISIBLE) {
            toolbarContainer?.visibility = View.GONE
            funcContainer?.visibility = View.GONE
            hideStatusBar()
        } else {
            showStatusBar()
            funcContainer?.visibility = View.VISIBLE
            toolbarContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * ViewPager点击事件回调
     */
    override fun onGalleryViewClick() {
        // Fired by the adapter through the listener that is registered in both initView and
        // initData.
        toggleFloatView()
    }


    override fun onDestroy() {
        // Because the presenter is lazy, this call creates it if no button was ever tapped.
        imagePreviewPresenter.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled. Every granted entry in the results triggers one
        // downloadPicture call, so two granted permissions start two downloads of the same photo.
        if (requestCode == 1) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (viewPagerAdapter == null || viewPagerAdapter?.getData() == null) return
                    // An index outside the data, such as -1 before initData has run, falls back to
                    // the first photo.
                    if (mCurrentSelectItem >= 0 && mCurrentSelectItem < viewPagerAdapter?.getData()!!.size) {
                        val url = viewPagerAdapter?.getData()!![mCurrentSelectItem].originalUrl
                        if (url != null) {
                            imagePreviewPresenter.downloadPicture(
                                url
                            )
                        }
                    } else {
                        val url = viewPagerAdapter?.getData()!![0].originalUrl
                        if (url != null) {
                            imagePreviewPresenter.downloadPicture(
                                url
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * These are the intent extra keys a caller uses to pass the photos, the start position and the
     * display options to this activity.
     */
    companion object {
        const val MESSAGE_MEDIA_URL: String = "media_url"
        const val MESSAGE_MEDIA_TYPE: String = "media_type"
        const val IMAGE_CONTENT_KEY: String = "picture_content"
        const val IMAGE_POSITION_KEY: String = "position"
        const val IMAGE_CONFIGURATION_KEY: String = "configuration"
        const val IMAGE_SHOW_INDICATOR = "isShowIndicator"
        const val IMAGE_DISPLAY_TITLE = "isDisplayTitle"
        const val IMAGE_DRAG_CLOSE_KEY = "isDragClose"
        const val IMAGE_PAGE_SPACE = "pageSpace"
        const val IMAGE_ZOOM_SCALE = "maxZoomScale"
        const val IMAGE_CONTAIN_ACTION_ITEM = "isContainAction"
        private const val TAG = "ImagePreviewActivity"

    }

    override fun getPageName(): String {
        // A fixed name, not derived from the class.
        return "ImagePreviewActivity"
    }
}
