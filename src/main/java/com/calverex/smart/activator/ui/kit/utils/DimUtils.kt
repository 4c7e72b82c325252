package com.calverex.smart.activator.ui.kit.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

/** Darkens the whole view group by an overlay of the given opacity (0 to 1). */
fun ViewGroup.applyDim(dimAmount: Float) {
    val dim = ColorDrawable(Color.BLACK)
    dim.setBounds(0, 0, width, height)
    dim.alpha = (255 * dimAmount).toInt()
    overlay.add(dim)
}

/** Takes the overlay of applyDim away. */
fun ViewGroup.clearDim() {
    overlay.clear()
}
