/*
 * Clips a Material card's drawing to a shape outline. On each size change, the current shape
 * appearance is turned into a path covering the view's full bounds. onDraw then clips the canvas
 * to that path before the card paints. The appearance starts from the card style with every corner
 * size forced to zero.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider

internal class MaskedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyle) {


    @SuppressLint("RestrictedApi")
    private val pathProvider = ShapeAppearancePathProvider()
    /**
     * The outline is reused across draws and stays empty until the first onSizeChanged fills it.
     */
    private val path: Path = Path()
    private var shapeAppearance: ShapeAppearanceModel = ShapeAppearanceModel.builder(
        context, attrs, defStyle, R.style.Widget_MaterialComponents_CardView
    ).setAllCornerSizes(0f).build()

    private val bounds = RectF(0f, 0f, 0f, 0f)

    var sAppearance: ShapeAppearanceModel
    get() = shapeAppearance
    set(appearance: ShapeAppearanceModel) {
        shapeAppearance = appearance
    }

    override fun onDraw(canvas: Canvas) {
        // Clip all drawing to the shape outline computed in onSizeChanged
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    @SuppressLint("RestrictedApi")
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Left and top stay at zero, so the outline spans the whole view; for example, 200x100
        // gives a rectangle from 0 to 200 by 0 to 100.
        bounds.right = w.toFloat()
        bounds.bottom = h.toFloat()

        pathProvider.calculatePath(shapeAppearance, 1f, bounds, path)

        super.onSizeChanged(w, h, oldw, oldh)
    }
}
