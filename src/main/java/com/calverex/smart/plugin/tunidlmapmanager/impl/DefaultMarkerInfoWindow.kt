/*
 * Gives the map one reusable TextView that serves as the marker callout. tryCreateContentView
 * creates it lazily, and both getInfoView and renderView go through it, so they work on the same
 * instance. renderView reads the callout style from the marker's MarkerBean tag. It applies text,
 * colors, padding, margins, width and a rounded, bordered background, scaling page sizes by the
 * ratio set through setSizeRatio.
 */
package com.calverex.smart.plugin.tunidlmapmanager.impl

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.mvp.view.IInfoWindowView
import com.calverex.smart.plugin.tunidlmapmanager.bean.CallOutStyleBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.MarkerBean

class DefaultMarkerInfoWindow(private var ctx: Context) :
    IInfoWindowView {

    companion object {
        private const val TAG = "DefaultMarkerInfoWindow"
        /**
         * The widest the text may get before scaling. It also caps, unscaled, the length used to
         * pick the corner radius.
         */
        private const val MAX_WIDTH = 140
        private const val DEFAULT_TEXT_SIZE = 12f
    }

    private val defaultBgColor = Color.parseColor("#FF5C91F6")

    private var mSizeRatio: Double = 1.0

    override fun getInfoView(): View {
        if (mInfoView == null) {
            mInfoView = tryCreateContentView() as TextView
        }
        return mInfoView!!
    }

    override fun renderView(title: String?, content: String?) {
    }

    /**
     * Only markers tagged with a MarkerBean are styled. For any other marker, the view keeps what
     * the last styled marker set.
     */
    override fun renderView(marker: IThingMapMarker?) {
        tryCreateContentView()
        if (null == marker) {
            return
        }
        if (marker.tag != null) {
            when (val markerTag = marker.tag) {
                is MarkerBean -> {
                    L.d(TAG, "当前的IThingMapMarker#tag is >> $markerTag")
                    changeStyle(markerTag)
                }

            }
        }
    }

    /**
     * 设置大小比例
     */
    fun setSizeRatio(ratio: Double) {
        mSizeRatio = ratio
    }

    /**
     * Without a callout nothing changes, so the text and style from the previous marker stay.
     */
    private fun changeStyle(marker: MarkerBean) {
        val callout: CallOutStyleBean? = marker.callout
        if (mInfoView == null || callout == null) {
            return
        }
        // Colors that cannot be resolved fall back to defaultBgColor, white text and a transparent
        // border.
        val bgColor = tryParseColor(callout.bgColor, defaultBgColor)
        val color = tryParseColor(callout.color, Color.WHITE)
        val borderColor = tryParseColor(callout.borderColor)
        val padding: Int = ((callout.padding ?: 0).toDouble() * mSizeRatio).toInt()
        // Multiplication binds tighter than ?:, so anchorX and borderWidth stay unscaled here.
        // Each is multiplied by the ratio once later: at leftMargin and at setStroke.
        val anchorX: Int = (callout.anchorX ?: 0 * mSizeRatio).toInt()
        val anchorY: Int = callout.anchorY ?: 0
        val borderWidth: Int = (callout.borderWidth ?: 0 * mSizeRatio).toInt()
        val borderRadius: Int? = callout.borderRadius

        val maxWidth: Int = (MAX_WIDTH * mSizeRatio).toInt()
        val text = getCallOutTitle(marker) ?: ""
        mInfoView?.apply {
            setTextColor(color)
            setText(text)
            setMaxWidth(maxWidth)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // Font size is used as given and is not scaled by the ratio.
            callout.fontSize?.let { textSize = it.toFloat() }
            textAlignment =
                when (callout.textAlign) {
                    CallOutStyleBean.TextAlign.center -> View.TEXT_ALIGNMENT_CENTER
                    CallOutStyleBean.TextAlign.right -> View.TEXT_ALIGNMENT_TEXT_END
                    else -> View.TEXT_ALIGNMENT_TEXT_START
                }
            setPadding(padding, padding, padding, padding)
        }
        val layoutParams = mInfoView?.layoutParams
        // Margins and width apply only when the view's layout params are MarginLayoutParams. Width
        // is the measured text plus padding on both sides, so 100 px of text with padding 15 gives
        // 130. The params are reassigned through post, so the update runs later on the view's
        // message queue.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.apply {
                bottomMargin = (anchorY.toDouble() * mSizeRatio).toInt()
                leftMargin = (anchorX.toDouble() * mSizeRatio).toInt()
                width = (mInfoView?.paint?.measureText(text)?.toInt() ?: 0) + 2 * padding
                mInfoView?.post {
                    mInfoView?.layoutParams = this
                }
            }
        }


        val infoDrawable = GradientDrawable()
        // A negative radius leaves the corners square. Otherwise half the larger of the view's
        // width and height, capped at 140, limits the radius. For example, width 300 and height 60
        // give 140, so a radius of 10 stays 10 and becomes 30 at ratio 3. Before the view is
        // measured both are 0, and the radius is used as given.
        borderRadius?.let { br ->
            if (br < 0) {
                return@let
            }
            var actualContentLength = mInfoView?.width ?: (0 / mSizeRatio).toInt()
            actualContentLength =
                Math.min(Math.max(actualContentLength, (mInfoView?.height ?: (0 / mSizeRatio).toInt())), MAX_WIDTH)
            val radius = if (actualContentLength > 0) {
                Math.min(actualContentLength / 2, br).toFloat()
            } else {
                br.toFloat()
            }
            infoDrawable.cornerRadius = radius * mSizeRatio.toFloat()
        }

        infoDrawable.setStroke((borderWidth.toDouble() * mSizeRatio).toInt(), borderColor)
        // The background color is applied only on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            infoDrawable.color = ColorStateList.valueOf(bgColor)
        }
        mInfoView?.background = infoDrawable
    }

    private fun getCallOutTitle(marker: MarkerBean?): String? = marker?.callout?.content ?: marker?.title

    private var mInfoContentView: FrameLayout? = null

    private var mInfoView: TextView? = null

    /**
     * Builds the TextView once, with a rectangular background in the default color and white text.
     * Later calls return the same view.
     */
    private fun tryCreateContentView(): View {
        if (mInfoView == null) {
            mInfoContentView = FrameLayout(ctx)
            val infoDrawable = GradientDrawable()
            infoDrawable.cornerRadius = 0f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                infoDrawable.color = ColorStateList.valueOf(Color.parseColor("#FF5C91F6"))
            }
            infoDrawable.shape = GradientDrawable.RECTANGLE
            val infoView = TextView(ctx)
            infoView.setBackground(infoDrawable)
            infoView.setTextColor(Color.WHITE)
            mInfoView = infoView
        }
        return mInfoView!!
    }

    /**
     * Looks the service up on every call and defaults to transparent.
     */
    private fun tryParseColor(colorStr: String?, defaultColor: Int = Color.TRANSPARENT): Int {
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                val layerService: AbsMiniAppDiffLayerService? =
                    MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsMiniAppDiffLayerService::class.java.name)
                if (layerService != null) {
                    return layerService.getLayerLevel(colorStr!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.d(TAG, "tryParseColor failed which color is : $colorStr, ${e.localizedMessage}")
        }
        return defaultColor
    }
}
