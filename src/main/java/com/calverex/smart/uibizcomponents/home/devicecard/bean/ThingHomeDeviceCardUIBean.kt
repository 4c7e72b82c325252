/*
 * Binds a home device card's state to its views. Each property keeps its value in a backing field,
 * and most setters also push that value to the matching view from the card describer; if that view
 * is null, the value is only stored. The feature bean is read once from the describer and supplies
 * the iconfont style for every icon-key setter. Declared defaults go straight into the fields
 * without running setters, so no view changes until something assigns a property. initial()
 * applies the baseline icons, colors, visibilities and switch backgrounds, and picks the
 * background pair through isDarkMode().
 */
package com.calverex.smart.uibizcomponents.home.devicecard.bean

import android.animation.Animator
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View

import androidx.annotation.ColorInt

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uibizcomponents.ViewUtil
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.utils.ThingColorUtils

open class ThingHomeDeviceCardUIBean(private val cardDescriber: IDeviceCardDescriber) :
    IHomeDeviceCardUIBean {

    override var switchViewIconFontKey: String = ""
        set(value) {
            field = value
            // The feature bean is declared further down, but this is safe because setters only run
            // after construction has finished.
            cardDescriber.getSwitchView()?.setIconfont(featureBean.getIconfontStyle(), value)
        }

    override var switchViewTextColor: Int = 0
        set(value) {
            field = value
            cardDescriber.getSwitchView()?.setTextColor(value)
        }

    /**
     * One value drives three views: the main switch view and the on and off views all get the same
     * visibility.
     */
    override var switchViewVisible: Int = 0
        set(value) {
            field = value
            cardDescriber.getSwitchView()?.visibility = value
            cardDescriber.getSwitchOnView()?.visibility = value
            cardDescriber.getSwitchOffView()?.visibility = value
        }

    override var switchViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.getSwitchView()?.setOnClickListener(value)
        }

    override var switchLeftViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getSwitchOnView()?.setIconfont(featureBean.getIconfontStyle(), value)
        }

    override var switchLeftViewBackgroundRes: Int = 0
        set(value) {
            field = value
            cardDescriber.getSwitchOnView()?.setBackgroundResource(value)
        }

    override var switchLeftViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.getSwitchOnView()?.setOnClickListener(value)
        }

    override var switchRightViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getSwitchOffView()?.setIconfont(featureBean.getIconfontStyle(), value)
        }

    override var switchRightViewBackgroundRes: Int = 0
        set(value) {
            field = value
            cardDescriber.getSwitchOffView()?.setBackgroundResource(value)
        }

    override var switchRightViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.getSwitchOffView()?.setOnClickListener(value)
        }

    override var offlineViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getOfflineView()?.setIconfont(featureBean.getIconfontStyle(), value)
        }

    override var offlineViewTextColor: Int = 0
        set(value) {
            field = value
            cardDescriber.getOfflineView()?.setTextColor(value)
        }

    /**
     * Making the view visible writes the bluetooth icon key again through its own setter. The icon
     * is then correct even if the key was changed or never set.
     */
    override var offlineViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.getOfflineView()?.visibility = value
            if (value == View.VISIBLE) offlineViewIconFontKey = "home_card_bluetooth_IC5_N6"
        }

    override var roomViewText: CharSequence? = ""
        set(value) {
            field = value
            cardDescriber.getRoomNameView()?.text = value
        }

    override var roomViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.getRoomNameView()?.visibility = value
        }

    override var statusViewText: CharSequence? = ""
        set(value) {
            field = value
            cardDescriber.getStatusView()?.text = value
        }

    @ColorInt
    override var statusViewTextColor: Int = 0
        set(value) {
            field = value
            cardDescriber.getStatusView()?.setTextColor(value)
        }

    override var statusViewTypeface: Typeface? = null
        set(value) {
            field = value
            cardDescriber.getStatusView()?.typeface = value
        }

    /**
     * This value is only stored. No view is updated here, so changing it has no effect on screen
     * unless other code reads it.
     */
    override var statusViewVisible: Int = View.VISIBLE

    override var deviceImageViewIconRes: Int = 0
        set(value) {
            field = value
            // A value of 0 means no resource, so the image view keeps whatever it showed before
            // instead of being cleared.
            if (value != 0) cardDescriber.getDeviceImageView()?.setActualImageResource(value)
        }

    override var deviceImageViewIconUri: String? = ""
        set(value) {
            field = value
            // A null or empty URI is skipped the same way, leaving the current image in place.
            if (!TextUtils.isEmpty(value)) cardDescriber.getDeviceImageView()
                ?.setImageURI(value)
        }

    override var deviceImageViewPlaceHolder = 0
        set(value) {
            field = value
            // The hierarchy is cast to GenericDraweeHierarchy, and the same drawable is used as
            // both the loading placeholder and the failure image. A load that fails therefore
            // looks the same as one still in progress.
            cardDescriber.getDeviceImageView()?.apply {
                (hierarchy as GenericDraweeHierarchy?)?.setPlaceholderImage(value)
            }
            cardDescriber.getDeviceImageView()?.apply {
                (hierarchy as GenericDraweeHierarchy?)?.setFailureImage(value)
            }
        }

    override var deviceNameViewText: CharSequence? = ""
        set(value) {
            field = value
            cardDescriber.getDeviceNameView()?.text = value
        }

    override var deviceNameClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.getDeviceNameView()?.apply {
                setOnClickListener(value)
                // Setting a non-null listener on an Android View makes it clickable, but setting
                // null does not undo that. This line resets clickability so a card without a
                // listener stops reacting to touches.
                if (value == null) isClickable = false
            }
        }

    override var groupIconViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.getGroupIconView()?.visibility = value
        }

    override var groupIconViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getGroupIconView()?.setIconfont(featureBean.getIconfontStyle(), value)
        }

    override var groupIconClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.getGroupIconView()?.apply {
                setOnClickListener(value)
                // Same clickability reset as for the device name view.
                if (value == null) isClickable = false
            }
        }

    override var functionArrowViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getArrowView()?.setIconfont(featureBean.getIconfontStyle(), value)
        }

    override var functionArrowViewVisible: Int = 0
        set(value) {
            field = value
            cardDescriber.getArrowView()?.visibility = value
            // Becoming visible restores the down-arrow icon key, just as the offline and divider
            // views restore theirs.
            if (value == View.VISIBLE) functionArrowViewIconFontKey = "home_card_down_s_IC1_N6"
        }

    override var functionArrowViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            if (value == null) cardDescriber.getArrowView()?.setOnClickListener(null) else
                cardDescriber.getArrowView()?.apply {
                    // The `!!` reads the field assigned a few lines above. In this branch that
                    // value is known to be non-null, and it is wrapped by
                    // ViewUtil.preventRepeatedClick before being attached.
                    ViewUtil.preventRepeatedClick(this, functionArrowViewClickListener!!)
                }
        }

    /**
     * The dev-function text, recycler-view and recommend-scene properties below only store their
     * values. No view is updated from this class.
     */
    override var devFunctionTextViewVisible: Int = View.GONE

    override var devFunctionTextViewText: CharSequence? = ""

    override var devFunctionTextViewIconFontKey: String = ""

    override var devFunctionTextViewClickListener: View.OnClickListener? = null

    override var devFunctionRecyclerViewVisible: Int = View.GONE

    override var deviceFunctionItemClickListener: OnDeviceFunctionClickListener? = null

    override var divideViewVisible = View.GONE
        set(value) {
            field = value
            cardDescriber.getDividerView()?.visibility = value
            // This refers to divideViewIconFontKey, which is declared below it. Its setter also
            // reads featureBean, which is available because this code only runs after
            // construction.
            if (value == View.VISIBLE) divideViewIconFontKey = "home_card_line_IC1_N6"
        }

    override var recommendSceneViewText: String? = ""

    override var recommendSceneViewVisible: Int = View.GONE

    override var recommendViewClickListener: View.OnClickListener? = null

    override var divideViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getDividerView()
                ?.setIconfont(featureBean.getIconfontStyle(), value)
        }

    override var devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>? = null

    override var deviceFunctionItemTypeface: Typeface? = null

    override var switchCompatVisibility: Int = View.GONE
        set(value) {
            field = value
            val compatView = cardDescriber.getSwitchCompatView()
            compatView?.visibility = value
            // The compat view's tag is treated as an optional Animator. Hiding the view cancels it
            // so an animation does not keep running on an invisible view. Tags of any other type
            // are ignored.
            val animator = compatView?.tag
            if (value == View.GONE && animator is Animator) animator.cancel()
        }

    override var switchCompatResource: Int = 0
        set(value) {
            field = value
            // The value is stored before the early return, so 0 is kept in the field, but the view
            // keeps its current image.
            if (value == 0) return
            val switchCompatView = cardDescriber.getSwitchCompatView()
            switchCompatView?.setImageResource(value)
        }

    override var switchCompatClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            val switchCompatView = cardDescriber.getSwitchCompatView()
            switchCompatView?.setOnClickListener(value)
        }

    override val featureBean: HomeDeviceCardFeatureBean = cardDescriber.getFeatureBean()

    /**
     * Sets each icon key before its visibility. The visibility setters re-apply the same keys only
     * when the value is VISIBLE, so the keys set here are what hidden views will show later. Call
     * this only after the describer can return its views, because any view it returns as null is
     * skipped here and never updated later.
     */
    open fun initial(context: Context) {
        switchViewVisible = View.VISIBLE

        functionArrowViewIconFontKey = "home_card_down_s_IC1_N6"
        functionArrowViewVisible = View.GONE

        groupIconViewIconFontKey = "home_card_group_IC1_N6"
        groupIconViewVisible = View.GONE

        divideViewIconFontKey = "home_card_line_IC1_N6"
        divideViewVisible = View.GONE

        offlineViewIconFontKey = "home_card_bluetooth_IC5_N6"
        // When the feature bean has no bleOfflineColor, the offline view keeps its current text
        // color.
        featureBean.bleOfflineColor?.let {
            offlineViewTextColor = ThingColorUtils.getColor(it)
        }
        offlineViewVisible = View.GONE

        switchLeftViewIconFontKey = "home_card_on_IC1_N6"
        switchRightViewIconFontKey = "home_card_off_IC1_N6"
        // Dark and light drawables differ only in the background resource; the on/off icon keys
        // are the same in both modes.
        if (isDarkMode()) {
            switchLeftViewBackgroundRes = R.drawable.bg_item_switch_left_dark
            switchRightViewBackgroundRes = R.drawable.bg_item_switch_right_dark
        } else {
            switchLeftViewBackgroundRes = R.drawable.bg_item_switch_left
            switchRightViewBackgroundRes = R.drawable.bg_item_switch_right
        }

        // The 8.0f corner radius is applied directly to the image view and is not kept in any
        // property.
        cardDescriber.getDeviceImageView()?.setCornerRadius(8.0f)
    }

    /**
     * Any ui mode other than 1 or 3 counts as light. For example, mode 3 with the system night
     * mode turned off also returns false.
     */
    fun isDarkMode(): Boolean {
        // 1: dark mode forced on, 3: follows the system night mode
        return when (ThingTheme.appUiMode) {
            1 -> true
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }
    }
}
