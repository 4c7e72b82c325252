/*
 * When the flow emits true, marks the scene name label as editable. It draws a tinted edit icon on
 * the label and attaches a listener that enables name editing. Emissions of false change nothing.
 */
package com.calverex.smart.scene.construct.detail

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader

import kotlinx.coroutines.flow.FlowCollector

class SceneNameIconCollector(private val activity: SceneDetailActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.binding.tvSceneName.apply {
                ContextCompat.getDrawable(context, R.drawable.icon_edit_scene_name)?.let { drawable ->
                    TextViewDrawableShader.setDrawable(
                        activity.binding.tvSceneName,
                        arrayOf<Drawable?>(null, null, drawable, null),
                        ColorStateList.valueOf(ThingTheme.B1().n3)
                    )
                }

                // Each true emission builds a new SceneNameClickListener and hands it to
                // preventRepeatedClick.
                UIUtil.preventRepeatedClick(this, SceneNameClickListener(activity))
            }
        }
    }
}
