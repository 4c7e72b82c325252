/*
 * Hosts one embedded native view inside a vertical stack of a header spacer, a background frame
 * holding two card views, and a footer spacer, scaling page coordinates from HitAreaParams by
 * sizeRatio. attachDiffView posts a main-thread call that first runs updateLayout and then adds
 * the child with margins equal to the current border width. updateProps recomputes sizes for an
 * existing child. updateLayout reapplies colors and corners through setBorder only when the style
 * hash changes, storing that hash and borderWidthPx for later calls. setContainerHeight should be
 * called before layout updates, because the footer takes whatever height the header and background
 * leave.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import com.zenlanex.smart.gzlminiapp.core.R
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil

@SuppressLint("ViewConstructor")
class DiffLayerScrollableViewGroup(
    val viewId: String,
    private val defaultBg: String,
    context: Context,
) : LinearLayout(context) {
    private val header: Space
    private val footer: Space
    private val containerBackground: FrameLayout
    private val containerDiffView: MaskedCardView
    private val diffViewBorder: MaskedCardView
    /**
     * Factor from page units to pixels; changing it does not relayout until the next updateLayout.
     */
    var sizeRatio = 3.5f
        set(value) {
            if (value != field) {
                field = value
            }
        }
    private var lastPropsKey: String? = null
    private var lastStyleHash: Int? = null
    private var containerHeight = 0
    private fun calcDiffViewSize(
        width: Double,
        height: Double,
        style: HitAreaParams.StyleDTO?
    ): Size {
        // Example: width 100, left 10, right 10, borderWidth 2 and ratio 3.5 give
        // (100-10-10-4)*3.5 = 266 px. With a null style, the full width is scaled.
        return Size(
            ((width - (style?.left ?: 0) -
                    (style?.right ?: 0) -
                    ((style?.borderWidth
                        ?: 0) * 2)) * sizeRatio).toInt(),
            ((height - (style?.top ?: 0) -
                    (style?.bottom ?: 0) -
                    ((style?.borderWidth
                        ?: 0) * 2)) * sizeRatio).toInt()
        )
    }

    @SuppressLint("NewApi")
    private fun updateLayout(props: HitAreaParams): Size {
        val style = props.style
        val w = (props.viewPos.width * sizeRatio)
        val h = (props.viewPos.height * sizeRatio)
        val viewSize = calcDiffViewSize(props.viewPos.width, props.viewPos.height, style)
        // The background covers the full scaled viewPos size, while the returned viewSize excludes
        // insets and border.
        containerBackground.layoutParams.width = w.toInt()
        containerBackground.layoutParams.height = h.toInt()
        val styleHashCode = style.hashCode()
        // Colors and border are only reapplied when the style changed
        if (lastStyleHash == null || styleHashCode != lastStyleHash) {
            // An unparsable backgroundColor leaves both the background and the card transparent.
            val bgColor = try {
                ColorUtil.parseColor(style.backgroundColor)
            } catch (e: Exception) {
                Color.TRANSPARENT
            }
            containerBackground.setBackgroundColor(bgColor)
            containerDiffView.setCardBackgroundColor(bgColor)
            setBorder(style)
            lastStyleHash = styleHashCode
        }
        // Example: containerHeight 2000, top 100 and height 200 at ratio 3.5 give a header of 350,
        // a background of 700 and a footer of 950.
        val headerH = (props.viewPos.top * sizeRatio).toInt()
        header.layoutParams.height = headerH
        footer.layoutParams.height = containerHeight - headerH - containerBackground.layoutParams.height
        return viewSize
    }

    @SuppressLint("NewApi")
    private fun resizeChildView(
        view: DiffLayerScrollableViewGroup,
        viewSize: Size,
    ) {
        // Only the first child of the content card is resized.
        val child = view.containerDiffView.getChildAt(0)
        if (child != null) {
            val lp: ViewGroup.LayoutParams = child.layoutParams
            lp.width = viewSize.width
            lp.height = viewSize.height
            child.layoutParams = lp
        }
    }

    @SuppressLint("NewApi")
    private fun addDiffViewChild(
        view: DiffLayerScrollableViewGroup,
        props: HitAreaParams,
        childView: View
    ) {
        // updateLayout runs first so that setBorder has refreshed borderWidthPx before it is used
        // as the child's margins.
        val viewSize = view.updateLayout(props)
        try {
            view.containerDiffView.addView(childView, ViewGroup.MarginLayoutParams(
                viewSize.width,
                viewSize.height
            ).apply {
                leftMargin = view.borderWidthPx
                topMargin = view.borderWidthPx
                rightMargin = view.borderWidthPx
                bottomMargin = view.borderWidthPx
            })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Returns the corner family flag and the scaled radius; a negative corner radius falls back to the default one
    private fun toCornerRadius(radius: Int, sepRadius: Int): Pair<Int, Float> {
        // Example: radius 4 with sepRadius -1 gives (0, 14f). sepRadius 0 gives (1, 0f).
        val sep = sepRadius.toFloat()
        val r = if (sep < 0) (radius * sizeRatio) else (sep * sizeRatio)
        return (if (r <= 0f) 1 else 0) to r
    }

    private var borderWidthPx: Int = 0

    private fun setBorder(style: HitAreaParams.StyleDTO) {
        val (topLeftCutDiagonal, topLeftRadius) = toCornerRadius(
            style.borderRadius,
            style.borderRadiusTopLeft.toInt()
        )
        val (topRightCutDiagonal, topRightRadius) = toCornerRadius(
            style.borderRadius,
            style.borderRadiusTopRight.toInt()
        )
        val (bottomLeftCutDiagonal, bottomLeftRadius) = toCornerRadius(
            style.borderRadius,
            style.borderRadiusBottomLeft.toInt()
        )
        val (bottomRightCutDiagonal, bottomRightRadius) = toCornerRadius(
            style.borderRadius,
            style.borderRadiusBottomRight.toInt()
        )
        val isRadiusDisabled =
            topLeftRadius <= 0 && topRightRadius <= 0 &&
                    bottomLeftRadius <= 0 && bottomRightRadius <= 0
        // True when the width is zero or more and a border color string is present.
        val borderWidth = style.borderWidth.toInt() >= 0 && !TextUtils.isEmpty(style.borderColor)
        borderWidthPx = if (borderWidth) (style.borderWidth.toInt() * sizeRatio).toInt() else 0
        val borderColor = try {
            ColorUtil.parseColor(style.borderColor)
        } catch (e: Exception) {
            Color.TRANSPARENT
        }
        // Only left and top offsets are applied, as margins of the border card.
        val offsetLeft = (style.left.toInt() * sizeRatio).toInt()
        val offsetTop = (style.top.toInt() * sizeRatio).toInt()
        val builder = containerDiffView.sAppearance.toBuilder()
            .setTopLeftCorner(
                topLeftCutDiagonal,
                topLeftRadius
            )
            .setTopRightCorner(topRightCutDiagonal, topRightRadius)
            .setBottomLeftCorner(
                bottomLeftCutDiagonal,
                bottomLeftRadius
            )
            .setBottomRightCorner(
                bottomRightCutDiagonal,
                bottomRightRadius
            )
        containerDiffView.sAppearance = builder.build()
        containerDiffView.setPreventCornerOverlap(false)
        val hasBorder = borderWidthPx > 0 && borderColor != Color.TRANSPARENT
        // The border card gets the same corner shape as the content card, so its stroke follows
        // the content's corners.
        diffViewBorder.shapeAppearanceModel = builder.build()
        // Stroke width and color are set when a visible border exists; otherwise the stroke width is 0.
        if (hasBorder) {
            diffViewBorder.strokeWidth = borderWidthPx
            diffViewBorder.strokeColor = borderColor
        } else {
            diffViewBorder.strokeWidth = 0
        }
        val borderLp = diffViewBorder.layoutParams as ViewGroup.MarginLayoutParams
        borderLp.leftMargin = offsetLeft
        borderLp.topMargin = offsetTop
        diffViewBorder.layoutParams = borderLp
    }

    @SuppressLint("NewApi")
    fun updateProps(props: HitAreaParams) {
        // The key combines the style and position hashes.
        val propsKey = "${props.style.hashCode()}=${props.viewPos.hashCode()}"
        if (!TextUtils.isEmpty(propsKey) && propsKey == lastPropsKey) return
        val style = props.style
        val viewSize = calcDiffViewSize(props.viewPos.width, props.viewPos.height, style)
        // The child resize is posted to the main thread, while updateLayout below runs on the
        // caller's thread.
        if (containerDiffView.childCount > 0) {
            ThreadPoolManager.runOnMainThread {
                resizeChildView(this, viewSize)
            }
        }
        updateLayout(props)
    }

    @SuppressLint("NewApi")
    fun attachDiffView(
        diffView: View,
        props: HitAreaParams,
    ) {
        // Adding a view must happen on the main thread, so the whole add, including the layout
        // update, is posted.
        ThreadPoolManager.runOnMainThread {
            addDiffViewChild(this, props, diffView)
        }
    }

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates the container layout directly into this group and clips children to their
        // bounds.
        inflater.inflate(R.layout.gzl_difflayer_view_container, this, true).also { v ->
            if (v is ViewGroup) {
                v.clipChildren = true
            }
        }
        orientation = VERTICAL
        header = findViewById(R.id.header)
        header.isClickable = false
        footer = findViewById(R.id.footer)
        footer.isClickable = false
        containerBackground = findViewById(R.id.container_background)
        // An unparsable defaultBg falls back to white.
        val bgColor = try {
            ColorUtil.parseColor(defaultBg)
        } catch (e: Throwable) {
            Color.WHITE
        }
        diffViewBorder = findViewById(R.id.diffview_border)
        diffViewBorder.setCardBackgroundColor(Color.TRANSPARENT)
        diffViewBorder.radius = 0f
        containerDiffView = findViewById(R.id.container_diffview)
        containerDiffView.setCardBackgroundColor(bgColor)
        containerDiffView.radius = 0f
        // The group, header and footer are all marked not clickable.
        isClickable = false
    }

    fun setContainerHeight(height: Int) {
        // Only stores the value; the footer height changes on the next updateLayout.
        if (containerHeight != height) containerHeight = height
    }
}
