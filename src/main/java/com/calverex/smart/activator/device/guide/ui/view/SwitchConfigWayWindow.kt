/*
 * Shows a popup list of configuration modes next to an anchor view and reports the user's choice.
 * The constructor wraps each ConfigMode in a ConfigModeWrap with an isSelected flag, marks the
 * default entry and routes adapter clicks through selectedIndex to the listener set by
 * setOnClickListener. Each show builds a new PopupWindow around the same inflated view and dims
 * the activity until the popup is dismissed.
 */
package com.calverex.smart.activator.device.guide.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.adapter.ChangeConfigWayAdapter
import com.calverex.smart.activator.ui.kit.extension.dp2px
import com.calverex.smart.activator.ui.kit.utils.applyDim
import com.calverex.smart.activator.ui.kit.utils.clearDim
import com.calverex.smart.activator.ui.kit.viewutil.DividerItemDecoration
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class SwitchConfigWayWindow @JvmOverloads constructor(
    val context: Context,
    configModes: List<ConfigMode>,
    defaultIndex: Int = 0
) {
    private var mPopupWindow: PopupWindow? = null
    private val mRootView = View.inflate(context, R.layout.activator_wifi_change_config_way_popup_window, null)
    private lateinit var rvChangeConfigWay: RecyclerView
    /**
     * The adapter shares this list, so selection flags changed here appear on the next
     * notifyDataSetChanged.
     */
    private val mConfigModes = arrayListOf<ConfigModeWrap>()
    private val mAdapter = ChangeConfigWayAdapter(mConfigModes)
    private var mListener: ((index: Int) -> Unit)? = null

    init {
        mConfigModes.addAll(convertToWrapList(configModes))
        // defaultIndex must be inside configModes, and an empty list or an out-of-range index
        // throws here. The flag is set directly because the selectedIndex setter does not run for
        // the property's initial value.
        val configWrap = mConfigModes[defaultIndex]
        configWrap.isSelected = true

        mRootView.findViewById<LinearLayout>(R.id.linearLayout).background = ContextCompat.getDrawable(
            context, R.drawable.config_wifi_change_config_way_popup_window_bg)?.let {
            DrawableUtils.tintDrawable(it, ThingTheme.b3)
        }
        rvChangeConfigWay = mRootView.findViewById(R.id.rvChangeConfigWay)
        rvChangeConfigWay.layoutManager = LinearLayoutManager(context)
        rvChangeConfigWay.addItemDecoration(DividerItemDecoration(DividerItemDecoration.VERTICAL))
        rvChangeConfigWay.adapter = mAdapter
        mAdapter.setOnClickListener { index ->
            if (index != selectedIndex) {
                selectedIndex = index
                mListener?.invoke(index)
            }
            mPopupWindow?.dismiss()
        }
    }

    private fun convertToWrapList(configModes: List<ConfigMode>): List<ConfigModeWrap> {
        val lst = ArrayList<ConfigModeWrap>()
        configModes.forEach {
            lst.add(ConfigModeWrap(it, false))
        }
        return lst
    }

    var selectedIndex: Int = defaultIndex
        set(value) {
            // field still holds the previous index here, so the old row is unset and the new one
            // set before the whole list is redrawn.
            mConfigModes[field].isSelected = false
            mConfigModes[value].isSelected = true
            mAdapter.notifyDataSetChanged()
            field = value
        }

    fun setOnClickListener(listener: (index: Int) -> Unit) {
        mListener = listener
    }

    fun show(anchor: View) {
        // The view is measured without constraints so the popup takes the list's natural width;
        // the height adds 11 dp to the list's measured height.
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWindowWidth = rvChangeConfigWay.measuredWidth
        val popupWindowHeight = rvChangeConfigWay.measuredHeight + 11.dp2px(context)

        // mRootView is reused by every show, so it is detached from the previous popup's container
        // before becoming new content.
        if (mRootView.parent is ViewGroup) {
            (mRootView.parent as ViewGroup).removeView(mRootView)
        }

        mPopupWindow = PopupWindow(
            popupWindowWidth, popupWindowHeight
        ).apply {
            contentView = mRootView
            isFocusable = true
            isOutsideTouchable = true
            // show requires the context to be an Activity; any other Context fails this cast.
            val root = (context as Activity).window.decorView.rootView as ViewGroup
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The x offset places the popup to the left of the anchor. With a 200 px popup, a 40
            // px anchor and 25 dp equal to 75 px, x is -(200 + 40 - 75) = -165. The popup's left
            // edge then sits 165 px left of the anchor's left edge, and the popup sits 75 px
            // lower.
            showAsDropDown(
                anchor,
                -(popupWindowWidth + anchor.width - 25.dp2px(context)),
                25.dp2px(context)
            )
            setOnDismissListener {
                root.clearDim()
            }
            root.applyDim(0.5f)
        }
    }

    data class ConfigMode(val title: String, val desc: String, val linkMode: Int)

    data class ConfigModeWrap(val model: ConfigMode, var isSelected: Boolean)
}
