/*
 * Spins the searching icon. Each update cancels a rotation that is still running and loads a fresh
 * one from rorate_circle_progress. It then makes the rotation linear, sets it to 5000 ms and
 * starts it on ivSector.
 */
package com.calverex.smart.activator.auto.scan.items

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.auto.ui.R

class AutoScanLoadingBodyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mRotateAnimation: Animation? = null

    private val ivSector: ImageView = itemView.findViewById(R.id.ivSearchingBigIcon)

    fun update() {
        val animation = mRotateAnimation
        // The old animation is stopped before its reference is replaced, so a re-bind starts one
        // clean rotation.
        if (null != animation && !animation.hasEnded()) {
            animation.cancel()
        }

        mRotateAnimation =
            AnimationUtils.loadAnimation(itemView.context, R.anim.rorate_circle_progress)
        // These values are set after loading, so they override any interpolator or duration set in
        // the animation resource.
        mRotateAnimation?.interpolator = LinearInterpolator()
        mRotateAnimation?.duration = 5000L

        ivSector?.startAnimation(mRotateAnimation)
    }
}
