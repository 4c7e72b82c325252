/*
 * Hosts the create-smart-scene guide: a ViewPager2 whose swiping is turned off, plus a bottom
 * sheet that lists recommended manual and automation templates. On create, the view model loads
 * the scene-create limit, and two flows are collected. recommendList feeds four adapters joined in
 * one ConcatAdapter. editScene can hand off to the scene detail screen and close this one. The
 * bottom sheet's settled state sets the drag icon, the grey overlay and whether template exposure
 * is tracked. The activity registers on the SDK event bus in onCreate and unregisters in
 * onDestroy; any CloseConstructModel event finishes it.
 */
package com.calverex.smart.scene.construct.guide

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.eventbus.CloseConstructModel
import com.calverex.smart.scene.business.eventbus.IcloseConstructEvent
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OnItemExposeListener
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConstructGuideActivityBinding
import com.calverex.smart.scene.construct.exposure.RecommendTemplateExposureLifecycleObserver
import com.calverex.smart.scene.construct.widget.ConstructRecommendAdapter
import com.calverex.smart.scene.construct.widget.DefaultPadStyleAdapter
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.base.activity.PadStyleAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class ConstructGuideActivity : Hilt_ConstructGuideActivity(), IcloseConstructEvent {

    /**
     * Inflated in onCreate. The sheet callback, layout listener and flow collectors all read it,
     * so none of them may run before onCreate assigns it.
     */
    lateinit var binding: ConstructGuideActivityBinding

    private val viewModel by viewModels<ConstructGuideViewModel>()

    private lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    private lateinit var behavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * recommend template view exposure
     */
    private var templateExposureLifecycleObserver: RecommendTemplateExposureLifecycleObserver? =
        null

    /**
     * Only the two settled states do anything here. Dragging, settling and other states are
     * ignored, so the icon, overlay and exposure stay as the last settled state left them.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.layoutTemplate.ivDragIcon.setImageResource(R.drawable.scene_ic_template_up)
                    removeGreyLay()
                    L.i("SceneTemplateExposure", "stop expose on page collapsed")
                    // Exposure stops while the sheet is collapsed, so template rows under the
                    // collapsed sheet are not counted.
                    templateExposureLifecycleObserver?.exposureTaskOnStop()
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding.layoutTemplate.ivDragIcon.setImageResource(R.drawable.scene_ic_template_down)
                    // no need add grey layer in pad mode
                    if (!PadWrapperUtil.isPadMode()) {
                        addGreyLay()
                    }
                    L.i("SceneTemplateExposure", "expose on page expanded")
                    // Exposure restarts only once the sheet is fully expanded, matching the
                    // visibility check given to the observer in initTemplateView.
                    templateExposureLifecycleObserver?.exposureTaskOnStart()
                }
                else -> {
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    companion object {
        const val TAG = "ConstructGuideActivity"

        fun launchConstructGuide(context: Context) {
            // Without admin permission this returns without starting anything and without telling
            // the caller.
            if (RelationUtil.hasAdminPermission(context)) {
                val intent = Intent(context, ConstructGuideActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; registration is what lets onEvent receive
        // CloseConstructModel.
        ThingSdk.getEventBus().register(this)
        binding = ConstructGuideActivityBinding.inflate(layoutInflater)
        // -1 is MATCH_PARENT, so the root fills the window in both dimensions.
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        viewModel.loadSceneCreateLimit()

        initGuideView()
        initTemplateView()
        // size the template sheet once the toolbar is laid out, then stop listening
        binding.layoutGuide.toolbar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The expanded sheet ends at the toolbar's bottom edge. For example, a screen
                // height of 2400 px, a status bar of 80 px and a toolbar of 160 px give 2160 px;
                // if the toolbar view is null, nothing is subtracted for it.
                binding.layoutTemplate.clRecommendTemplate.layoutParams.height =
                    UIUtil.getScreenHeight() - UIUtil.getStatusBarHeight() -
                        (binding.layoutGuide.toolbar.toolbar?.height ?: 0)
                binding.layoutGuide.toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun initTemplateView() {
        behavior =
            BottomSheetBehavior.from(binding.layoutTemplate.clRecommendTemplate)
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.addBottomSheetCallback(bottomSheetCallback)
        // Tapping the hint toggles between the two settled states. Any state other than expanded,
        // such as dragging or settling, is sent to expanded.
        binding.layoutTemplate.tvDragHint.setOnClickListener {
            behavior.state =
                if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }

        /**
         * recommend template view exposure
         */
        templateExposureLifecycleObserver = RecommendTemplateExposureLifecycleObserver(
            binding.layoutTemplate.rvRecommendList
        ) {
            // The observer counts exposure only while this check returns true, that is, while the
            // sheet is fully expanded.
            this.behavior.state == BottomSheetBehavior.STATE_EXPANDED
        }.also { lifecycle.addObserver(it) }

        val tStartAdapter =
            MicroServiceUtil.recommendService?.providerAutomationTitleAdapter(14)
        val automatonAdapter =
            MicroServiceUtil.recommendService?.providerRecommendAutomationAdapter(this)
        val tEndAdapter = MicroServiceUtil.recommendService?.providerManualTitleAdapter(14)
        val manualAdapter =
            MicroServiceUtil.recommendService?.providerRecommendManualAdapter(this)
        val templateAdapter =
            ConcatAdapter(tEndAdapter, manualAdapter, tStartAdapter, automatonAdapter)

        val exposeUtil = ExposeUtil()
        exposeUtil.setRecyclerItemExposeListener(
            binding.layoutTemplate.rvRecommendList,
            object : OnItemExposeListener {
                override fun onItemViewVisible(isVisible: Boolean, pos: Int) {
                    val recList = viewModel.recommendList.value
                    // Adapter positions are mapped past the title rows into their section. Title
                    // rows and positions outside a section are ignored, so no exposure is
                    // reported for them.
                    val manualPos = pos - (tEndAdapter?.itemCount ?: 0)
                    val manualCount = manualAdapter?.itemCount ?: 0
                    // Example with one manual title, three manual items and one automation title.
                    // Position 2 gives manualPos 1, the second manual scene. Position 4 gives
                    // manualPos 3 and autoPos -1, which is the automation title, so nothing is
                    // reported. Position 5 gives autoPos 0, the first automation scene.
                    val autoPos = manualPos - manualCount - (tStartAdapter?.itemCount ?: 0)
                    val scene = if (manualPos in 0 until manualCount) {
                        // Filtering the current list by type repeats the split done in the
                        // collector below, so the indexes line up with what each adapter was
                        // given.
                        recList.filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL }.getOrNull(manualPos)
                    } else {
                        recList.filter { it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION }.getOrNull(autoPos)
                    }
                    if (scene != null) {
                        MicroServiceUtil.recommendService?.exposeTemplateRecommend(scene)
                    }
                }
            })

        binding.layoutTemplate.rvRecommendList.apply {
            // With no item animator, resubmitted lists update without change animations.
            itemAnimator = null
            adapter = templateAdapter
            addItemDecoration(ConstructRecommendAdapter(this@ConstructGuideActivity))
        }
        // Collection is suspended while the activity is below STARTED and resumes when it returns
        // to STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.recommendList.collect {
                // The whole template sheet is hidden when there are no recommendations.
                binding.layoutTemplate.clRecommendTemplate.isVisible = it.isNotEmpty()
                val automations = ArrayList<RecommendScene>()
                val manuals = ArrayList<RecommendScene>()
                // Scenes whose type is neither automation nor manual go into neither list and are
                // never shown.
                it.forEach { scene ->
                    if (scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                        automations.add(scene)
                    }
                    if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                        manuals.add(scene)
                    }
                }
                automatonAdapter?.submitList(automations)
                // A section gets a title row only when it has items. An empty section therefore
                // adds no header and shifts no positions in the exposure mapping.
                tStartAdapter?.submitList(if (automations.isNotEmpty()) listOf(getString(R.string.thing_automatic)) else emptyList())
                manualAdapter?.submitList(manuals)
                tEndAdapter?.submitList(if (manuals.isNotEmpty()) listOf(getString(R.string.scene_ui_one_click_excute)) else emptyList())
            }
        }
    }

    private fun initGuideView() {
        binding.layoutGuide.apply {
            toolbar.apply {
                hideTitleBarLine()
                setTitle(R.string.scene_create_smart)
                addBackAction {
                    onBackPressed()
                }
            }

            // disable scroll
            vpConstructGuide.isUserInputEnabled = false

            vpConstructGuide.adapter = ConstructPagerAdapter(this@ConstructGuideActivity)

            // This collects only while the activity is resumed, so the hand-off below cannot start
            // from a paused or stopped guide.
            lifecycleScope.launchWhenResumed {
                viewModel.editScene.collect {
                    L.d(TAG, "editScene collect, ${JSON.toJSONString(it)}")
                    if (it != null) {
                        // An edited scene with conditions but no actions is passed to the detail
                        // screen, and the guide closes. A null scene, or any other mix of
                        // conditions and actions, leaves the guide open.
                        if (it.actions.isNullOrEmpty() && !it.conditions.isNullOrEmpty()) {
                            // condition construct
                            L.i(TAG, "condition construct, launch SceneDetailActivity")
                            MicroServiceUtil.constructService?.launchSceneDetailActivity(this@ConstructGuideActivity)
                            finish()
                        }
                    }
                }
            }
        }

    }

    /**
     * Colors the two-step progress header. When isCondition is true, the left icon uses m3 and the
     * condition label uses n1, while the action side uses n6; when it is false, the two sides
     * swap.
     */
    private fun colorProgress(isCondition: Boolean) {
        binding.layoutGuide.ivProgressIconLeft.setColorFilter(
            if (isCondition) ThingTheme.m3 else ThingTheme.B1().n6,
            PorterDuff.Mode.SRC_IN
        )
        binding.layoutGuide.tvSetCondition.setTextColor(if (isCondition) ThingTheme.B1().n1 else ThingTheme.B1().n6)
        binding.layoutGuide.ivProgressIconRight.setColorFilter(
            if (isCondition) ThingTheme.B1().n6 else ThingTheme.m3,
            PorterDuff.Mode.SRC_IN
        )
        binding.layoutGuide.tvSetAction.setTextColor(if (isCondition) ThingTheme.B1().n6 else ThingTheme.B1().n1)
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, R.color.thing_theme_color_b1)
        )
    }

    override fun onBackPressed() {
        // On the second page, back calls viewModel.clearEdit instead of closing the activity. Only
        // page 0 falls through to the normal back behavior.
        if (binding.layoutGuide.vpConstructGuide.currentItem == 1) {
            viewModel.clearEdit()
        } else {
            super.onBackPressed()
        }
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return DefaultPadStyleAdapter()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so events are no longer delivered to an activity
        // that is being destroyed.
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy()
    }

    /**
     * Any CloseConstructModel event closes the guide; the model's contents are not read.
     */
    override fun onEvent(model: CloseConstructModel) {
        finish()
    }

    // add grey layer over background
    fun addGreyLay() {
        // The overlay is shown by giving the layer view the theme's n8 color. The view itself
        // stays in place.
        binding.viewGreyLayer.setBackgroundColor(ThingTheme.B1().n8)
    }

    // remove grey layer
    fun removeGreyLay() {
        // Removing the overlay only makes the layer transparent. The view keeps its size and
        // position and is not hidden.
        binding.viewGreyLayer.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
    }
}
