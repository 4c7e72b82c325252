/*
 * Switches the scene name header between an editable field and a read-only label each time the
 * flow emits; null emissions are ignored. Edit mode hides the label, the effective-time row, the
 * spacer and the local tip, then focuses the field and opens the keyboard. Read mode restores the
 * label and shows the other rows only when they have content.
 */
package com.calverex.smart.scene.construct.detail

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.calverex.smart.scene.business.extensions.effectiveTime

import kotlinx.coroutines.flow.FlowCollector

class SceneNameEditVisibilityCollector(private val activity: SceneDetailActivity) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        value?.let {
            val binding = activity.binding
            if (it) {
                // Show edit text
                binding.tvSceneName.visibility = View.GONE
                binding.etSceneName.apply {
                    visibility = View.VISIBLE
                    setEnable(true)
                    editText?.let { editText ->
                        editText.requestFocus()
                        postDelayed({
                            // If the system service is not an InputMethodManager, the safe cast
                            // yields null and no keyboard is requested.
                            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            imm?.showSoftInput(editText, 0)
                        }, 200)
                    }
                }
                
                binding.tvEffectiveTime.visibility = View.GONE
                binding.viewEffectiveTipSpace.visibility = View.GONE
                binding.tvLocalTip.visibility = View.GONE
            } else {
                // Show text view
                binding.tvSceneName.visibility = View.VISIBLE
                binding.etSceneName.apply {
                    visibility = View.GONE
                    setEnable(false)
                }
                
                // A missing scene detail gives null here, which hides the row just as an empty
                // string does.
                val effectiveTime = activity.viewModel.sceneDetail.value?.effectiveTime(activity)
                binding.tvEffectiveTime.visibility = if (effectiveTime.isNullOrEmpty()) View.GONE else View.VISIBLE
                
                // If the tip text is empty, the tip and the spacer are left as they were. The
                // spacer appears only when the tip and the effective time are both visible.
                if (!binding.tvLocalTip.text.isNullOrEmpty()) {
                    binding.tvLocalTip.visibility = View.VISIBLE
                    binding.viewEffectiveTipSpace.visibility = if (binding.tvEffectiveTime.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
